/*
 * Acts as an IDE element backed by a HashStructure. Observer calls go to an IdeSubject, and
 * dirty-tracking calls go to a DefaultLinkedDirtyable that names this element as its delegator.
 * markDirty passes the new state along the links and also copies it into the DIRTY attribute,
 * firing an attribute-changed message when that flag flips. The labels, icon and children answers
 * are fixed defaults that subclasses can override.
 */
package oracle.jdeveloper.deploy;

import java.util.Iterator;

import javax.swing.Icon;

import oracle.ide.model.Attributes;
import oracle.ide.model.Dirtyable;
import oracle.ide.model.Displayable;
import oracle.ide.model.Element;
import oracle.ide.model.ElementAttributes;
import oracle.ide.model.IdeSubject;
import oracle.ide.model.Observer;
import oracle.ide.model.Subject;
import oracle.ide.model.UpdateMessage;
import oracle.ide.resource.ModelArb;
import oracle.javatools.data.HashStructure;
import oracle.javatools.data.HashStructureAdapter;

/**
 * Can be extended to implement {@link oracle.ide.model.Element}
 * and {@link Deployable}.
 */
public class DeployElement extends HashStructureAdapter
    implements Subject, LinkedDirtyable, Element, Displayable, Deployable
{
    private final transient Subject _subject = new IdeSubject();
    /**
     * With this element as delegator, linkEmbeddedDirtyable(LinkedDirtyable) registers this
     * element, not the helper, as the embedded object's container. A change propagated upward
     * therefore reaches this element's markDirty and updates its DIRTY attribute as well.
     */
    private final transient DefaultLinkedDirtyable _linkedDirtyable =
        new DefaultLinkedDirtyable(this);
    /**
     * Starts deletable and not dirty; markDirty is the only code here that sets or clears the
     * DIRTY bit.
     */
    private Attributes _attributes = new ElementAttributes(ElementAttributes.DELETEABLE);

    /**
     * Create a deploy element. 
     */
    public DeployElement()
    {
        // Gives the element its own new, empty hash storage.
        this(HashStructure.newInstance());
    }

    /**
     * Create a deploy element. 
     * @param hash hash storage
     */
    public DeployElement(HashStructure hash)
    {
        super(hash);
    }

    /**
     * Not used.
     * @return empty string
     */
    public String getToolTipText()
    {
        return "";
    }

    /**
     * {@inheritDoc}
     */
    public void attach(Observer observer)
    {
        _subject.attach(observer);
    }

    /**
     * {@inheritDoc}
     */
    public void detach(Observer observer)
    {
        _subject.detach(observer);
    }

    /**
     * {@inheritDoc}
     */
    public void notifyObservers(Object subject, UpdateMessage change)
    {
        _subject.notifyObservers(subject, change);
    }


    /**
     * {@inheritDoc}
     */
    public boolean isDirty()
    {
        return _linkedDirtyable.isDirty();
    }

    /**
     * {@inheritDoc}
     */
    public void markDirty(boolean dirty)
    {
        // The helper runs first. It returns early when its state already equals dirty; otherwise
        // it marks containers when becoming dirty and embedded items when becoming clean. The
        // attribute check below runs regardless of that early return, so a DIRTY flag out of step
        // with the helper is still corrected.
        _linkedDirtyable.markDirty(dirty);
        Attributes attributes = getAttributes();
        if (dirty != attributes.isSet(ElementAttributes.DIRTY))
        {
            // The copy keeps the pre-change flags for the message. For example, when going dirty,
            // the copy lacks DIRTY while the live attributes have it.
            Attributes oldAttributes = attributes.duplicate();
            if (dirty)
            {
                attributes.set(ElementAttributes.DIRTY);
            }
            else
            {
                attributes.unset(ElementAttributes.DIRTY);
            }
            UpdateMessage.fireAttributeChanged(this, oldAttributes);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void setOwner(Dirtyable containing)
    {
        // A non-null owner is added as one more container. Null clears every container link.
        _linkedDirtyable.setOwner(containing);
    }

    /**
     * {@inheritDoc}
     */
    public void linkContainingDirtyable(Dirtyable containing)
    {
        _linkedDirtyable.linkContainingDirtyable(containing);
    }

    /**
     * {@inheritDoc}
     */
    public void unlinkContainingDirtyable(Dirtyable containing)
    {
        _linkedDirtyable.unlinkContainingDirtyable(containing);
    }

    /**
     * {@inheritDoc}
     */
    public void linkEmbeddedDirtyable(Dirtyable embedded)
    {
        _linkedDirtyable.linkEmbeddedDirtyable(embedded);
    }

    /**
     * {@inheritDoc}
     */
    public void unlinkEmbeddedDirtyable(Dirtyable embedded)
    {
        _linkedDirtyable.unlinkEmbeddedDirtyable(embedded);
    }

    /**
     * {@inheritDoc}
     */
    public void linkEmbeddedDirtyable(LinkedDirtyable embedded)
    {
        _linkedDirtyable.linkEmbeddedDirtyable(embedded);
    }

    /**
     * {@inheritDoc}
     */
    public void unlinkEmbeddedDirtyable(LinkedDirtyable embedded)
    {
        _linkedDirtyable.unlinkEmbeddedDirtyable(embedded);
    }

    /**
     * {@inheritDoc}
     */
    public void linkEmbeddedDirtyables(LinkedDirtyable[] embedded)
    {
        _linkedDirtyable.linkEmbeddedDirtyables(embedded);
    }

    /**
     * {@inheritDoc}
     */
    public void unlinkEmbeddedDirtyables(LinkedDirtyable[] embedded)
    {
        _linkedDirtyable.unlinkEmbeddedDirtyables(embedded);
    }

    /**
     * {@inheritDoc}
     */
    public Object getData()
    {
        // The element is its own data object.
        return this;
    }

    /**
     * {@inheritDoc}
     */
    public boolean mayHaveChildren()
    {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    public Iterator getChildren()
    {
        // Returns null rather than an empty iterator, matching mayHaveChildren returning false.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public Attributes getAttributes()
    {
        return _attributes;
    }

    /**
     * {@inheritDoc}
     */
    public String getShortLabel()
    {
        return "<label>";
    }

    /**
     * {@inheritDoc}
     */
    public String getLongLabel()
    {
        return getShortLabel();
    }

    /**
     * {@inheritDoc}
     */
    public Icon getIcon()
    {
        return ModelArb.getIcon(15);
    }

    /**
     * {@inheritDoc}
     */
    public String toString()
    {
        // With the default label, every instance prints as the same text.
        return getShortLabel();
    }
}

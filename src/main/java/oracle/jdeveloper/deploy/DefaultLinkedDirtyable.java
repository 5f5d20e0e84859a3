package oracle.jdeveloper.deploy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.ide.model.DefaultDirtyable;
import oracle.ide.model.Dirtyable;

/**
 * Default implementation of {@link LinkedDirtyable}. Intended for embedding
 * into implementations of {@link oracle.ide.model.Dirtyable}, or derivations
 * thereof, to provide linked dirty dependency tracking and propagation.
 */
public class DefaultLinkedDirtyable extends DefaultDirtyable
    implements Comparable, LinkedDirtyable
{
    /**
     * Created only when the first link of that kind is added, so a null list means no containing
     * links and is treated as empty everywhere.
     */
    private transient ArrayList _containingDirtyables = null;
    private transient ArrayList _embeddedDirtyables = null;
    /**
     * When non-null, this is the object handed to embedded dirtyables as their container, so they
     * link back to the outer object rather than to this helper.
     */
    private final LinkedDirtyable _delegator;

    /**
     * Create an instance of DefaultLinkedDirtyable.
     * <p>
     * Instance methods will be invoked directly on the instance itself.
     * </p>
     */
    public DefaultLinkedDirtyable() { this(null); }

    /**
     * Create an instance of DefaultLinkedDirtyable.
     * <p>
     * Instance methods will act on behalf of the specified
     * 'delegator'.
     * </p>
     * @param delegator the object on behalf of which this linked dirtyable
     *                  is acting
     */
    public DefaultLinkedDirtyable(LinkedDirtyable delegator)
    {
        super();
        _delegator = delegator;
    }

    /*
     * Compares on the basis of this object's string representation.
     * @param o the object to compare to
     * @return an integer <0, =0, or >0 per the contract of the Comparable
     *         interface
     * @see Comparable#compareTo(Object)
     */
    public int compareTo(Object o)
    {
        // Ordering depends only on toString, so two distinct instances with equal string forms
        // compare as 0.
        String thisRep = this.toString();
        String objRep = (o != null ? o.toString() : null);
        return compare(thisRep, objRep);
    }
    
    // Helper method for comparison
    protected final static int compare(String s1, String s2)
    {
        // Identity check first so two nulls, or the same string, give 0 without a null
        // dereference.
        if (s1 == s2) { return 0; }
        // Nulls sort before any non-null string, for example compare(null, "a") is -1 and
        // compare("a", null) is 1.
        if (s1 == null) { return -1; }
        else if (s2 == null) { return 1; }
        return s1.compareTo(s2);
    }

    /**
     * Set the state of this instance's <code>dirty</code> attribute.
     * <p>
     * If the state is actually being changed, the new state is propagated
     * with a <code>markDirty</code> message: to the containing dirtyables
     * when becoming dirty, and to the embedded dirtyables when becoming
     * clean.
     * </p>
     * @param dirty set to <i>true</i> to set the <code>dirty</code>
     *              attribute to <i>true</i>;
     *              <i>false</i> to set it to <i>false</i>
     */
    public void markDirty(boolean dirty)
    {
        // Returning early when the state is unchanged is what stops propagation at a node that
        // already has the new state, which ends the recursion when links form a cycle.
        if (super.isDirty() == dirty) { return; }
        // The own state must be set before notifying linked dirtyables, so a link that calls back
        // here sees the new state and returns at once.
        super.markDirty(dirty);
        // Dirtying goes up to containers and cleaning goes down to embedded dirtyables; the flag
        // doubles as the list selector.
        List dirtyList = getDirtyList(dirty, false);
        if (dirtyList != null)
        {
            Iterator iter = dirtyList.iterator();
            while (iter.hasNext())
            {
                Dirtyable d = (Dirtyable)iter.next();
                d.markDirty(dirty);
            }
        }
    }
    
    /**
     * Prefer the explicit invocation:
     * <pre>
     *  Object thisInstance = ...;
     *  if (thisInstance instanceof LinkedDirtyable)
     *  {
     *    ((LinkedDirtyable)thisInstance).linkContainingDirtyable(container);
     *  }
     *  else ((Dirtyable)thisInstance).setOwner(container);
     * </pre>
     * <p>
     * Will invoke the {@link #linkContainingDirtyable} method
     * if the specified <code>containing</code> is not <code>null</code>.
     * This method clears all containing links in order to replicate
     * the 'clear owner' behavior if <code>containing</code> is
     * <code>null</code>.
     * </p>
     * @param containing set the specified <code>Dirtyable</code> as the
     *              containing dirtyable causing it to be notified
     *              of state changes (if <code>containing</code> is not
     *              <code>null</code>); or remove the containing links
     *              (if <code>containing</code> is <code>null</code>).
     */
    public void setOwner(Dirtyable containing)
    {
        if (containing != null)
        {
            linkContainingDirtyable(containing);
        }
        else
        {
            // re-implement old clear owner behavior
            List l = getDirtyList(true, false);
            // Only the containing links are cleared; embedded links are kept.
            if (l != null) { l.clear(); }
        }
    }

    /**
     * Adds the specified <code>Dirtyable</code> as a containing dirtyable.
     * @param containing the containing <code>Dirtyable</code> to be added;
     *                   may be <code>null</code>, which is ignored.
     */
    public void linkContainingDirtyable(Dirtyable containing)
    {
        linkMarkDirty(true, containing);
    }

    /**
     * Removes the specified <code>Dirtyable</code> as a containing dirtyable.
     * @param containing the containing <code>Dirtyable</code> to be removed;
     *                   may be <code>null</code>, which is ignored.
     */
    public void unlinkContainingDirtyable(Dirtyable containing)
    {
        unlinkMarkDirty(true, containing);
    }

    /**
     * Adds the specified <code>Dirtyable</code> as an embedded dirtyable.
     * @param embedded the embedded <code>Dirtyable</code> to be added;
     *                   may be <code>null</code>, which is ignored.
     * 
     * @see #linkEmbeddedDirtyable(LinkedDirtyable)
     */
    public void linkEmbeddedDirtyable(Dirtyable embedded)
    {
        linkMarkDirty(false, embedded);
    }

    /**
     * Removes the specified <code>Dirtyable</code> as an embedded dirtyable.
     * @param embedded the embedded <code>Dirtyable</code> to be removed;
     *                   may be <code>null</code>, which is ignored.
     *  
     * @see #unlinkEmbeddedDirtyable(LinkedDirtyable)
     */
    public void unlinkEmbeddedDirtyable(Dirtyable embedded)
    {
        unlinkMarkDirty(false, embedded);
    }
    
    /**
     * Adds the specified <code>LinkedDirtyable</code> as an embedded dirtyable.
     * <p>
     * The contract of {@link #linkEmbeddedDirtyable(Dirtyable)} applies.
     * </p><p>
     * This method will also invoke {@link LinkedDirtyable#linkContainingDirtyable}
     * on the specified <code>embedded</code> to establish 2-way linking between
     * the two dirtyable instances.
     * </p>
     * @param embedded the embedded <code>LinkedDirtyable</code> to be added;
     *                   may be <code>null</code>, which is ignored.
     *  
     * @see #linkEmbeddedDirtyable(Dirtyable)
     */
    public void linkEmbeddedDirtyable(LinkedDirtyable embedded)
    {
        if (embedded != null)
        {
            linkMarkDirty(false, embedded);
            // Completes the two-way link so that dirtying the embedded object reaches this
            // container.
            embedded.linkContainingDirtyable((_delegator != null) ? _delegator : this);
        }
    }
    
    /**
     * Removes the specified <code>LinkedDirtyable</code> as an embedded dirtyable.
     * <p>
     * The contract of {@link #unlinkEmbeddedDirtyable(Dirtyable)} applies.
     * </p><p>
     * This method will also invoke {@link LinkedDirtyable#unlinkContainingDirtyable}
     * on the specified <code>embedded</code> to remove the 2-way linking between
     * the two dirtyable instances.
     * </p>
     * @param embedded the embedded <code>LinkedDirtyable</code> to be removed;
     *                   may be <code>null</code>, which is ignored.
     *  
     * @see #unlinkEmbeddedDirtyable(Dirtyable)
     */
    public void unlinkEmbeddedDirtyable(LinkedDirtyable embedded)
    {
        if (embedded != null)
        {
            unlinkMarkDirty(false, embedded);
            // Mirrors linkEmbeddedDirtyable(LinkedDirtyable) by dropping the back link as well as
            // the forward one.
            embedded.unlinkContainingDirtyable((_delegator != null) ? _delegator : this);
        }
    }

    /**
     * Convenience method that iterates through an array of
     * <code>LinkedDirtyable</code> instances to establish relationships
     * with 'this' dirtyable instance.
     * @param embedded an array of <code>LinkedDirtyable</code> instances to add;
     *                 may be <code>null</code>, which is ignored
     *  
     * @see #linkEmbeddedDirtyable(LinkedDirtyable)
     */
    public void linkEmbeddedDirtyables(LinkedDirtyable[] embedded)
    {
        if (embedded != null)
        {
            // Elements are visited from the last to the first; null entries are skipped by the
            // single-item call.
            for (int x=embedded.length-1; x >= 0; x--)
            {
                linkEmbeddedDirtyable(embedded[x]);
            }
        }
    }
    
    /**
     * Convenience method that iterates through an array of
     * <code>LinkedDirtyable</code> instances to remove relationships
     * with 'this' dirtyable instance.
     * @param embedded an array of <code>LinkedDirtyable</code> instances to remove;
     *                 may be <code>null</code>, which is ignored
     *  
     * @see #unlinkEmbeddedDirtyable(LinkedDirtyable)
     */
    public void unlinkEmbeddedDirtyables(LinkedDirtyable[] embedded)
    {
        if (embedded != null)
        {
            for (int x=embedded.length-1; x >= 0; x--)
            {
                unlinkEmbeddedDirtyable(embedded[x]);
            }
        }
    }
    
    // Implementation
    private void linkMarkDirty(boolean containing, Dirtyable dirtyable)
    {
        if (dirtyable == null) { return; }
        List dirtyList = getDirtyList(containing, true);
        // Duplicates are not stored, so linking the same object twice leaves one entry and a
        // single unlink removes it; contains uses equals.
        if (!dirtyList.contains(dirtyable))
        {
            dirtyList.add(dirtyable);
        }
    }

    // Implementation
    private void unlinkMarkDirty(boolean containing, Dirtyable dirtyable)
    {
        if (dirtyable == null) { return; }
        List dirtyList = getDirtyList(containing, false);
        if (dirtyList != null)
        {
            // Removes only the first equal entry, which is the only one because adds skip
            // duplicates.
            dirtyList.remove(dirtyable);
        }
    }

    // Implementation
    private List getDirtyList(boolean containing, boolean create)
    {
        // With create false this may return null, so every caller that passes false must check for
        // null.
        if (containing)
        {
            if (create && _containingDirtyables == null) {
                _containingDirtyables = new ArrayList();
            }
            return _containingDirtyables;
        }
        else
        {
            if (create && _embeddedDirtyables == null) {
                _embeddedDirtyables = new ArrayList();
            }
            return _embeddedDirtyables;
        }
    }
}

package oracle.jdeveloper.deploy;

import java.util.ArrayList;
import java.util.Collections;

import oracle.ide.Context;
import oracle.ide.model.Dependable;
import oracle.ide.model.Element;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.jdeveloper.deploy.tk.ToolkitBuildException;

/**
 * A singleton class that produces instances of <code>Dependable</code>
 * based on some user context.
 */
public class DependableFactory
    implements ToolkitFactory
{
    /**
     * Get a factory instance.
     * @return a factory instance
     */
    public static synchronized DependableFactory getInstance()
    {
        // Lazy singleton; the synchronized method guarantees only one instance under concurrent
        // first calls.
        if (instance_ == null)
        {
            instance_ = new DependableFactory();
        }
        return instance_;
    }

    /**
     * Create dependables.
     * @param element context element
     * @param parent parent element
     * @return dependables for all targets and nodes under context
     * @deprecated Use {@link #create(Element, Element, Context)} instead
     */
    @Deprecated
    public Dependable[] create(Element element, Element parent)
    {
        Context ctx = new Context();
        ctx.setElement(element);
        // Only a Project or Workspace parent is put in the new context; other parent types are
        // passed on but not stored in it.
        if (parent instanceof Project)
        {
            ctx.setProject((Project)parent);
        }
        else if (parent instanceof Workspace)
        {
            ctx.setWorkspace((Workspace)parent);
        }
        return create(element, parent, ctx);
    }

    /**
     * Create dependables.
     * @param element context element
     * @param parent parent element
     * @param context initialization context, including parms
     * @return dependables for all targets and nodes under context
     */
    public Dependable[] create(Element element, Element parent, Context context)
    {
        // The Parms object is used only to record the parent in the context, which it shares with
        // the later call.
        Parms parms = new Parms(context);
        parms.setParent(parent);
        return create(element, context);
    }

    /**
     * Create dependables for a user context.
     * @param element context element
     * @param context initialization context, including parms
     * @return dependables for all targets and nodes under context
     */
    public Dependable[] create(Element element, Context context)
    {
        ArrayList<Dependable> dependables = new ArrayList();
        try
        {
            // get all factories, including from extensions
            oracle.jdeveloper.deploy.spi.DependableFactory[] factory =
                ToolkitFactory.Utils.narrowBuild(element, context,
                                                 oracle.jdeveloper.deploy.spi.DependableFactory.class,
                                                 new oracle.jdeveloper.deploy.spi.DependableFactory[0]);
            // allow all elements to add to dependables
            for (int i = 0; i < factory.length; i++)
            {
                Dependable[] deps = factory[i].createDependables();
                // Results of all factories are concatenated in order; duplicates are not removed.
                Collections.addAll(dependables, deps);
            }
        }
        catch (ToolkitBuildException e)
        {
        }
        return dependables.toArray(new Dependable[dependables.size()]);
    }

    /**
     * Dependable parameters.
     */
    public static class Parms extends oracle.ide.model.DependableFactory.Params
    {
        public static enum Depth
        {
            /**
             * only create targets and nodes that match exactly with context
             */
            SELF,
            /**
             * create targets and nodes for all children of context
             */
            CHILDREN
        }

        /**
         * Property key derived from the class's string form plus ".depth", so it stays unique to
         * this class.
         */
        static final String CONTEXT_DEPENDABLE_DEPTH =
            Parms.class + ".depth";

        /**
         * Create a parms instance associated with a user context.
         * @param c user context
         */
        public Parms(Context c)
        {
            super(c);
        }

        /**
         * Get a parms instance.
         * @param c user context
         * @return parms
         */
        public static Parms getInstance(Context c)
        {
            return new Parms(c);
        }

        /**
         * Get the creation depth.
         * @return depth
         */
        public Depth getDepth()
        {
            Depth d = (Depth)getContext().getProperty(CONTEXT_DEPENDABLE_DEPTH);
            // An unset depth defaults to SELF.
            return d == null ? Depth.SELF : d;
        }

        /**
         * Set a creation depth.
         * @param depth to set
         */
        public void setDepth(Depth depth)
        {
            getContext().setProperty(CONTEXT_DEPENDABLE_DEPTH, depth);
        }
    }

    private static DependableFactory instance_ = null;
}

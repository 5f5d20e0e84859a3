package oracle.jdeveloper.deploy;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.ide.Context;
import oracle.ide.model.Dependable;
import oracle.ide.model.Element;
import oracle.ide.util.Assert;
import oracle.javatools.data.HashStructure;
import oracle.jdeveloper.deploy.common.Interdependency;
import oracle.jdeveloper.deploy.common.NodeDependable;
import oracle.jdeveloper.deploy.common.ProfileDependable;
import oracle.jdeveloper.deploy.spi.DataElement;
import oracle.jdeveloper.deploy.spi.DependableReader;
import oracle.jdeveloper.deploy.spi.DependableWriter;
import oracle.jdevimpl.jar.JarNode;

/**
 * Class for storing and retrieving dependencies that satisfy the
 * <code>DependableReader</code> and <code>DependableWriter</code>
 * specifications.
 */
public class DependencyConfiguration implements ToolkitFactory
{
    /**
     * Volatile plus the synchronized getters allow lazy discovery; a null value means discovery is
     * still pending.
     */
    private volatile DependableReader[] readers_; // discoverable on demand
    private volatile DependableWriter[] writers_; // discoverable on demand
    final Element element_; // required for discovery
    final Context context_; // required for discovery

    private DependencyConfiguration(Element element, Context context)
    {
        element_ = element;
        context_ = context;
    }

    /**
     * Allocate a new dependency configuration using information from
     * an element. When using this signature, the element will be
     * queried to determine all available readers and writers.
     * @param storage the object that can store this configuration
     * @return the new dependency configuration
     */
    public static DependencyConfiguration getInstance(DependencyStorage storage)
    {
        // A fresh IDE context is used when the caller gives none.
        return getInstance(storage, Context.newIdeContext());
    }

    /**
     * Allocate a new dependency configuration using information from
     * an element and a context. When using this signature, the element
     * and context will be queried to determine all available readers
     * and writers.
     * @param storage the object that can store this configuration
     * @param context the context of the discovery
     * @return the new dependency configuration
     */
    public static DependencyConfiguration getInstance(DependencyStorage storage,
                                                      Context context)
    {
        return new DependencyConfiguration(makeElement(storage), context);
    }

    private synchronized DependableReader[] getReaders()
    {
        if (readers_ == null)
        {
            readers_ =
                ToolkitFactory.Utils.build(element_, context_, DependableReader.class,
                                           new DependableReader[0]);
        }
        return readers_;
    }

    private synchronized DependableWriter[] getWriters()
    {
        if (writers_ == null)
        {
            writers_ =
                ToolkitFactory.Utils.build(element_, context_, DependableWriter.class,
                                           new DependableWriter[0]);
        }
        return writers_;
    }

    private synchronized void invalidateReaders()
    {
        // Only readers are reset; the writer set found on first use is kept for the life of this
        // object.
        readers_ = null;
    }

    /**
     * Add a dependable to the configuration.
     * <p>
     * The provided dependable will be added using the first {@link DependableWriter}
     * that accepts it. If no writer accepts it, will throw <code>InvalidDependableException</code>.
     * @param dependable dependable to add
     * @throws InvalidDependableException if a writer is not found
     * @throws DependableOperationException if the dependable cannot be stored
     */
    public void add(Dependable dependable)
        throws InvalidDependableException, DependableOperationException
    {
        for (DependableWriter w : getWriters())
        {
            // The first writer that accepts wins; later writers are never offered the dependable.
            if (w.write(dependable))
            {
                // play it safe, invalidate readers
                invalidateReaders();
                // The cached readers may hold stale data after a write, so they are discovered
                // again on next use.
                return;
            }
        }
        throw new InvalidDependableException("No Dependable writer found");
    }

    /**
     * Remove a dependable from the configuration.
     * @param dependable to remove
     * @return <code>true</code> if found and removed
     */
    public boolean remove(Dependable dependable)
    {
        for (DependableWriter w : getWriters())
        {
            // Stops at the first writer that reports a removal, so a copy held by a later writer
            // is left in place.
            if (w.remove(dependable))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Remove all dependables from the configuration.
     */
    public void removeAll()
    {
        for (DependableWriter w : getWriters())
        {
            w.removeAll();
        }
    }

    /**
     * Get dependables that satisfy the {@link DependableReader} specification.
     * @return array of dependables
     */
    public Dependable[] getDependables()
    {
        List<Dependable> dependables = new ArrayList();
        for (DependableReader r : getReaders())
        {
            dependables.addAll(r.getAllDependables());
        }
        return dependables.toArray(new Dependable[0]);
    }

    /**
     * Write dependables that satisfy the {@link DependableWriter} specification.
     * @param p the dependables to write
     */
    public void setDependables(Dependable[] p)
    {
        // Replaces the whole configuration; a dependable that no writer accepts is silently
        // dropped rather than thrown as in add.
        removeAll();
        for (Dependable d : p)
        {
            for (DependableWriter w : getWriters())
            {
                if (w.write(d))
                {
                    // play it safe, invalidate, could be dups
                    invalidateReaders();
                    break;
                }
            }
        }
    }

    /**
     * Get all dependables from this configuration using all implementations
     * of {@link DependableReader}.
     * @return an iterator that walks through all dependables
     */
    @SuppressWarnings("unchecked")
    public Iterator<Dependable> iterator()
    {
        DependableReader[] readers = getReaders();
        // The iterator keeps this reader array, so readers invalidated later do not affect an
        // iteration already under way.
        return new DependableIterator(readers);
    }

    private static Element makeElement(final DependencyStorage storage)
    {
        // See if it is already an Element. If it is not then make one
        // that wraps the given DependencyStorage
        if (storage instanceof Element)
        {
            return (Element)storage;
        }
        // Wraps non-Element storage so toolkit discovery, which needs an Element, can run against
        // it.
        return new DCDependencyStorage(storage);
    }

    // Iterates over the dependables of all readers, one reader after another
    private static class DependableIterator implements Iterator
    {
        final DependableReader[] readers_;
        int index_ = 0;
        Dependable dependable_ = null;
        boolean read_ = false;
        boolean resetIter_ = true;
        Iterator<Dependable> iter_ = null;

        DependableIterator(DependableReader[] readers)
        {
            readers_ = readers;
        }

        public boolean hasNext()
        {
            if (!read_)
            {
                // read() is called only once per element, so repeated hasNext calls do not skip
                // items.
                read_ = read();
            }
            return read_;
        }

        public Object next()
        {
            if (!hasNext())
            {
                // An exhausted iterator throws IllegalStateException here, not
                // NoSuchElementException.
                throw new IllegalStateException("Iteration error");
            }
            Dependable t = dependable_;
            dependable_ = null;
            read_ = false;
            return t;
        }

        public void remove()
        {
            // not supported
        }

        boolean read()
        {
            while (index_ < readers_.length)
            {
                if (resetIter_)
                {
                    // Each reader's iterator is fetched lazily, only once the previous reader is
                    // used up; readers with no items are skipped.
                    iter_ = readers_[index_].iterator();
                    resetIter_ = false;
                }
                if (iter_.hasNext())
                {
                    dependable_ = iter_.next();
                    return true;
                }
                index_++;
                resetIter_ = true;
            }
            return false;
        }
    }

    private static class DCDependencyStorage extends DataElement
        implements DependencyStorage
    {
        DCDependencyStorage(DependencyStorage storage)
        {
            super(storage);
        }

        public HashStructure getHashStructure()
        {
            return ((DependencyStorage)getData()).getHashStructure();
        }
    }

    // END DCDependencyStorage class

    /********************************
     * Convenience methods for working with the dependencies
     * of an Interdependency.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Dependable> T[] getDependables(final Interdependency interDep,
                                                            final Class<T> type)
    {
        List deps = getDependablesList(interDep, type);
        // Array.newInstance makes the result's runtime type match type, so the cast to T[] holds.
        T[] ret = (T[])Array.newInstance(type, deps.size());
        return (T[])deps.toArray(ret);
    }

    public static ProfileDependable[] getProfileDependables(final Profile profile,
                                                            final Class<? extends Profile> sourceClass)
    {
        final ArrayList<ProfileDependable> ret = new ArrayList();
        for (ProfileDependable profileDep : getDependables(profile,
                                                           ProfileDependable.class))
        {
            // Dependables whose profile no longer exists are skipped before getProfile is called.
            if (profileDep.doesExist())
            {
                // extract the src profile
                final Profile source = profileDep.getProfile();
                // Keeps subclasses as well, for example a sourceClass of Profile accepts every
                // source.
                if (sourceClass.isAssignableFrom(source.getClass()))
                {
                    ret.add(profileDep);
                }
            }
        }
        return ret.toArray(new ProfileDependable[ret.size()]);
    }

    public static NodeDependable[] getJarDependables(final Interdependency profile)
    {
        NodeDependable[] nodeDependables = getDependables(profile, NodeDependable.class);
        ArrayList<NodeDependable> jarNodeDependables = new ArrayList();
        for (NodeDependable nodeDep : nodeDependables)
        {
            if (nodeDep.getNode() instanceof JarNode)
            {
                jarNodeDependables.add(nodeDep);
            }
        }
        return jarNodeDependables.toArray(new NodeDependable[jarNodeDependables.size()]);
    }

    public static NodeDependable[] getAllJarDependables(final Interdependency interdep)
    {
        ArrayList<NodeDependable> seen = new ArrayList();
        ArrayList<Object> visitedNodes = new ArrayList();
        return getAllJarDependablesImpl(interdep, seen, visitedNodes);
    }

    private static NodeDependable[] getAllJarDependablesImpl(final Interdependency interdep,
                                                             final ArrayList<NodeDependable> seen,
                                                             final ArrayList<Object> visitedNodes)
    {
        NodeDependable[] jarDependables =
            DependencyConfiguration.getJarDependables(interdep);
        for (NodeDependable jarNodeDep : jarDependables)
        {
            // Keeps first-seen order and avoids duplicates by equals.
            if (!seen.contains(jarNodeDep))
            {
                seen.add(jarNodeDep);
            }
        }
        Dependable[] dependables =
            DependencyConfiguration.getDependables(interdep, Dependable.class);
        for (Dependable dep : dependables)
        {
            // Each dependent interdependency is followed once, so its jar dependables join the
            // result.
            Object src = dep.getSource();
            if (src instanceof Interdependency)
            {
                if (!visitedNodes.contains(src))
                {
                    visitedNodes.add(src);
                    getAllJarDependablesImpl((Interdependency)src, seen, visitedNodes);
                }
            }
        }
        return seen.toArray(new NodeDependable[seen.size()]);
    }

    public static <T extends Dependable> List<T> getDependablesList(final Interdependency interDep,
                                                                    final Class<T> type)
    {
        ArrayList<T> deps = new ArrayList();
        Iterator<Dependable> iter = interDep.getDependencies();
        while (iter.hasNext())
        {
            Dependable dep = iter.next();
            // Matches subclasses too, so Dependable.class selects every dependency.
            if (type.isAssignableFrom(dep.getClass()))
            {
                deps.add((T)dep);
            }
        }
        return deps;
    }

    public static void setDependencies(final Interdependency interDep,
                                       final Dependable[] dependables)
    {
        setDependencies(interDep, dependables, Dependable.class);
    }

    public static <T extends Dependable> T[] setDependencies(final Interdependency interDep,
                                                             final T[] dependables,
                                                             Class<T> clazz)
    {
        Assert.check(interDep != null, "InterDep cannot be null");
        Assert.check(dependables != null,
                     "Dependables cannot be null, use clearDependables() instead");
        // Only existing dependencies of clazz are removed; others stay, and the removed ones are
        // returned to the caller.
        final T[] cleared = clearDependencies(interDep, clazz);
        for (T dep : dependables)
        {
            interDep.addDependency(dep);
        }
        return cleared;
    }

    public static <T extends Dependable> T[] clearDependencies(final Interdependency interDep,
                                                               final Class<T> clazz)
    {
        final T[] allDependants = getDependables(interDep, clazz);
        for (T dep : allDependants)
        {
            interDep.removeDependency(dep);
        }
        return allDependants;
    }
}

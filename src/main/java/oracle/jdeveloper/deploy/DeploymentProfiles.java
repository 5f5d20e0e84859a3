/*
 * Gives one access point to the deployment profiles of a data container or profile storage. It
 * dispatches to the ProfileReader and ProfileWriter toolkits that ToolkitFactory.Utils builds for
 * the element and context. Reads walk the readers in order, and writes go to the first writer that
 * accepts the profile or name. Both arrays are built lazily and cached per instance, and each
 * successful write or removal drops the cached readers so the next read rebuilds them from the
 * changed data.
 */
package oracle.jdeveloper.deploy;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.ide.Context;
import oracle.ide.model.DataContainer;
import oracle.ide.model.Element;
import oracle.javatools.data.HashStructure;
import oracle.jdeveloper.deploy.spi.DataElement;
import oracle.jdeveloper.deploy.spi.ProfileReader;
import oracle.jdeveloper.deploy.spi.ProfileWriter;

public class DeploymentProfiles implements ToolkitFactory {

    /**
     * Built lazily and read or replaced under the instance lock; readers_ is reset to null after
     * writes, while writers_ is kept for the life of the instance.
     */
    private volatile ProfileReader[] readers_;
    private volatile ProfileWriter[] writers_;
    final Element element_;
    final Context context_;
    
    private DeploymentProfiles(Element element,Context context)
    {
        element_ = element;
        context_ = context;
    }
    
    
    
    /**
     * Each getInstance call returns a new object with empty caches, so nothing is shared between
     * instances.
     */
    public static DeploymentProfiles getInstance(DataContainer container)
    {
        return getInstance(container,Context.newIdeContext(container));
    }
    
    public static DeploymentProfiles getInstance(DataContainer container,Context context)
    {
        return new DeploymentProfiles(container,context);
    }
    
    public static DeploymentProfiles getInstance(ProfileStorage storage)
    {
        return getInstance(storage,Context.newIdeContext());
    }
    
    public static DeploymentProfiles getInstance(ProfileStorage storage,Context context)
    {
        return new DeploymentProfiles(makeElement(storage),context);
    }
    
    /**
     * Builds the readers on first use or after invalidateReaders; synchronized so concurrent
     * callers don't build the array twice.
     */
    private synchronized ProfileReader[] getReaders()
    {
        if(readers_ == null)
        {
            readers_ = ToolkitFactory.Utils.build(element_,context_,ProfileReader.class,
                                                      new ProfileReader[0]);
        }
        
        return readers_;
    }
    
    private synchronized ProfileWriter[] getWriters()
    {
        if(writers_ == null)
        {
            writers_ = ToolkitFactory.Utils.build(element_,context_,ProfileWriter.class,
                                                      new ProfileWriter[0]);
        }
        
        return writers_;
    }
    
    private synchronized void invalidateReaders()
    {
        readers_ = null;
    }
    
    /**
     * Offers the profile to the writers in order and stops at the first whose write returns true;
     * if none accepts it, InvalidProfileException is thrown and the cached readers are left alone.
     */
    public void addProfile(Profile profile) throws 
            InvalidProfileException, ProfileOperationException
    {
        for(ProfileWriter w:getWriters())
        {
            if(w.write(profile))
            {
                invalidateReaders();
                
                return;
            }
        }
        
        throw new InvalidProfileException("No profile writer found");
    }
    
    /**
     * Returns the first non-null match from the readers in order; only when no reader knows the
     * name does it search profiles nested inside the top-level profiles, and null means both
     * searches failed.
     */
    public Profile getProfileByName(String name)
    {
        Profile p = null;
        
        //Look in profile element data
        for(ProfileReader r:getReaders())
        {
            p = r.getProfileByName(name);
            
            if(p != null)
            {
                break;
            }
        }        
        
        if(p == null)
        {
            //fall back to profiles nested in bc4j profiles
            p = getBc4jProfile(name);
        }
        
        return p;
    }
    
    /**
     * Scans the direct children of every profile from getProfiles and returns the first child
     * Profile whose name equals name; name must not be null since equals is called on it.
     */
    @Deprecated
    // backwards compat code for bc4j
    Profile getBc4jProfile(String name)
    {
        for(Profile p:getProfiles())
        {
            if(p == null)
            {
                continue;
            }

            for(Iterator<Element> iter = p.getChildren(); iter != null && iter.hasNext();)
            {
                Element e = iter.next();
                
                if(e instanceof Profile)
                {
                    Profile child = (Profile)e;
                    String profileName = child.getName();
                    if(name.equals(profileName))
                    {
                        return child;
                    }
                }
            }           
        }
        return null;
    }
    
    /**
     * Stops at the first writer that reports a removal; an unknown name is ignored without an
     * exception.
     */
    public void removeProfile(String name)
    {
        for(ProfileWriter w:getWriters())
        {
            if(w.removeByName(name))
            {
                invalidateReaders();
                
                return;
            }
        }
    }
    
    /**
     * A set, so a name reported by several readers appears once; getProfiles below keeps such
     * duplicates, in reader order.
     */
    public java.util.Set<String> getProfileNames()
    {
        HashSet<String> names = new HashSet<String>();
        
        for(ProfileReader r:getReaders())
        {
            names.addAll(r.getProfileNames());
        }
        
        return names;
    }
    
    /**
     * Return all profiles from all profile readers.
     * 
     * @return all profiles
     */
    public Profile[] getProfiles()
    {
        List<Profile> profiles = new ArrayList<Profile>();
        
        for(ProfileReader r:getReaders())
        {
            profiles.addAll(r.getAllProfiles());
        }
        
        return profiles.toArray(new Profile[]{});
    }
    
    /**
     * Clears every writer first, then writes each profile to the first writer that accepts it; a
     * profile no writer accepts is dropped without error. Readers are invalidated after the clear
     * and after each write so later reads see the new contents.
     */
    public void setProfiles(Profile[] profiles)
    {
        for(ProfileWriter w:getWriters())
        {
            w.removeAll();
        }
        invalidateReaders();

        for(Profile p:profiles)
        {
            for(ProfileWriter w:getWriters())
            {
                if(w.write(p))
                {
                    invalidateReaders();
                    
                    break;
                }
            }
        }
    }
    
    /**
     * The iterator keeps the reader array fetched here, so a later write that invalidates the
     * readers doesn't change what it walks.
     */
    public Iterator<Profile> iterator()
    {
        ProfileReader[] readers = getReaders();
        
        return new ProfileIterator(readers);
    }
    
    /**
     * Storage that is already an Element is used as is; otherwise it is wrapped so the toolkit
     * builders receive an Element.
     */
    private static Element makeElement(ProfileStorage storage)
    {
        if(storage instanceof Element)
        {
            return (Element)storage;
        }

        return new DPProfileStorage(storage);
    }
    
    /**
     * Element wrapper that forwards the ProfileStorage calls to the storage held as its data.
     */
    private static class DPProfileStorage extends DataElement
                                          implements ProfileStorage
    {
        DPProfileStorage(ProfileStorage storage)
        {
            super(storage, ProfileStorage.class);
        }
            
        public DataContainer getDataContainer() {
            return ((ProfileStorage)getData()).getDataContainer();
        }
            
        public HashStructure getProperties() {
            return ((ProfileStorage)getData()).getProperties();
        }
    }
    
    /**
     * Walks each reader's iterator in turn, prefetching one profile into profile_; read_ tells
     * whether that prefetched profile is still unconsumed.
     */
    private static class ProfileIterator implements Iterator
    {
        final ProfileReader[] readers_;
        int index_ = 0;
        Profile profile_ = null;
        boolean read_ = false;
        boolean resetIter_ = true;
        Iterator<Profile> iter_ = null;
        
        ProfileIterator(ProfileReader[] readers)
        {
            readers_ = readers;
        }
        
        public boolean hasNext()
        {
            if(!read_)
            {
                read_ = read();
            }
            
            return read_;
        }
        
        
        /**
         * Past the end it throws IllegalStateException rather than NoSuchElementException;
         * clearing the prefetch makes the next hasNext read ahead again.
         */
        public Object next()
        {
            if(!hasNext())
            {
                throw new IllegalStateException("Iteration error");
            }
            
            Profile t = profile_;
            
            profile_ = null;
            read_ = false;
            
            return t;
        }
        
        public void remove()
        {
        }
        
        /**
         * Moves to the next reader whenever the current iterator is empty, fetching one fresh
         * iterator per reader. With readers holding 0 and 2 profiles, the first call skips reader
         * 0 and returns reader 1's first profile; it returns false once index_ passes the last
         * reader.
         */
        boolean read()
        {
            while(index_ < readers_.length)
            {
               if(resetIter_)
               {
                   iter_ = readers_[index_].iterator();
                   resetIter_ = false;
               }  
                
               if(iter_.hasNext())
               {
                   profile_ = iter_.next();
                   return true;
               }
               else
               {
                   index_++;
                   resetIter_ = true;
               }
            }
            return false;
        }
    }
}

package oracle.jdeveloper.deploy.contrib;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

import oracle.ide.Context;

/**
 * To reduce the cost of continual processors creation, a single instance of 
 * a {@link ProcessorCache} object can be installed in a specific Context / scope.
 * In addition, the same ProcessorCache will also provide a mechanism to cache 
 * and retrieve other user objects; only one instance of each type will be created. 
 * Most effectively, it provides a place to cache processor results.
 * When installing a ProcessorCache via the install(Context) method, the 
 * ProcessorCache is set as a property on the supplied context.
 * New or existing processors are permitted to capture and store a reference 
 * to an installed ProcessorCache, but only if they are known to have a
 * life-cycle that ends before the ProcessorCache is --uninstalled-- 
 * (which removes the property from the context).
 *
 */
public final class ProcessorCache
{
    /**
     * Base class for objects stored and managed by the cache.
     * Allows for access to the a cache of other user objects.
     *
     */
    public static abstract class Member
    {
        public Member(ProcessorCache cache)
        {
            this.cache = cache;
        }

        /**
         * 
         * @return The cache for this member.
         */
        protected final ProcessorCache cache()
        {
            return cache;
        }

        private final ProcessorCache cache;
    }

    
    /**
     * Installs a cache into the given context.
     * If a cache already exists in this context, the reference count 
     * increases. If no cache exists in this context,
     * one is created.
     *
     * @param context Context to install the cache.
     *
     * @return The installed cache.
     */
    public final static synchronized ProcessorCache install(Context context)
    {
        // Runs under the class lock. Each install adds one reference and needs a matching
        // uninstall.
        ProcessorCache pc = get(context);

        if (pc == null)
        {
            pc = new ProcessorCache();
            set(context, pc);
        }
        
        pc.incrementRef();
        return pc;
    }

    
    /**
     * Uninstalls the ProcessorCache from the given context.
     * If the reference count reaches zero, the cache is removed from 
     * the context, no further decrements will work due to assertion
     * checks in the code.
     *
     * @param context Context to uninstall the cache.
     *
     * @return The uninstalled cache.
     */
    public final static synchronized ProcessorCache uninstall(Context context)
    {
        ProcessorCache pc = get(context);
        // With assertions disabled, a missing cache fails with NullPointerException at
        // decrementRef.
        assert (pc != null);
        pc.decrementRef();
        // The property is removed only when the last reference goes. The returned cache still
        // works for whoever holds it.
        if (pc.ref() == 0)
            set(context, null);
        return pc;
    }
    
    
    /**
     * Installs this cache into the given context.
     * <b>This method does a ref increment and assumes there
     * is no previously installed cache in the this context.</b> 
     *
     * @param context Context to install the cache.
     *
     * @return This cache.
     */
    public final ProcessorCache installInstance(Context context)
    {
        // Not synchronized, unlike install. The "no cache installed" rule is only checked when
        // assertions are enabled.
        assert (ProcessorCache.get(context) == null);
        ProcessorCache.set(context, this);
        incrementRef();
        return this;
    }


    /**
     * Uninstalls this cache from the given context.
     * <b>This method does a ref decrement and assumes
     * that this cache is currently installed in the context.</b> 
     *
     * @param context Context to uninstall the cache.
     *
     * @return This cache.
     */
    public final ProcessorCache uninstallInstance(Context context)
    {
        assert (ProcessorCache.get(context) != null);
        // Removes the property whatever the count is left at, unlike uninstall.
        decrementRef();
        ProcessorCache.set(context, null);
        return this;
    }

    
    private static ProcessorCache get(Context context)
    {
        return (ProcessorCache)context.getProperty(KEY);
    }

    
    private static void set(Context context, ProcessorCache cache)
    {
        if (cache == null)
            context.removeProperty(KEY);
        else
            context.setProperty(KEY, cache);
    }


    /**
     *  Retrieves or creates an instance of the given class of user object.
     *
     * @param <T> Type of object to return.
     *
     * @param cache Class of user object to return.
     *
     * @return The instance of the user object.
     *
     * @throws CacheCreationException if the user object cannot be created.
     */
    public final synchronized <T extends Member> T getCache(Class<T> cache) 
    throws CacheCreationException
    {
        // One instance per class, created on first request. The class needs a public constructor
        // taking a ProcessorCache, or CacheCreationException is thrown.
        Object o = cacheMap.get(cache);
        if (o == null)
        {
            try
            {
                Constructor<T> ctor = cache.getConstructor(ProcessorCache.class);
                T t = ctor.newInstance(this);
                cacheMap.put(cache, t);
                return t;
            }
            catch (InstantiationException e)
            {
                // Always throws, so no catch branch falls through to the return.
                throwCacheCreationException(e);
            }
            catch (IllegalAccessException e)
            {
                throwCacheCreationException(e);
            }
            catch (ClassCastException e)
            {
                throwCacheCreationException(e);
            }
            catch (NoSuchMethodException e)
            {
                throwCacheCreationException(e);
            }
            catch (InvocationTargetException e)
            {
                throwCacheCreationException(e);
            }
        }
        
        // Safe cast, since the map only holds instances of their own key class.
        return (T)o;
    }
    
    
    private void throwCacheCreationException(Exception e)
    {
        throw new CacheCreationException("Unable to create Processor cache.", e);
    }

    
    public int ref()
    {
        return ref;
    }
    
    
    /**
     * Not synchronized itself; install and uninstall call it under the class lock.
     */
    public void incrementRef()
    {
        ++ref;
    }
    
    
    public void decrementRef()
    {
        --ref;
    }

    
    /**
     * Non-static, so each exception belongs to an enclosing cache; it is only created inside this
     * class.
     */
    public final class CacheCreationException extends RuntimeException
    {
        private CacheCreationException(String msg, Exception e)
        {
            super(msg, e);
        }
        
        
        private static final long serialVersionUID = 94398987141166124L;
    }
    
    
    private int ref = 0;
    
    private final HashMap<Class, Object> cacheMap = new HashMap<Class, Object>();
    
    
    /**
     * Prefixed with the class name so it cannot clash with other context properties.
     */
    private final static String KEY = ProcessorCache.class.getName() + ".contextKey";
}

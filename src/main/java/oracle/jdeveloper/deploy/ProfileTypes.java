/*
 * Abstract lookup of registered profile types, by profile class or by id, with the implementation
 * found through SingletonProvider.
 */
package oracle.jdeveloper.deploy;

import oracle.ide.model.SingletonProvider;

public abstract class ProfileTypes
{
    protected ProfileTypes()
    {
        
    }
    
    /**
     * Caches the instance once found; if the lookup yields null it is repeated on the next call.
     */
    public synchronized static ProfileTypes getInstance()
    {
        if(instance_ == null)
        {
            instance_ = (ProfileTypes)
                SingletonProvider.find(ProfileTypes.class);
        }
        
        return instance_;
    }
    
    public abstract ProfileType[] getAllTypes();
    
    public abstract ProfileType getTypeFor(Class<? extends Profile> profileClass)
    throws ProfileException;
    
    public abstract ProfileType getTypeFor( String profileId );
    
    
    private static ProfileTypes instance_ = null;
}

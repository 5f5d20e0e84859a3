/*
 * Creates profiles by handing the name to the first spi ProfileFactory built for the context's
 * element. Before that, the wanted profile class or profile id and the data container are recorded
 * in SpiData on a copy of the context. The context's element must be a DataContainer.
 */
package oracle.jdeveloper.deploy;

import oracle.ide.Context;
import oracle.ide.model.DataContainer;
import oracle.jdeveloper.deploy.spi.ProfileFactory.SpiData;

public class ProfileFactory implements ToolkitFactory
{
    private static ProfileFactory instance_ = null;
    
    //Singleton construction
    private ProfileFactory() {}
        
    /**
     * Lazily creates the single shared instance; synchronized so concurrent first calls get the
     * same object.
     */
    public synchronized static ProfileFactory getInstance()
    {
        if(instance_ == null)
        {
            instance_ = new ProfileFactory();
        }
        
        return instance_;
    }
    
    public <T extends Profile> T createProfile(
        String name,Class<T> clazz,Context context)
    {
        assert(context.getElement() instanceof DataContainer);
        assert(name != null);
        
        // SpiData is taken from this copy rather than from the caller's context.
        Context ctx = new Context(context);
        
        SpiData spi = SpiData.getInstance(ctx);
        spi.setProfileClass(clazz);
        spi.setDataContainer((DataContainer)ctx.getElement());
        
        oracle.jdeveloper.deploy.spi.ProfileFactory spiFactory = 
            ToolkitFactory.Utils.narrowBuildFirst(
                context.getElement(), ctx, 
                oracle.jdeveloper.deploy.spi.ProfileFactory.class);
       
        // The cast to T is unchecked at runtime, so a factory returning another Profile type fails
        // only where the caller uses the result.
        return (T)spiFactory.create(name);
    }
    
    public Profile createProfile(String name,String profileId,Context context)
    {
        assert(context.getElement() instanceof DataContainer);
        assert(name != null);
        
        Context ctx = new Context(context);
        
        SpiData spi = SpiData.getInstance(ctx);
        spi.setProfileId(profileId);
        spi.setDataContainer((DataContainer)ctx.getElement());
        
        oracle.jdeveloper.deploy.spi.ProfileFactory spiFactory = 
            ToolkitFactory.Utils.narrowBuildFirst(
                context.getElement(), ctx, 
                oracle.jdeveloper.deploy.spi.ProfileFactory.class);
       
        return spiFactory.create(name);
    }
}

/*
 * Creates new profiles through the ProfileFactory of a ProfileSupport. canCreate reads the
 * requested profile id or profile class from ProfileFactory.SpiData. A requested id must equal the
 * support's id. With no id, the requested class must be non-null, carry the support's class name
 * and be the very same Class object. On a match it binds the factory, the data container and the
 * context, and createProfile reads them to call factory.create with the given name.
 */
package oracle.jdevimpl.deploy.spi.profilesupport;

import javax.ide.util.MetaClass;

import oracle.ide.Context;
import oracle.ide.model.DataContainer;
import oracle.jdeveloper.deploy.Profile;
import oracle.jdeveloper.deploy.spi.Cookie;
import oracle.jdeveloper.deploy.spi.profilesupport.ProfileFactory;
import oracle.jdeveloper.deploy.spi.profilesupport.ProfileInfo;
import oracle.jdeveloper.deploy.spi.profilesupport.ProfileSupport;
import oracle.jdeveloper.deploy.spi.providers.AbstractProfileFactoryProvider;
import oracle.jdeveloper.deploy.tk.spi.ToolkitContext;

/**
 * The ProfileSupport implementation of a ProfileFactoryProvider.
 */
public final class PSProfileFactoryProvider extends AbstractProfileFactoryProvider {
    
    final PS ps;
    /**
     * Cached after the first lookup; getFactory is synchronized so that concurrent callers share
     * one lookup.
     */
    ProfileFactory factory = null;
    
    PSProfileFactoryProvider(MetaClass<ProfileSupport> profileSupportClass) {
        this.ps = new PS(profileSupportClass);
    }
    
    PSProfileFactoryProvider(ProfileSupport profileSupport) {
        this.ps = new PS(profileSupport);
    }
    
    private synchronized ProfileFactory getFactory() {
        if (this.factory == null) {
            ProfileSupport support = this.ps.getProfileSupport();
            this.factory = support.getProfileFactory();
            assert this.factory != null;
        }
        return this.factory;
    }
    
    protected boolean canCreate(ToolkitContext tkContext, Cookie cookie) {
        Context context = tkContext.getIdeContext();
        oracle.jdeveloper.deploy.spi.ProfileFactory.SpiData spi =
            oracle.jdeveloper.deploy.spi.ProfileFactory.SpiData.getInstance(context);
        // Bound without a check; createProfile asserts it is non-null.
        DataContainer dataContainer = spi.getDataContainer();
        String requestedId = spi.getProfileId();
        ProfileInfo info = this.ps.getProfileInfo();
        if (info == null)
            return false;
        // When an id is requested, the id match alone decides; the cookie is bound below as for
        // a class request.
        if (requestedId != null && !requestedId.equals(info.getId()))
            return false;
        Class<? extends Profile> profileClass = spi.getProfileClass();
        // For example, with no id and a class of the right name from another class loader, the
        // identity test fails and false is returned.
        if (requestedId == null && (profileClass == null || 
            !profileClass.getName().equals(info.getProfileClassName()) || 
            profileClass != this.ps.getProfileClass()))
            return false;
        ProfileFactory factory = getFactory();
        // A null factory only trips the assert in getFactory when assertions are enabled;
        // otherwise it is refused here.
        if (factory == null)
            return false;
        cookie.bind(ProfileFactory.class, factory);
        cookie.bind(DataContainer.class, dataContainer);
        cookie.bind(Context.class, tkContext.getIdeContext());
        return true;
    }

    protected Profile createProfile(String name, Cookie cookie) {
        ProfileFactory factory = cookie.get(ProfileFactory.class);
        Context ctx = cookie.get(Context.class);
        DataContainer dc = cookie.get(DataContainer.class);
        assert factory != null;
        assert dc != null;
        assert ctx != null;
        return factory.create(name, dc, ctx);
    }

}

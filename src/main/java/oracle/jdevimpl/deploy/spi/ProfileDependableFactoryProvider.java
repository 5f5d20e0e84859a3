/*
 * Builds one DefaultProfileDependable for a profile element at SELF depth. The element-level
 * canCreate filters by getProfileClass, which is Profile unless overridden, and wraps the IDE
 * context in SpiData. It then hands off to the profile-level overload, which resolves a parent and
 * binds the spi data, the profile and the toolkit context for createDependables.
 */
package oracle.jdevimpl.deploy.spi;

import oracle.ide.Context;
import oracle.ide.model.DataContainer;
import oracle.ide.model.Dependable;
import oracle.ide.model.Element;
import oracle.jdeveloper.deploy.Profile;
import oracle.jdeveloper.deploy.spi.Cookie;
import oracle.jdeveloper.deploy.spi.DependableFactory;
import oracle.jdeveloper.deploy.spi.providers.AbstractDependableFactoryProvider;
import oracle.jdeveloper.deploy.tk.spi.ToolkitContext;
import oracle.jdevimpl.deploy.common.DefaultProfileDependable;

public class ProfileDependableFactoryProvider extends AbstractDependableFactoryProvider {
    
    protected Class<? extends Profile> getProfileClass() {
        return Profile.class;
    }
    
    protected boolean canCreate(Element element, 
                                ToolkitContext tkContext, 
                                Cookie cookie) {
        if (element == null) {
            System.out.println("Element is null");
        }
        if (!getProfileClass().isAssignableFrom(element.getClass())) {
            return false;
        }
        Context ideContext = tkContext.getIdeContext();
        DependableFactory.SpiData spi = 
            new DependableFactory.SpiData(ideContext);
        return canCreate((Profile)element, tkContext, spi, cookie);
    }
    
    protected boolean canCreate(Profile profile, ToolkitContext context, 
                                DependableFactory.SpiData spi, Cookie cookie) {
        // Requests for any depth other than SELF are refused.
        oracle.jdeveloper.deploy.DependableFactory.Parms.Depth depth = spi.getDepth();
        if (depth != oracle.jdeveloper.deploy.DependableFactory.Parms.Depth.SELF) {
            return false;
        }
        Element parent = spi.getParent();
        if (parent == null) {
            // With no parent in the spi data, the profile's own data container stands in for it.
            parent = profile.getDataContainer();
        }
        // A null parent fails this instanceof test, so a profile with neither parent is refused.
        if (parent instanceof DataContainer) {
            cookie.bind(DependableFactory.SpiData.class, spi);
            // The binding key is getProfileClass(), which createDependables looks up too.
            cookie.bind(getProfileClass(), profile);
            cookie.bind(ToolkitContext.class, context);
            return true;
        } else {
            return false;
        }
    }
    
    public Class getTypeForNarrow() {
        // The narrowing type follows getProfileClass, so a subclass that overrides it changes both
        // matching and narrowing together.
        return getProfileClass();
    }
    
    protected Dependable[] createDependables(Element element, Cookie cookie) {
        return new Dependable[]{
            new DefaultProfileDependable(cookie.get(getProfileClass()))};
    }
}

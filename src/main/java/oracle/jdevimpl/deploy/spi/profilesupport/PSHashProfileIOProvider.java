/*
 * Reads and writes hash-stored profiles through the ProfileHashIO of a ProfileSupport. A hash is
 * claimed when its PROFILE_CLASS_NAME entry equals the support's id and the element yields a
 * DataContainer. read strips that entry from a copy before io.create. write accepts only profiles
 * whose class is exactly the support's class. After serialising, it stores the id under
 * PROFILE_CLASS_NAME so that canRead recognises the hash later. The ProfileHashIO is fetched
 * lazily and cached.
 */
package oracle.jdevimpl.deploy.spi.profilesupport;

import javax.ide.util.MetaClass;

import oracle.ide.model.DataContainer;
import oracle.ide.model.Element;
import oracle.javatools.data.HashStructure;
import oracle.jdeveloper.deploy.Profile;
import oracle.jdeveloper.deploy.ProfileStorage;
import oracle.jdeveloper.deploy.spi.Cookie;
import oracle.jdeveloper.deploy.spi.profilesupport.ProfileHashIO;
import oracle.jdeveloper.deploy.spi.profilesupport.ProfileInfo;
import oracle.jdeveloper.deploy.spi.profilesupport.ProfileSupport;
import oracle.jdeveloper.deploy.spi.providers.AbstractHashProfileIOProvider;
import oracle.jdeveloper.deploy.tk.spi.ToolkitContext;

public class PSHashProfileIOProvider extends AbstractHashProfileIOProvider {
    final PS ps;
    /**
     * Cached by getHashIO once the support returns a non-null value.
     */
    ProfileHashIO io;
    boolean ioInitialized = false;
    
    PSHashProfileIOProvider(ProfileSupport profileSupport) {
        this.ps = new PS(profileSupport);
    }
    
    PSHashProfileIOProvider(MetaClass<ProfileSupport> profileSupportClass) {
        this.ps = new PS(profileSupportClass);
    }
    
    protected boolean canRead(Element element, 
                              HashStructure hash, 
                              ToolkitContext tkContext,
                              Cookie cookie) {
        ProfileInfo info = this.ps.getProfileInfo();
        if (info == null)
            return false;
        // Under this key the hash holds the support id that write stores, not necessarily a class
        // name.
        String idInHash = hash.getString(Profile.PROFILE_CLASS_NAME);
        String profileId = info.getId();
        assert profileId != null;
        // A missing entry gives null, which never equals the non-null profileId.
        if (!profileId.equals(idInHash))
            return false;
        if (getHashIO() == null) {
            return false;
        }
        DataContainer dc = null;
        // The container comes from the element itself or from a ProfileStorage; any other element
        // leaves dc null and is refused.
        if (element instanceof DataContainer) {
            dc = (DataContainer)element;
        } else if (element instanceof ProfileStorage) {
            ProfileStorage ps = (ProfileStorage)element;
            dc = ps.getDataContainer();
        }
        if (dc != null) {
            cookie.bind(ToolkitContext.class, tkContext);
            cookie.bind(DataContainer.class, dc);
            return true;
        }
        return false;
    }

    protected boolean canWrite(Element element, 
                               Profile profile, 
                               ToolkitContext tkContext,
                               Cookie cookie) {
        Class profileClass = profile.getClass();
        // Both the name and the Class identity must match, so a subclass, or a class with the same
        // name from another class loader, is refused.
        if (!profileClass.getName().equals(this.ps.getProfileClassName()) ||
            this.ps.getProfileClass() != profileClass) {
            return false;
        }
        if (getHashIO() == null) {
            return false;
        }
        cookie.bind(ToolkitContext.class, tkContext);
        return true;
    }
    
    protected Profile read(Element element, HashStructure hash, Cookie cookie) {
        ProfileHashIO io = getHashIO();
        DataContainer dataContainer = cookie.get(DataContainer.class);
        ToolkitContext tkContext = cookie.get(ToolkitContext.class);
        assert io != null;
        assert hash.containsKey(Profile.PROFILE_CLASS_NAME);
        // Copying keeps the caller's hash intact; only the copy loses the key before it reaches
        // the factory.
        HashStructure sanitized = hash.copyTo(HashStructure.newInstance());
        sanitized.remove(Profile.PROFILE_CLASS_NAME);
        return io.create(sanitized, dataContainer, tkContext.getIdeContext());
    }

    protected String getName(Element element,
                             HashStructure hash, Cookie cookie) {
        ProfileHashIO io = getHashIO();
        assert io != null;
        return io.getName(hash);
    }

    protected void write(Element element,
                         Profile profile, HashStructure hash, Cookie cookie) {
        ProfileHashIO io = getHashIO();
        String id = this.ps.getProfileInfo().getId();
        ToolkitContext tkContext = cookie.get(ToolkitContext.class);
        assert io != null;
        HashStructure toHash = io.toHashStructure(profile, element, tkContext.getIdeContext());
        toHash.copyTo(hash);
        // Put after the copy, so the id replaces any value that io wrote under this key.
        hash.putString(Profile.PROFILE_CLASS_NAME, id);
    }
    
    /**
     * A null result is not cached, so the support is asked again on the next call.
     */
    private synchronized ProfileHashIO getHashIO() {
        if (this.io == null) {
            ProfileSupport support = this.ps.getProfileSupport();
            this.io = support.getHashIO();
        }
        return this.io;
    }
}

/*
 * Reads and writes hash-stored profiles as NonmigratedProfile instances, but only while that
 * profile kind is enabled in the IDE context. Reading needs the element to be a DataContainer or a
 * ProfileStorage, and the hash to carry a non-empty profile name. read wraps the hash and attaches
 * the data container. write copies the profile's whole hash into the target.
 */
package oracle.jdevimpl.deploy.spi;

import oracle.ide.Context;
import oracle.ide.model.DataContainer;
import oracle.ide.model.Element;
import oracle.javatools.data.HashStructure;
import oracle.javatools.util.ModelUtil;
import oracle.jdeveloper.deploy.Profile;
import oracle.jdeveloper.deploy.ProfileStorage;
import oracle.jdeveloper.deploy.spi.Cookie;
import oracle.jdeveloper.deploy.spi.NonmigratedProfile;
import oracle.jdeveloper.deploy.spi.providers.AbstractHashProfileIOProvider;
import oracle.jdeveloper.deploy.tk.spi.ToolkitContext;

public class NonmigratedHashProfileIOProvider extends AbstractHashProfileIOProvider {
    
    private boolean isNonmigratedProfileEnabled(Context ctx) {
        return NonmigratedProfile.isEnabledInContext(ctx);
    }
    
    protected boolean canRead(Element element, 
                              HashStructure hash, 
                              ToolkitContext tkCtx,
                              Cookie cookie) {
        if (!isNonmigratedProfileEnabled(tkCtx.getIdeContext())) {
            return false;
        }
        // Any other element type cannot supply the data container that read attaches.
        if (!(element instanceof DataContainer) && !(element instanceof ProfileStorage)) {
            return false;
        }
        String profileName = hash.getString(Profile.PROFILE_NAME);
        // A missing or empty name rejects the hash; getName later returns this same entry.
        if (!ModelUtil.hasLength(profileName)) {
            return false;
        }
        return true;
    }
    
    protected boolean canWrite(Element element, 
                               Profile profile, 
                               ToolkitContext tkCtx,
                               Cookie cookie) {
        if (!isNonmigratedProfileEnabled(tkCtx.getIdeContext())) {
            return false;
        }
        // Once the kind is enabled, any non-null profile is accepted for writing, whatever its
        // class.
        return profile != null;
    }
    
    protected Profile read(Element element, HashStructure hash, Cookie cookie) {
        assert (element instanceof DataContainer) || (element instanceof ProfileStorage);
        Profile profile = new NonmigratedProfile(hash);
        if (element instanceof ProfileStorage) {
            profile.setDataContainer(((ProfileStorage)element).getDataContainer());
        }
        // If the element is both a ProfileStorage and a DataContainer, this second assignment is
        // the one that stays.
        if (element instanceof DataContainer) {
            profile.setDataContainer((DataContainer)element);
        }
        return profile;
    }
    
    protected String getName(Element element, HashStructure hash, Cookie cookie) {
        return hash.getString(Profile.PROFILE_NAME);
    }
    
    protected void write(Element element, Profile profile, HashStructure hash, Cookie cookie) {
        // Every entry of the profile's hash is copied, so the target receives the profile's full
        // stored state.
        profile.getHashStructure().copyTo(hash);
    }
}

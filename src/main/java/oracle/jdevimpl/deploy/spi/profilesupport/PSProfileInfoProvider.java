/*
 * Answers profile-info lookups from a ProfileSupport. create returns a builder from super.create
 * when the request names all profiles or this support's id. It also does so when the request names
 * a class that passes the name and subtype-mode check and is Profile itself or a supertype of the
 * support's class; otherwise it returns null. The remaining methods delegate to the ProfileInfo
 * that PS provides.
 */
package oracle.jdevimpl.deploy.spi.profilesupport;

import javax.ide.util.MetaClass;
import javax.swing.Icon;

import oracle.ide.Context;
import oracle.jdeveloper.deploy.Profile;
import oracle.jdeveloper.deploy.spi.ProfileInfo;
import oracle.jdeveloper.deploy.spi.profilesupport.ProfileSupport;
import oracle.jdeveloper.deploy.spi.providers.AbstractProfileInfoProvider;
import oracle.jdeveloper.deploy.tk.spi.AbstractToolkitBuilder;
import oracle.jdeveloper.deploy.tk.spi.ToolkitContext;

/**
 * An implementation of a ProfileInfoProvider that gets info from
 * a ProfileSupport instance.
 */
public class PSProfileInfoProvider extends AbstractProfileInfoProvider {
    final PS ps;
    
    PSProfileInfoProvider(ProfileSupport profileSupport) {
        this.ps = new PS(profileSupport);
    }
    
    PSProfileInfoProvider(MetaClass<ProfileSupport> profileSupportClass) {
        this.ps = new PS(profileSupportClass);
    }

    public AbstractToolkitBuilder create(ToolkitContext tkContext) {
        ProfileInfo.SpiData spi = ProfileInfo.SpiData.getInstance(tkContext.getIdeContext());
        // An id that matches neither case does not end the lookup; control falls through to the
        // class check.
        if (spi.getProfileId() != null) {
            if (spi.getProfileId().equals(ProfileInfo.SpiData.PROFILE_ID_ALL)) {
                return super.create(tkContext);
            } else if (spi.getProfileId().equals(this.ps.getProfileInfo().getId())) {
                return super.create(tkContext);
            }
        }
        Class<? extends Profile> pclass = spi.getProfileClass();
        if (pclass == null)
            return null;
        String thisClass = this.ps.getProfileClassName();
        // For example, a request for Profile with matchSubTypes off fails here unless the
        // support's class is named like Profile; with matchSubTypes on it passes and is accepted
        // below.
        if (!pclass.getName().equals(thisClass) && !spi.matchSubTypes()) {
            return null;
        }
        // Even when the names match, a different Class object with that name is not assignable, so
        // null is returned.
        return pclass == Profile.class || 
               pclass.isAssignableFrom(this.ps.getProfileClass()) ?
               super.create(tkContext) : null;
    }


    public Class<? extends Profile> getProfileClass() {
        return this.ps.getProfileClass();
    }

    public String getProfileClassName() {
        return this.ps.getProfileClassName();
    }

    /**
     * These getters use getProfileInfo without a null check, so they need a support that could be
     * created.
     */
    public String getId() {
        return this.ps.getProfileInfo().getId();
    }

    public boolean isApplicationLevel() {
        return this.ps.getProfileInfo().isApplicationLevel();
    }

    public boolean isProjectLevel() {
        return this.ps.getProfileInfo().isProjectLevel();
    }

    public boolean isAvailable(Context context) {
        return this.ps.getProfileInfo().isAvailable(context);
    }

    public String getShortLabel() {
        return this.ps.getProfileInfo().getShortLabel();
    }

    public String getLongLabel() {
        return this.ps.getProfileInfo().getLongLabel();
    }

    public Icon getIcon() {
        return this.ps.getProfileInfo().getIcon();
    }

    public String getToolTipText() {
        return this.ps.getProfileInfo().getToolTipText();
    }
}

/*
 * Holds a ProfileSupport that is either given directly or created on first use from a MetaClass.
 * It exposes that support's ProfileInfo, profile class and class name. Each of these returns null
 * when no support is available.
 */
package oracle.jdevimpl.deploy.spi.profilesupport;

import javax.ide.util.MetaClass;

import oracle.jdeveloper.deploy.Profile;
import oracle.jdeveloper.deploy.spi.profilesupport.ProfileInfo;
import oracle.jdeveloper.deploy.spi.profilesupport.ProfileSupport;

class PS {
    MetaClass<ProfileSupport> profileSupportClass;
    ProfileSupport profileSupport;

    PS(MetaClass<ProfileSupport> profileSupportClass) {
        this.profileSupportClass = profileSupportClass;
        this.profileSupport = null;
    }

    PS(ProfileSupport profileSupport) {
        this.profileSupport = profileSupport;
        this.profileSupportClass = null;
    }

    /**
     * Synchronized so that concurrent first calls create at most one instance.
     */
    protected synchronized ProfileSupport getProfileSupport() {
        if (this.profileSupport == null && 
            this.profileSupportClass != null) {
            try {
                this.profileSupport = this.profileSupportClass.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                // Clearing the class stops further attempts, so from then on this method returns
                // null.
                this.profileSupportClass = null;
            }
        }
        return this.profileSupport;
    }

    protected ProfileInfo getProfileInfo() {
        ProfileSupport ps = getProfileSupport();
        return ps == null ? null : ps.getProfileInfo();
    }
    
    protected Class<Profile> getProfileClass() {
        ProfileInfo info = getProfileInfo();
        return info == null ? null : info.getProfileClass();
    }
    
    protected String getProfileClassName() {
        ProfileInfo info = getProfileInfo();
        return info == null ? null : info.getProfileClassName();
    }
}

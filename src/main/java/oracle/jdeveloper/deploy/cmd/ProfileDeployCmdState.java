package oracle.jdeveloper.deploy.cmd;

import oracle.javatools.data.HashStructure;
import oracle.jdeveloper.deploy.Profile;
import oracle.jdevimpl.deploy.common.DefaultProfileDependable;

/**
 * State subclass used by {@link ProfileDeployCmd} 
 *
 */
public class ProfileDeployCmdState extends DeployCommandState {


    /**
     * Key under which the profile's dependable form is stored in the state's hash; getProfile,
     * setProfile and getProfileName must all use this same key.
     */
    static final String PROFILE_DEPENDABLE_KEY = "profileDependable";

    /**
     * No-arg constructor. The resultant state will not include any
     * information required to construct the target profile.
     */
    public ProfileDeployCmdState() {
        super();
    }

    /**
     * Constructs me by loading up my contents from hash
     *
     * @param hash
     */
    public ProfileDeployCmdState(HashStructure hash) {
        super(hash);
    }

    /**
     * Retrieves the Profile encased by this ProfileDeployCmdState. 
     * @return the Profile, or null if this state holds no profile data.
     */
    public Profile getProfile() {
        // The profile is rebuilt from the hash only once and then cached, so later changes made
        // directly to the hash under this key are not seen until setProfile is called.
        if (profile_ == null) {
            HashStructure profileHash =
                _hash.getHashStructure(PROFILE_DEPENDABLE_KEY);
            // A missing entry leaves profile_ null, so every call repeats the lookup until a
            // profile is set or found.
            if (profileHash == null)
                return null;
            DefaultProfileDependable dep =
                new DefaultProfileDependable(profileHash);
            profile_ = dep.getProfile();
        }
        return profile_;
    }

    /**
     * Sets the state to reference the input profile
     *
     * @param profile  
     */
    public void setProfile(Profile profile) {
        profile_ = profile;
        // Setting null also drops the stored entry so a later getProfile cannot rebuild the old
        // profile from the hash.
        if (profile_ == null) {
            _hash.remove(PROFILE_DEPENDABLE_KEY);
        } else {
            DefaultProfileDependable dep =
                new DefaultProfileDependable(profile_);
            _hash.putHashStructure(PROFILE_DEPENDABLE_KEY,
                                   dep.getHashStructure());
        }
    }

    /**
     * Overriden to return ProfileDeployCmd.class;
     * @return ProfileDeployCmd.class;
     */
    protected Class<? extends DeployCommand> getCommandClass() {
        return ProfileDeployCmd.class;
    }

    /**
     * Retrieves the profile name. If this state does not contain a profile 
     * object, but its underlying HashStructure contains the name of the profile
     * then this method extracts the name from that HashStructure. Otherwise, it
     * returns the name of this state's profile object. 
     * 
     * @return the profile name, or null if this state holds no profile data
     */
    String getProfileName() {
        // Reads the name from the stored hash without resolving the profile, so the name is
        // available even when the profile itself has not been loaded.
        if (profile_ == null) {
            HashStructure profileHash =
                _hash.getHashStructure(PROFILE_DEPENDABLE_KEY);
            if (profileHash == null)
                return null;
            DefaultProfileDependable dep =
                new DefaultProfileDependable(profileHash);
            return dep.getHashStructure().getString("profileName");
        } else {
            return profile_.getName();
        }
    }

    private Profile profile_;
}

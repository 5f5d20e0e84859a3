package oracle.jdeveloper.deploy.spi.profilesupport;

import oracle.ide.Context;
import oracle.ide.model.Displayable;
import oracle.jdeveloper.deploy.Profile;

/**
 * The <code>ProfileInfo</code> interface is the abstraction for a collection
 * of annotations about a {@link Profile} which are static to any instance of
 * that {@code Profile}.  It is also the base API abstraction for determining
 * if a particular {@code Profile} is supported, and thus also provides the
 * ability to create a {@code Profile}.
 */
public interface ProfileInfo
extends Displayable {

    /**
     * Returns the Profile class
     * @return the Profile class
     */
    Class<Profile> getProfileClass();
    
    /**
     * Returns the name of the profile class supported by this provider
     * @return the name of the profile class supported by this provider
     */
    String getProfileClassName();
    
    /**
     * Returns the unique id for this profile
     * @return the unique id for this profile
     */
    String getId();

    /**
     * Returns true if this profile is applicable at the application level or false
     * if it only applies to the project level.
     * @return true if this profile is applicable at the application level or false
     * if it only applies to the project level.
     */
    boolean isApplicationLevel();

    /**
     * Returns true if this profile is applicable at the project level or false
     * if it only applies to the application level.
     * @return true if this profile is applicable at the project level or false
     * if it only applies to the application level.
     */
    boolean isProjectLevel();
    
    /**
     * Returns true if this profile is applicable to the {@code context} or false
     * otherwise.
     */
    boolean isAvailable( Context context );

}

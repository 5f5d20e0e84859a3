package oracle.jdeveloper.deploy.common;

import oracle.ide.model.DataContainer;
import oracle.ide.model.Dependable;
import oracle.jdeveloper.deploy.Profile;

/**
 * Interface for exposing dependencies to objects <strong>outside</strong> of
 * the containing <code>EnterpriseObject</code> for the purposes of displaying
 * and keeping consistent all deployment profiles that live in
 * <code>EnterpriseObject</code> content.
 */
public interface ProfileDependable extends Dependable {

    /**
     * Gets the <code>oracle.jdeveloper.deploy.Profile</code> instance to which
     * this dependable is bound
     *
     * @return the <code>oracle.jdeveloper.deploy.Profile</code> instance
     */
    Profile getProfile();

    /**
     * Gets the profile wrapper or a <code>Profile</code> that implements the
     * specified <code>profileType</code>
     *
     * @param profileType the profile type
     * @return the profile
     */
    <T> T getProfile(Class<T> profileType);

    /**
     * Returns the <code>oracle.ide.model.DataContainer</code> instance used to
     * associate the profile with the containing <code>EnterpriseObject</code>.
     *
     * @return a container
     */
    DataContainer getDataContainer();

    /**
     * Gets whether the resource to which this object is bound exists in the IDE
     * node model.
     *
     * @return whether the resource to which this object is bound exists in the
     *         IDE node model
     */
    boolean doesExist();
}

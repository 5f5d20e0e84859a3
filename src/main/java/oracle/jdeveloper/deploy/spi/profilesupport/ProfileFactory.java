package oracle.jdeveloper.deploy.spi.profilesupport;

import oracle.ide.Context;
import oracle.ide.model.DataContainer;
import oracle.jdeveloper.deploy.Profile;

/**
 * The <code>ProfileFactory</code> interface is the abstraction for a
 * toolkit which can validate and verify the data of a {@code ProeprtyBundle}
 * before creating one.  It will never see a partially build {@code ProeprtyBundle}.  
 * During validation it is acceptable to store the validated data for usage in its creation.
 * The {@link oracle.ide.Context} is used for data
 *
 * @see oracle.jdeveloper.deploy.spi.ProfileFactory.SpiData
 */
public interface ProfileFactory {

    /**
     * Creates a new profile based on the provided profile id, 
     * data container used for storage, and the {@link oracle.ide.Context}.
     */
    Profile create(String profileId, DataContainer dataContainer, Context context);
}

package oracle.jdeveloper.deploy.spi;

import oracle.jdeveloper.deploy.Profile;
import oracle.jdeveloper.deploy.tk.Toolkit;

/**
 * The <code>ProfileWriter</code> interface is the API for a toolkit which can
 * persist the data from a {@link Profile} back to the {@link DataContainer}.
 *
 */
public interface ProfileWriter extends Toolkit {

    /**
     * Removes all the {@link Profile}s from the physical {@link DataContainer}.
     * This method may modify the {@link DataContainer}, and generally leave it
     * dirty. It will never save the {@code DataContainer}.
     */
    void removeAll();


    /**
     * @param name The name of the profile to be removed
     * @return true if the Profile was removed, false otherwise.
     */
    boolean removeByName(final String name);
    
    /**
     * @param  profile The profile to be removed
     * @return true if the Profile was removed, false otherwise.
     */
    boolean remove(Profile profile);

    /**
     * Transfers the {@link Profile} data to the {@link DataContainer}.
     *
     * Generally writing should occur following a validation, as
     * the act of validation produces the processable data of the Profile
     * which will be committed to the DataContainer here.
     *
     * In those cases where the parent {@code Profile} is a known subtype, 
     * that is to say, when the parent object is of the same type as the 
     * {@code ProfileInfo} object, the data provided by {@link 
     * Profile#getProcessableData} will have the type for that {@code
     * ProfileType}.
     *
     * However in those cases where the .  Instead the processed data will only be
     * Property objects, either directly or in a {@link DataBag} which are processed
     * by the ProfileInfo profile type, but will not be fully typed.
     *
     * @param profile the profile to be written
     * @return true if the {@code profile} was written.
     */
    boolean write(Profile profile);
}

package oracle.jdeveloper.deploy.spi;

import oracle.jdeveloper.deploy.tk.Toolkit;

/**
 * The <code>ProfileRecognizer</code> interface is the API abstractoin for
 * a toolkit which can recognize whether this provider supports a {@link
 * DataContainer} in order for a given {@link ProfileFactory} to create 
 * supporting content for the new profile.
 */
public interface ProfileRecognizer extends Toolkit {

    /**
     * Describes the profile type this recognizer supports. It pairs with the factory below, which
     * creates profiles of that type.
     */
    ProfileInfo getProfileInfo();
    
    ProfileFactory getProfileFactory();

}

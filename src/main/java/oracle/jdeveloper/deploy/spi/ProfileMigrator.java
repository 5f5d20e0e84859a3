package oracle.jdeveloper.deploy.spi;

import oracle.jdeveloper.deploy.Profile;
import oracle.jdeveloper.deploy.tk.Toolkit;

/**
 * The <code>ProfileMigrator</code> interface is the abstraction for a
 * toolkit which can migrate an older or unsupported version of a profile
 * to a current version.
 */
public interface ProfileMigrator extends Toolkit {

    /**
     * Migrates the given profile.
     * @return the resulting profile.
     */
    Profile migrate(Profile profile);

}

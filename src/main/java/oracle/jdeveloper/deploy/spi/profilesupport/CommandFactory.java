package oracle.jdeveloper.deploy.spi.profilesupport;

import oracle.ide.Context;
import oracle.jdeveloper.deploy.Profile;
import oracle.jdeveloper.deploy.cmd.DeployCommand;

/**
 * The <code>CommandFactory</code> interface is the API abstraction for a 
 * toolkit which can create a DeployCommand for a given set of input data an 
 * command builder interface type.  The Command is constructed 
 * such that the caller need only perform Command.validate () and Command.perform ()
 * to initiate a deployment.
 */
public interface CommandFactory {
    
    /**
     * Builds the deploy command for the profile, with parentObject and context as its
     * surroundings. The caller then only validates and performs it.
     */
    DeployCommand create
    (Object parentObject, Profile profile, Context context);
}

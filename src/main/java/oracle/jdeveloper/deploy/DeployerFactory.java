package oracle.jdeveloper.deploy;

/**
 * Object which instantiates a {@link Deployer} to perform a deployment operation
 * in a given sequence using the {@link DeployShell} instance supplied.
 *
 * @see Deployer
 * @see DeploymentManager
 * @see DeployShell
 * @see DeployerListener
 */
public interface DeployerFactory {

    /**
     * Creates a new Deployer to perform the deployment operation.
     *
     * @param sequence the deployment sequence number
     * @param shell the deployment data for this deployment operation.
     * @return the <code>Deployer</code> for the current
     * deployment operation.
     */
    Deployer newDeployer( int sequence, DeployShell shell );
}

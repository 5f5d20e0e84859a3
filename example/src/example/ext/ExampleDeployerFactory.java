package example.ext;

import oracle.jdeveloper.deploy.DeployShell;
import oracle.jdeveloper.deploy.Deployer;
import oracle.jdeveloper.deploy.DeployerFactory;
import oracle.jdeveloper.deploy.DeploymentConstants;

/**
 * The example extension's deployer factory: packaging an ExampleProfile gives an ExampleDeployer.
 */
public class ExampleDeployerFactory implements DeployerFactory {
  public Deployer newDeployer(int sequence, DeployShell shell) {
    // Only the packaging step gets a deployer. Every other sequence gets null, so this extension
    // takes no part there.
    return sequence == DeploymentConstants.PACKAGING_SEQUENCE ? new ExampleDeployer(sequence) : null;
  }
}

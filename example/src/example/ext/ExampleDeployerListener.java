package example.ext;

import oracle.jdeveloper.deploy.DefaultDeployerListener;
import oracle.jdeveloper.deploy.DeployEvent;
import oracle.jdeveloper.deploy.VetoableDeployException;

/**
 * The example extension's deployer listener: it logs the start and the end of each deploy of an
 * ExampleProfile.
 */
public class ExampleDeployerListener extends DefaultDeployerListener {
  @Override
  public void willDeploy(DeployEvent event) throws VetoableDeployException {
    // Runs before each deploy. It only logs and never vetoes.
    event.getShell().getLogger().info("Example listener: deploying " + event.getDeployer());
  }

  @Override
  public void deployed(DeployEvent event) {
    // Logs through the same shell logger once the deploy is done.
    event.getShell().getLogger().info("Example listener: deployed " + event.getDeployer());
  }
}

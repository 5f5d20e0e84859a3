/*
 * Gives each deploy-phase callback of DeployerListener an empty body, so a subclass overrides only
 * the phases it needs and inherits no-op handling for the rest.
 */
package oracle.jdeveloper.deploy;

public class DefaultDeployerListener implements DeployerListener {
  /**
   * Only this method and the next two declare VetoableDeployException, so only their overrides may
   * throw that checked exception.
   */
  public void willPrepare(DeployEvent event) throws VetoableDeployException {
  }

  public void prepared(DeployEvent event) throws VetoableDeployException {
  }

  public void willDeploy(DeployEvent event) throws VetoableDeployException {
  }

  public void deployed(DeployEvent event) {
  }

  public void willFinish(DeployEvent event) {
  }

  public void finished(DeployEvent event) {
  }

  public void willCancel(DeployEvent event) {
  }

  public void cancelled(DeployEvent event) {
  }
}

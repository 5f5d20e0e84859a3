package oracle.jdeveloper.deploy;

import java.util.EventListener;

/**
 * <p>
 * Listens to <code>Deployer</code> events.
 * </p>
 *
 * @see DeploymentManager
 * @see Deployer
 */
public interface DeployerListener extends EventListener {

	/**
	 * Fired before a {@link Deployer} is prepared.
	 * <p>
	 * Listeners may throw
	 * {@link VetoableDeployException} to signal not to continue.
	 * </p>
	 *
	 * @param event the event
	 * @throws VetoableDeployException to veto, usually to halt a deployment. 
	 */
	public void willPrepare(DeployEvent event) throws VetoableDeployException;

	/**
	 * Fired after a {@link Deployer} has been prepared.
	 * <p>
	 * Listeners may throw
	 * {@link VetoableDeployException} to signal not to continue.
	 * </p>
	 *
	 * @param event the event
	 * @throws VetoableDeployException to veto, usually to halt a deployment. 
	 */
	public void prepared(DeployEvent event) throws VetoableDeployException;

	/**
	 * Fired before a {@link Deployer} deploys.
	 * <p>
	 * Listeners may throw
	 * {@link VetoableDeployException} to signal not to continue.
	 * </p>
	 *
	 * @param event the event
	 * @throws VetoableDeployException to veto, usually to halt a deployment. 
	 */
	public void willDeploy(DeployEvent event) throws VetoableDeployException;

	/**
	 * Fired after a {@link Deployer} has deployed.
	 *
	 * @param event the event
	 */
	public void deployed(DeployEvent event);

	/**
	 * Fired before a {@link Deployer} finishes.
	 *
	 * @param event the event
	 */
	public void willFinish(DeployEvent event);

	/**
	 * Fired after a {@link Deployer} has finished.
	 *
	 * @param event the event
	 */
	public void finished(DeployEvent event);

	/**
	 * Fired before a {@link Deployer} is cancelled.
	 *
	 * @param event the event
	 */
	public void willCancel(DeployEvent event);

	/**
	 * Fired after a {@link Deployer} has been cancelled.
	 *
	 * @param event the event
	 */
	public void cancelled(DeployEvent event);
}

package oracle.jdeveloper.deploy;

/**
 * <p>
 * All <code>Deployer</code> instances must implement this interface. 
 * </p><p>
 * This interface is used by the <code>DeploymentManager</code> to perform the
 * 'pre' and 'post' deployment methods.  The deployment life-cycle is as follows:
 * {@link #prepare(int, DeployShell)}, {@link #deploy(int, DeployShell)}, 
 * {@link #finish(int, DeployShell)}, while {@link #cancel(int, DeployShell)} 
 * may replace any or all of the former 3. Deployers are created by factories registered 
 * using {@link oracle.jdeveloper.deploy.DeploymentManager#registerDeployerFactory(Class, Class, DeployerFactory)}.
 * </p><p>
 * Keywords:
 * </p>
 * <ul>
 *    <li>
 *       <strong><code>Preparation</code></strong>
 *       - The deployer should make sure that everything is prepared for the run.
 *    </li>
 *    <li>
 *       <strong><code>Deployment</code></strong>
 *       - Actually performing the deployment operation.
 *    </li>
 *    <li>
 *       <strong><code>Finishing</code></strong>
 *       - Cleanup and any remaining pieces such as closing streams and refreshing 
 *       the editors.
 *    </li>
 *    <li>
 *       <strong><code>Cancellation</code></strong>
 *       - Aborting an in-progress deployment.
 *    </li>
 * </ul>
 *
 * @see DeploymentManager
 * @see DeployShell
 * @see DeployerListener
 */
public interface Deployer
{
 /**
   * The Deployer shall perform any initialization needed before deployment.
   * @param sequence the deployment sequence number
   * @param shell the context and deployment specific properties
   */
  public void prepare( int sequence,
                       DeployShell shell ) throws DeployException;
  /**
   * Performs the deployment operation.
   * @param sequence the deployment sequence number
   * @param shell the context and deployment specific properties
   */
  public void deploy( int sequence,
                      DeployShell shell ) throws DeployException;
  /**
   * Finish up. Perform deployment clean-up operations, if the 'prepare' method
   * had any side-effects which need to be reverted.
   *
   * @param sequence The deployment sequence number to finish.
   * @param shell The context for the current deployment run.
   */
  public void finish( int sequence,
                      DeployShell shell );
  /**
   * Cancels an in-progress deployment.
   *
   * @param sequence the deployment sequence number
   * @param shell the context and deployment specific properties.
   */
  public void cancel( int sequence,
                      DeployShell shell );
  /**
   * Tests this <code>Deployer</code> to see if it will perform
   * deployment in the given deployment sequence.
   *
   * @param sequence the current deployment sequence number.
   * @return <code>true</code> if this <code>Deployer</code>
   *         wishes to be part of the upcoming deployment operation.
   */
  public abstract boolean canDeploy(int sequence);
}

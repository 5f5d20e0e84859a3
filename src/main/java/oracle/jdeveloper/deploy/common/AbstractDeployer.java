package oracle.jdeveloper.deploy.common;

import java.util.logging.Level;

import oracle.ide.util.Assert;
import oracle.jdeveloper.deploy.DeployEvent;
import oracle.jdeveloper.deploy.DeployException;
import oracle.jdeveloper.deploy.DeployShell;
import oracle.jdeveloper.deploy.Deployer;
import oracle.jdeveloper.deploy.DeploymentManager;
import oracle.jdeveloper.deploy.ProgressState;
import oracle.jdeveloper.deploy.res.CmdBundle;
import oracle.jdeveloper.deploy.shell.ShellAdapter;
import oracle.jdeveloper.deploy.spi.ProgressEvent;
import oracle.jdeveloper.deploy.spi.ProgressListener;
import oracle.jdeveloper.deploy.spi.ProgressObject;
import oracle.jdevimpl.deploy.fwk.ListenerSupport;
import oracle.jdevimpl.deploy.fwk.SequenceDeployer;

/**
 * Base class representing a deployer in the deployment framework.
 *  <p>
 * AbstractDeployer represents one deployer in the deployment framework.
 * <p>
 * Extensions to the framework should derive from AbstractDeployer with
 * their implementation of the deployImpl() method.
 */
public abstract class AbstractDeployer
  implements Deployer, ProgressListener {

  private boolean deploymentCancelled_ = false;

  /**
   * Creates a AbstractDeployer associated with the given deployment
   * sequence.
   *
   * @param deploymentSequenceId the deployment sequence id
   */
  public AbstractDeployer(int deploymentSequenceId) {
    sequenceId_ = deploymentSequenceId;
  }

  /**
   * Returns deployer's sequence id.
   */
  public int getSequenceId() {
    return sequenceId_;
  }

  /**
   * The deployer returns true if the given sequence id is its own
   * sequence id.
   *
   * @param deploySequenceId the deployment sequence id
   */
  @Override
  public boolean canDeploy(int deploySequenceId) {
    return sequenceId_ == deploySequenceId;
  }

  public String getName() {
    return this.getClass().getName();
  }

  private void throwCancelDeployException()throws DeployException {
    throw new DeployException(CmdBundle.get("DEPLOYMENT_CANCELLED"));
  }

  private void checkIfCancelled(ProgressObject runner) throws DeployException {
    if ((runner != null) && runner.getState().equals(ProgressState.CANCELLING)) {
      // Cancellation requested
      throwCancelDeployException();
    }
  }

  @Override
  public void prepare(int deploySequenceId, DeployShell shell)
           throws DeployException {

    ProgressObject runner = null;        
    
    // Every step from the push to the pop sits inside the try, so the listener added below is
    // always removed again, even when a cancel check or prepareImpl throws.
    try {

      Assert.startTracking(this.getClass().getName() + "-" + Thread.currentThread().getName());
      Assert.markTracking(this.getClass().getName() + "-" + Thread.currentThread().getName());
      
      // The push is matched by the pop in the finally below, also when a step throws.
      shell.getSequenceStack().push(sequenceId_);

      runner = ShellAdapter.getInstance(shell).getDeploymentProgressObject();

      if (runner != null) {
        runner.addProgressListener(this);
      }

      // If the deployment is in canceling stage, then safe to throw
      checkIfCancelled(runner);

      DeployEvent deployEvent =
        createEvent(deploySequenceId, getSequenceId(), shell);

      shell.getLogger().log(Level.FINE, "Firing willPrepare event on {0}",
                            this);
      listenerSupport_.fireWillPrepare(deployEvent);

      Assert.check(
        oracle.jdevimpl.deploy.fwk.DeploymentManager.printDebug("deployer.prepare." +
                                          DeploymentManager.getDeploymentSequenceName(sequenceId_) +
                                          ".begin", this.toString()));

      try {
        shell.getLogger().log(Level.FINE, "Calling prepareImpl on {0}",
                              this);
        prepareImpl(deploySequenceId, shell);
      } catch (DeployException e) {
        e.setSource(this);
        throw e;
      }
      
      Assert.check(
        oracle.jdevimpl.deploy.fwk.DeploymentManager.printDebug("deployer.prepare." +
                                          DeploymentManager.getDeploymentSequenceName(sequenceId_) +
                                          ".end", this.toString()));

      shell.getLogger().log(Level.FINE, "Firing prepared event on {0}",
                            this);
      listenerSupport_.firePrepared(deployEvent);

      // If the deployment is in canceling stage, then safe to throw
      checkIfCancelled(runner);
    }
    finally {
      shell.getSequenceStack().pop();
      if (runner != null) {
        runner.removeProgressListener(this);
      }
    }
  }
    
  /**
   * Deploys the object.
   *
   * @param deploySequenceId is the sequence number telling deployer
   *  which target sequence is being processed.
   * @param shell used to identify which target is being deployed to.
   */
  @Override
  public void deploy(int deploySequenceId, DeployShell shell)
           throws DeployException {

    // The progress object is looked up before the try, so a failure in this lookup leaves no
    // listener to remove.
    ProgressObject runner = ShellAdapter.getInstance(shell).getDeploymentProgressObject();

    try {
      shell.getSequenceStack().push(sequenceId_);

      if (runner != null) {
        runner.addProgressListener(this);
      }

      // If the deployment is in canceling stage, then safe to throw
      checkIfCancelled(runner);


      DeployEvent deployEvent =
        createEvent(deploySequenceId, getSequenceId(), shell);
      listenerSupport_.fireWillDeploy(deployEvent);

      Assert.check(
        oracle.jdevimpl.deploy.fwk.DeploymentManager.printDebug("deployer.deploy." +
                                          DeploymentManager.getDeploymentSequenceName(sequenceId_) +
                                          ".begin", this.toString()));

      try {
        deployImpl(deploySequenceId, shell);
      } catch (DeployException e) {
        e.setSource(this);
        throw e;
      }
      
      Assert.check(
        oracle.jdevimpl.deploy.fwk.DeploymentManager.printDebug("deployer.deploy." +
                                          DeploymentManager.getDeploymentSequenceName(sequenceId_) +
                                          ".end", this.toString()));

      listenerSupport_.fireDeployed(deployEvent);

      // If the deployment is in canceling stage, then safe to throw
      checkIfCancelled(runner);
    }
    finally {
      shell.getSequenceStack().pop();
      if (runner != null) {
        runner.removeProgressListener(this);
      }
    }
    }

  /**
   * Returns whether a cancel event was received by this deployer.
   *
   * @return Is this deployment cancelled.
   */
  protected boolean isDeploymentCancelled() {
    // This flag is set only by handleEvent and is never cleared, so once a cancel event arrives it
    // stays true for the life of the deployer.
    return deploymentCancelled_;
  }

  /**
   * Implement ProgressListener interface
   *
   * @param dpe the progress event that will be handled
   */
  @Override
  public void handleEvent(ProgressEvent dpe) {
    // Only cancel events change state here; every other event type is ignored.
    if ( dpe.getType().equals( ProgressEvent.CANCEL_EVENT_TYPE ) ) {
      deploymentCancelled_ = true;
    }
  }

  /**
   * Throws a deployment exception if the cancellation condition was set.
   */
  public void throwExceptionIfCancelEventReceived() throws DeployException {
    if ( deploymentCancelled_ ) {
      throwCancelDeployException();
    }
  }

  @Override
  public void finish(int deploySequenceId, DeployShell shell){
    // Unlike prepare and deploy, finish and cancel have no try/finally and no cancellation checks,
    // so an exception from finishImpl leaves the stack pushed and tracking open.
    shell.getSequenceStack().push(sequenceId_);

    DeployEvent deployEvent =
      createEvent(deploySequenceId, getSequenceId(), shell);
    listenerSupport_.fireWillFinish(deployEvent);

    Assert.check(
      oracle.jdevimpl.deploy.fwk.DeploymentManager.printDebug("deployer.finish." +
                                        DeploymentManager.getDeploymentSequenceName(sequenceId_) +
                                        ".begin", this.toString()));

    finishImpl(deploySequenceId, shell);

    Assert.check(
      oracle.jdevimpl.deploy.fwk.DeploymentManager.printDebug("deployer.finish." +
                                        DeploymentManager.getDeploymentSequenceName(sequenceId_) +
                                        ".end", this.toString()));
    listenerSupport_.fireFinished(deployEvent);

    shell.getSequenceStack().pop();

    // Tracking was started and marked in prepare under the same class-and-thread key, so finish
    // must run on the same thread as prepare for the key to match.
    Assert.checkTracking(this.getClass().getName() + "-" + Thread.currentThread().getName(), this);

    Assert.endTracking(this.getClass().getName() + "-" + Thread.currentThread().getName());
  }

  
  @Override
  public void cancel(int deploySequenceId, DeployShell shell){
    shell.getSequenceStack().push(sequenceId_);

    DeployEvent deployEvent =
      createEvent(deploySequenceId, getSequenceId(), shell);
    listenerSupport_.fireWillCancel(deployEvent);

    Assert.check(
      oracle.jdevimpl.deploy.fwk.DeploymentManager.printDebug("deployer.cancel." +
                                        DeploymentManager.getDeploymentSequenceName(sequenceId_) +
                                        ".begin", this.toString()));

    cancelImpl(deploySequenceId, shell);

    Assert.check(
      oracle.jdevimpl.deploy.fwk.DeploymentManager.printDebug("deployer.cancel." +
                                        DeploymentManager.getDeploymentSequenceName(sequenceId_) +
                                        ".end", this.toString()));
    listenerSupport_.fireCancelled(deployEvent);
    shell.getSequenceStack().pop();
  }

  protected void prepareImpl(int deploySequenceId, DeployShell shell)
    throws DeployException {
  }
  
  
  /**
   * Deploys the artifact (Deployables).
   *
   * The deploy method should perform the actual deployment operations
   * on the artifact (Deployables).
   *
   * @param deploySequenceId is the sequence number telling deployer
   *  which target sequence is being processed.
   * @param shell used to identify which target is being deployed to.
   */
  protected abstract void deployImpl(int deploySequenceId, DeployShell shell)
    throws DeployException;

  protected void finishImpl(int deploySequenceId, DeployShell shell) {
    // the default implementation is to do nothing.
    return;
  }
  
  protected void cancelImpl(int deploySequenceId, DeployShell shell) {
    // the default implementation is to do nothing.
    return;
  }
  
   /**
    * A single event object is reused for every phase and its fields are overwritten on each call,
    * so a listener that keeps the event sees later values. Synchronizing keeps one thread's three
    * setters from mixing with another's.
    */
   private synchronized DeployEvent createEvent(int originalSequence,
                                                int currentSequence,
                                                DeployShell shell) {
    if (deployEvent_ == null)
      deployEvent_ = DeployEvent.create(0, 0, null, unwrap(this));

    deployEvent_.setOriginalSequence(originalSequence);
    deployEvent_.setCurrentSequence(currentSequence);
    deployEvent_.setShell(shell);
    return deployEvent_;
  }

  /**
   * Recurses through nested SequenceDeployer wrappers until it reaches a deployer that is not one.
   */
  private static Deployer unwrap(Deployer deployer) {
    if (deployer instanceof SequenceDeployer) {
      return unwrap(((SequenceDeployer)deployer).getDeployer());
    }
    return deployer;
  }

  @Override
  public String toString() {
    return "<deployer " +
    " class=\"" +   this.getClass().getName() + "\"" +
      " seqId=\"" +  sequenceId_ + "\"" +
      " seqName=\"" +  DeploymentManager.getDeploymentSequenceName(sequenceId_) + "\"" +
      "/>";
  }

  private DeployEvent deployEvent_ = null;
  private int sequenceId_;
  private ListenerSupport listenerSupport_ = DeploymentManager.getProfileListenerSupport();
}

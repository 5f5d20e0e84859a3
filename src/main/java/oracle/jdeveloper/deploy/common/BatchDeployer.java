package oracle.jdeveloper.deploy.common;

import java.util.Arrays;

import oracle.ide.util.Assert;
import oracle.jdeveloper.deploy.DeployException;
import oracle.jdeveloper.deploy.DeployShell;
import oracle.jdeveloper.deploy.Deployer;
import oracle.jdeveloper.deploy.StateException;
import oracle.jdeveloper.deploy.StatefulDeployer;
import oracle.jdeveloper.deploy.contrib.Listener;
import oracle.jdeveloper.deploy.eventhub.EventHandler;
import oracle.jdeveloper.deploy.events.DeployerStateChange;
import oracle.jdevimpl.deploy.fwk.DeploymentManager;

/**
 * This class orchestrates the deployment of several <code>Deployer</code>,
 * assembled in a single array.<p>
 *
 * The deployment of each <code>Deployer</code> must succeed in order to
 * deploy them all. Then, this implementation provides a pessimistic algorithm to
 * cancel and finish methods.<br>
 * This includes cancelling the deployer first that didn't realise <code>
 * prepare()</code> completely in case of failure.
 */
public final class BatchDeployer extends AbstractStatefulDeployer {

  // Each component of the deployer.
  private final Deployer[] deployers_;

  // Keep track of the deployer that realised its <code>prepare()</code>
  // method so they can be cancelled properly in case of a failure
  private final boolean[] deployerPrepared_;

  /**
   * One handle per child, indexed like deployers_; an entry stays null for a child that is not a
   * StatefulDeployer or before addStateChangeListeners() runs.
   */
  private final StatefulDeployer.Handle[]   listeners_;

  /**
   * Set by the invalidation listener for each child that reported its own invalidation, so
   * invalidateState() does not invalidate that child a second time.
   */
  private final boolean[]  invalidatedDeployers_;

  /**
   * Guards against firing the composite's invalidation event more than once when several children
   * invalidate themselves.
   */
  private boolean          invalidated_                  = false;




  /**
   * Stays false until addStateChangeListeners() runs, so enableListeners() and disableListeners()
   * return at once before any handles exist.
   */
  private boolean       stateListenersEnabled          = false;


  /**
   * Create a deployer that orchestrates the deployment of multiple <code>
   * Deployer</code>.
   *
   * @param deploySequenceId the sequence id of this deployer
   * @param deploySequenceIds the sequence ids of the components of this deployer
   */
  public BatchDeployer(int deploySequenceId, int[] deploySequenceIds) {
    super(deploySequenceId);
    // A null array stops here; an empty array is accepted and yields a batch with no children,
    // whose phases do nothing.
    Assert.check((deploySequenceIds != null), "Illegal argument: Parameter deployers canot be null");
    deployers_ = new Deployer[deploySequenceIds.length];
    listeners_ = new StatefulDeployer.Handle[deployers_.length];
    invalidatedDeployers_ = new boolean[deployers_.length];
    for (int i = 0; i < deploySequenceIds.length; i++) {
      int id = deploySequenceIds[i];
      // A child with the batch's own id would be indistinguishable from the batch in canDeploy().
      Assert.check((id != deploySequenceId), "BatchDeployer Id cannot be same as its children.");
      deployers_[i] = new DynamicDeployer(deploySequenceIds[i]);
    }
    deployerPrepared_ = new boolean[deployers_.length];
  }

  /**
   * Get the deployers included in this composite.
   *
   * @return an array of <code>Deployer</code>
   */
  public Deployer[] getDeployers() {
      return deployers_;
  }



  /**
   * The flag is set before prepare() is called, so a child whose prepare() throws part way is
   * still finished or cancelled later. A child after the failing one keeps false and is skipped.
   */
  public void prepareImpl(int deploySequenceId, DeployShell shell) throws DeployException {
    // Flags left by an earlier run are cleared first.
    Arrays.fill(deployerPrepared_, false);
    // Call prepare for each deployer sequentially
    for (int i = 0; i < deployers_.length; i++) {
      // If the following returns, consider we can do finish
      // for this deployer
      deployerPrepared_[i] = true;

      Assert.check(DeploymentManager.printDebug("deployer.prepare.begin",
                                                this + "(" + i + " of " + deployers_.length + ")") );

      deployers_[i].prepare(deploySequenceId, shell);

      Assert.check(DeploymentManager.printDebug("deployer.prepare.end",
                                                this + "(" + i + " of " + deployers_.length + ")") );
    }
  }

  /**
   * Any child's exception stops the loop, so later children are never deployed and the failure
   * reaches the caller.
   */
  public void deployImpl(int deploySequenceId, DeployShell shell) throws DeployException {
    // Call deploy for each deployer sequentially
    for (int i = 0; i < deployers_.length; i++) {
      Assert.check(DeploymentManager.printDebug("deployer.deploy.begin",
                                                this + "(" + i + " of " + deployers_.length + ")") );

      deployers_[i].deploy(deploySequenceId, shell);

      Assert.check(DeploymentManager.printDebug("deployer.deploy.end",
                                                this + "(" + i + " of " + deployers_.length + ")") );
    }
  }

  /**
   * Only children flagged by prepareImpl() are finished; with three children where the second
   * failed prepare, the first two are finished and the third is not.
   */
  public void finishImpl(int deploySequenceId, DeployShell shell) {
    // Call finish for each deployer sequentially IFF prepare was called
    for (int i = 0; i < deployers_.length; i++) {
      if (deployerPrepared_[i]) {
        Assert.check(DeploymentManager.printDebug("deployer.finish.begin",
                                                  this + "(" + i + " of " + deployers_.length + ")") );

        deployers_[i].finish(deploySequenceId, shell);

        Assert.check(DeploymentManager.printDebug("deployer.finish.end",
                                                  this + "(" + i + " of " + deployers_.length + ")") );
      }
    }
  }

  /**
   * Cancels in reverse order, so the last prepared child is undone first, mirroring the order of
   * preparation.
   */
  public void cancelImpl(int deploySequenceId, DeployShell shell) {
    // Call cancel for each deployer in reverse sequentially IFF prepare was called
    for (int i = (deployers_.length - 1); i >= 0; i--) {
      if (deployerPrepared_[i]) {
        Assert.check(DeploymentManager.printDebug("deployer.cancel.begin",
                                                  this + "(" + i + " of " + deployers_.length + ")") );

        deployers_[i].cancel(deploySequenceId, shell);

        Assert.check(DeploymentManager.printDebug("deployer.cancel.end",
                                                  this + "(" + i + " of " + deployers_.length + ")") );
      }
    }
  }

  /**
   * Returns true if this deployer itself can deploy the given sequence,
   * or else if at least one of its deployers can.
   * @return whether this deployer can deploy the given sequence.
   */
  public boolean canDeploy(int deploySequenceId) {
    // The batch's own answer wins; children are asked only when it cannot deploy the sequence, and
    // the first child that can ends the search.
    boolean ret = super.canDeploy(deploySequenceId);

    if (!ret) {
      for (int i = 0; i < deployers_.length; ++i) {
        ret = deployers_[i].canDeploy(deploySequenceId);
        if (ret) {
          return ret;
        }
      }
    }
    return ret;
  }

  /**
   * Outputs a text representation reflecting the sequence of deployers for debugging purposes.
   */
  public String toString() {
        return super.toString() + " " +  Arrays.toString(deployers_);
  }

  /**
   * Initializes the state of every deployer in this composite.
   *
   * @throws StateException if the state cannot be initialized in the current state.
   *
   */
  public void initializeState() throws StateException {
    synchronized (stateLockObject()) {
      // Child listeners are muted so each child's initialization does not trigger
      // fireStateChanged() on the batch; the batch reports once via super.
      disableListeners();
      for (int i = 0; i < deployers_.length; i++) {
        if (deployers_[i] instanceof StatefulDeployer) {
            StatefulDeployer hasState = (StatefulDeployer)deployers_[i];
            hasState.initializeState();
        }
      }
      // A fresh state: later invalidations, of the batch or of a child, are reported again.
      invalidated_ = false;
      Arrays.fill(invalidatedDeployers_, false);
      enableListeners();
      super.initializeState();
    }
  }

  /**
   * Invalidates the state for every deployer in this composite.
   *
   * @throws StateException if the state cannot be invalidated in the current state.
   */
  public void invalidateState() throws StateException {
    // Listeners are disabled before the lock is taken, unlike initializeState(), and re-enabled
    // only after it is released, also when a child throws.
    disableListeners();
    try {
      synchronized (stateLockObject()) {
        for (int i = 0; i < deployers_.length; i++) {
          if (deployers_[i] instanceof StatefulDeployer && !invalidatedDeployers_[i]) {
              StatefulDeployer hasState = (StatefulDeployer)deployers_[i];
              hasState.invalidateState();
          }
        }
        // Set before super.invalidateState() so a late child callback sees the batch already
        // invalidated and does not fire a second event.
        invalidated_ = true;
        super.invalidateState();
      }
    } finally {
      enableListeners();
    }
  }

  /**
   * Releases the state of every deployer in this composite.
   */
  public void releaseState() {
    synchronized (stateLockObject()) {
      disableListeners();
      for (int i = 0; i < deployers_.length; i++) {
        if (deployers_[i] instanceof StatefulDeployer) {
            StatefulDeployer hasState = (StatefulDeployer)deployers_[i];
            hasState.releaseState();
        }
      }
      enableListeners();
      super.releaseState();
    }
  }


  protected void addStateChangeListeners() {
    synchronized (stateLockObject()) {
      // From now on, the attached handles are enabled and disabled around state changes
      stateListenersEnabled = true;
      for (int i = 0; i < deployers_.length; i++) {
        if (deployers_[i] instanceof StatefulDeployer) {
          StatefulDeployer hasState = (StatefulDeployer)deployers_[i];
          // The returned handle is kept so the listener can be muted around state changes and
          // released in removeStateChangeListeners().
          listeners_[i] = hasState.attachStateChangeListener(new Listener<DeployerStateChange>() {
              @EventHandler
              public void onStateChanged(Object deployer) {
                  fireStateChanged();
              }

              @EventHandler
              public void onStateInvalidated(Object deployer) {
                  // Children are matched by identity to record which one invalidated itself.
                  for (int i = 0; i < deployers_.length; i++) {
                      if (deployers_[i]  == deployer) {
                          invalidatedDeployers_[i] = true;
                      }
                  }
                  if (!invalidated_) {
                      invalidated_ = true;
                      fireStateInvalidated();
                  }
              }

              @EventHandler
              public void onStateReleased(Object deployer) {
                // Children are released only through releaseState(), with listeners disabled, so
                // this event is not expected.
                assert(false);
              }
          });
        }
      }
    }
  }

  protected void removeStateChangeListeners() {
    synchronized (stateLockObject()) {
      for (int i = 0; i < deployers_.length; i++) {
        if (listeners_[i] != null) {
            // Nulling the slot makes a repeated removal a no-op and keeps enable or disable calls
            // off released handles.
            listeners_[i].release();
            listeners_[i] = null;
        }
      }
    }
  }


  private void enableListeners() {
      synchronized (stateLockObject()) {
        // This speedup the enable process over each handle
        if  (!stateListenersEnabled) {
          return;
        }
        for (int i = 0; i < deployers_.length; i++) {
          if (listeners_[i] != null) {
            listeners_[i].enable();
          }
        }
      }
  }

  private void disableListeners() {
      synchronized (stateLockObject()) {
        // This speedup the disable process over each handle
        if  (!stateListenersEnabled) {
          return;
        }
        for (int i = 0; i < deployers_.length; i++) {
          if (listeners_[i] != null) {
            listeners_[i].disable();
          }
        }
      }
  }

}

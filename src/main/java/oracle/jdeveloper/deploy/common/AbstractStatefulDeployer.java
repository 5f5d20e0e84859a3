package oracle.jdeveloper.deploy.common;

import oracle.jdeveloper.deploy.DeployException;
import oracle.jdeveloper.deploy.DeployShell;
import oracle.jdeveloper.deploy.StateException;
import oracle.jdeveloper.deploy.StatefulDeployer;
import oracle.jdeveloper.deploy.eventhub.EventHub;
import oracle.jdeveloper.deploy.eventhub.spi.AbstractHandle;
import oracle.jdeveloper.deploy.events.DeployerStateChange;
import oracle.jdeveloper.deploy.shell.ShellAdapter;

/**
 * Deployers extending this class handle deployment of 'stateful' objects.
 * State change events are delivered through a private event hub to listeners
 * attached with attachStateChangeListener() or
 * attachDisabledStateChangeListener().
 * <p>
 * For a deployment that is not stateful, initializeState() is called on
 * prepare and releaseState() on finish.
 * <p>
 * Invalidating the state while the deployer is preparing or deploying
 * aborts the operation with a DeployException.
 */
public abstract class AbstractStatefulDeployer
  extends AbstractDeployer
  implements StatefulDeployer {

  final EventHub hub;
  private int stateListenersEnabled = 0;
  private boolean initialized = false;
  private boolean released = false;
  private boolean isStateful = true;  
  private boolean prepared = false;
  
  private volatile boolean isInDeployerCodeBlock = false;
  
  public AbstractStatefulDeployer(int sequence) {
    super(sequence);
    hub = EventHub.createPrivateHub();
  }

  @Override
  public void prepare(int deploySequenceId, DeployShell shell)
    throws DeployException {
    
    // Statefulness is read from the shell on every prepare, so finish uses whatever value the last
    // prepare saw.
    isStateful = ShellAdapter.getInstance(shell).isStatefulDeployment();
    
    // For a non-stateful run, state is initialized once at most; a StateException becomes a
    // DeployException before any base-class work starts.
    if(!this.isStateful && !initialized) {
      try {
        initializeState();
        initialized = true;
      } catch (StateException exc) {
        throw new DeployException(exc);
      }
    }
    
    // While this flag is set, invalidating the state throws from the listener dispatch path, which
    // aborts the running prepare or deploy.
    isInDeployerCodeBlock = true;
    try {
      super.prepare(deploySequenceId, shell);
    } catch (RuntimeException exc) {
      // User code may wrap our exceptions into some other exception type.
      // Search the cause chain for the original DeployerStateException and
      // report it as a DeployException; otherwise re-throw the exception.
      DeployerStateException dse = DeployerStateException.getIfRecognizedException(exc);
      if(dse != null) {
        throw new DeployException("Could not complete prepare operation", dse);
      } else {
        throw exc;
      }
    } finally {
      isInDeployerCodeBlock = false;
      // Set in finally, so finish runs the base-class finish even when prepare failed.
      prepared = true;
    }
  }
  
  @Override
  public void finish(int deploySequenceId, DeployShell shell) {
    if (!this.isStateful && initialized && !released) {
      // Release happens at most once and only for state this deployer itself initialized in a
      // non-stateful run.
      releaseState();
    }
    
    // Without a prior prepare the base finish is skipped, since it would end tracking that was
    // never started.
    if(prepared) {
      super.finish(deploySequenceId, shell);
    }
  }
  
  @Override
  public StatefulDeployer.Handle attachStateChangeListener(Object listener) {
    StatefulDeployer.Handle handle = attachDisabledStateChangeListener(listener);
    handle.enable();
    return handle;
  }
  
  @Override
  public void deploy(int deploySequenceId, DeployShell shell)
    throws DeployException {
    isInDeployerCodeBlock = true;
    try {
      super.deploy(deploySequenceId, shell);
    } catch (RuntimeException exc) {
      // User code may wrap our exceptions into some other exception type.
      // Search the cause chain for the original DeployerStateException and
      // report it as a DeployException; otherwise re-throw the exception.
      DeployerStateException dse = DeployerStateException.getIfRecognizedException(exc);
      if(dse != null) {
        throw new DeployException("Could not complete deploy operation", dse);
      } else {
        throw exc;
      }
    } finally {
      isInDeployerCodeBlock = false;
    }
  }
  
  @Override
  public StatefulDeployer.Handle attachDisabledStateChangeListener(Object listener) {
    synchronized(stateLockObject()) {
      EventHub.Handle handle = 
        hub.attachDisabled(DeployerStateChange.class, listener);    
      // The handle is created disabled; state events are dispatched only after enable() sets
      // stateListenersEnabled.
      return new Handle(handle, false);
    }
  }
  
  /**
   * Must not return <code>null</code>.
   * 
   * @return object used to serialize modification of deployer state and
   * modification of deployer's internal state-related properties.
   * Defaults to <code>this</code> object instance.
   */
  protected Object stateLockObject() {
    return this;
  }

  @Override
  public void initializeState() {
    synchronized(stateLockObject()) {
      this.initialized = true;
      fireStateChanged();
    }
  }
  
  @Override
  public void invalidateState() {
    synchronized(stateLockObject()) {
      fireStateInvalidated();
    }
  }
  
  @Override
  public void releaseState() {
    synchronized(stateLockObject()) {
      this.released = true;
      fireStateReleased();
    }
  }

  protected void fireStateChanged() {
    // While no handle is enabled, state changes are not reported to listeners.
    if(this.stateListenersEnabled == 0) return;
    DeployerStateChange dispatcher = hub.getDispatcher(DeployerStateChange.class);
    dispatcher.stateChanged(this);
  }

  protected void fireStateInvalidated() {
    if(this.stateListenersEnabled == 0) return;
    DeployerStateChange dispatcher = hub.getDispatcher(DeployerStateChange.class);
    dispatcher.stateInvalidated(this);
    // Listeners are notified first and the exception follows, so they see the invalidation even
    // when it aborts the deployment.
    if(isInDeployerCodeBlock) {
      throw new DeployerStateException(
        "State invalidated during deployment");
    }
  }

  protected void fireStateReleased() {
    if(this.stateListenersEnabled == 0) return;
    DeployerStateChange dispatcher = hub.getDispatcher(DeployerStateChange.class);
    dispatcher.stateReleased(this);
  }
  
  protected void addStateChangeListeners() {}
  protected void removeStateChangeListeners() {}
  
  private class Handle extends AbstractHandle implements StatefulDeployer.Handle {
    Handle(EventHub.Handle delegate, boolean isEnabled) {
      super(delegate, isEnabled);
    }
    
    @Override
    protected void handleDisabled() {
      // Counted over all handles, so disabling one handle leaves the others' events going.
      if (--stateListenersEnabled == 0) removeStateChangeListeners();
    }

    @Override
    protected void handleEnabled() {
      if (++stateListenersEnabled == 1) addStateChangeListeners();
    }    
  }
  
  private static class DeployerStateException extends StateException {
    
    private static final long serialVersionUID = 2177241535823789526L;

    private DeployerStateException(String msg) {
      super(msg);
    }
    
    private static DeployerStateException getIfRecognizedException(Throwable e) {
      if(e == null) {
        return null;
      }
      
      Throwable next = e;
      do {
        // An exact class match is required; subclasses are not recognized.
        if(next.getClass() == DeployerStateException.class) {
          return (DeployerStateException) next;
        }
        
        e = next;
        next = e.getCause();
      } while(next != null && next != e);
      
      return null;
    }
  }
}

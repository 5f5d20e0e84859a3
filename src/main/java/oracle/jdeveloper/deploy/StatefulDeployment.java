/*
 * Keeps the in-memory state of one deployment for a shell by creating the top-level
 * StatefulDeployer through DeploymentManager and driving its initialize, invalidate and release
 * cycle. Registration in the shell under the class-name key is reference counted: each
 * initializeState and each attached listener handle adds an interest, and each releaseState and
 * handle release removes one. A private event hub sends DeploymentStateChange events to outside
 * listeners, and only while at least one of their handles is enabled. An internal listener on the
 * top-level deployer forwards the deployer's own changes. It is switched off during this object's
 * own transitions, so those are reported once, by this object. State changes and listener
 * bookkeeping synchronize on the instance.
 */
package oracle.jdeveloper.deploy;

import java.util.HashMap;

import oracle.jdeveloper.deploy.contrib.Listener;
import oracle.jdeveloper.deploy.eventhub.EventHandler;
import oracle.jdeveloper.deploy.eventhub.EventHub;
import oracle.jdeveloper.deploy.eventhub.spi.AbstractHandle;
import oracle.jdeveloper.deploy.events.DeployerStateChange;
import oracle.jdeveloper.deploy.events.DeploymentStateChange;
import oracle.jdeveloper.deploy.shell.ShellAdapter;

/**
 * In-memory state of a deployment.  It is maintained on a per-shell basis
 * and is not persistent.
 *
 * StatefulDeployments encapsulate the state of a deployment in working
 * memory.
 * <p>
 * The output of a state computation is called an <b>deployer</b> and is
 * essentially a deep nested structure of Deployers that represent the
 * actual state of a deployment.  An initialized StatefulDeployment is
 * a deployer and all of its sub-deployers.
 * <p>
 * StatefulDeployment manages the initialization/invalidation/release
 * cycle of the deployer tree by treating the top level deployer as the
 * root and uses it as the single point of entry to manipulate this state.
 *
 * @see oracle.jdeveloper.deploy.Stateful
 * @see oracle.jdeveloper.deploy.StatefulDeployer
 */
public class StatefulDeployment implements Stateful {
    //
    // Attribute key to check if a deployment is stateful.
    //
    private static final String KEY =
      StatefulDeployment.class.getName();
    
    
    /**
     * Set by initializeState and cleared by releaseState.
     */
    private boolean initialized = false;
    
    /**
     * A private hub, so DeploymentStateChange events reach only listeners attached through this
     * object.
     */
    private EventHub hub = EventHub.createPrivateHub();
    
    /**
     * Counts the reasons to keep this object registered in the shell; see incrementInterests for
     * the thresholds.
     */
    private int interestedParties = 0;

    /**
     * Number of listener handles currently enabled; events are dispatched only while it is above
     * zero.
     */
    private int stateListenersEnabled = 0;
    
    /**
     * Whether the internal deployer listener is meant to be on; each state method saves this and
     * restores it around its work.
     */
    private boolean internalStateListenersEnabled = false;
    
    private HashMap<Object, StatefulDeployer.Handle> deployerListeners = 
        new HashMap<Object, StatefulDeployer.Handle>();
    
    final DeployShell shell;
    final int sequence;
    
    /**
     * Set by initializeState and cleared to null by releaseState.
     */
    StatefulDeployer topLevelDeployer;
    
    StatefulDeployer.Handle topLevelDeployerListenerHandle;
    
    private StatefulDeployment(int sequence, DeployShell shell) {
        this.sequence = sequence;
        this.shell = shell;
    }
    
    /**
     * True while any interest is held. This can happen before initializeState when only listeners
     * are attached, whereas isInitialized tracks the deployer itself.
     */
    public boolean isStatefulDeployment() {
        return interestedParties > 0;
    }
    
    /**
     * A new instance is not put into the shell here; it registers itself on its first interest, so
     * repeated calls before that each return a different object.
     */
    public static StatefulDeployment 
    getOrCreateStatefulDeployment(int sequence, DeployShell shell) {
        StatefulDeployment state = getStatefulDeployment(shell);
        
        if (state == null) {
            state = new StatefulDeployment(sequence, shell);
        }
        
        return state;
    }
    
    public static StatefulDeployment findStatefulDeployment(DeployShell shell) {
        return (StatefulDeployment)shell.find(KEY);
    }
    
    public static StatefulDeployment getStatefulDeployment(DeployShell shell) {
        return (StatefulDeployment)shell.get(KEY);
    }
    
    /**
     * The instance monitor serves as the lock for all state changes and listener bookkeeping.
     */
    private Object stateLockObject() {
        return this;
    }

    public StatefulDeployer getDeployer() {
        return topLevelDeployer;
    }
    
    /**
     * Example: initializeState raises the count to 1, which stores this under KEY and flags the
     * ShellAdapter. Attaching a listener makes it 2. releaseState drops it to 1, so the object
     * stays registered. Releasing the handle reaches 0 and removes both.
     */
    private void incrementInterests() {
        interestedParties++;
        if (interestedParties == 1) {
            shell.put(KEY, this);
            ShellAdapter.getInstance(shell).setStatefulDeployment(true);
        }
    }
    
    private void decrementInterests() {
        interestedParties--;
        if (interestedParties == 0) {
            shell.remove(KEY);
            ShellAdapter.getInstance(shell).setStatefulDeployment(false);            
        }
    }
    
    // Stateful methods
    
    @Override
    public void initializeState() throws StateException {
        synchronized (stateLockObject()) {
            incrementInterests();
            
            boolean saved = internalStateListenersEnabled;
            // Turned off so that events the deployer sends while it is created and initialized are
            // not forwarded; a single stateChanged is fired afterwards instead.
            disableInternalStateListeners();
            
            try {
                // The new deployer's listener is attached disabled, and the restore step below
                // switches it on only if internal listeners were on before this call.
                topLevelDeployer = 
                (StatefulDeployer)DeploymentManager.createDeployer(sequence, shell);
                
                // Attach a listener to the topmost deployer to listen to
                // state transitions
                topLevelDeployerListenerHandle =
                    topLevelDeployer.attachDisabledStateChangeListener(new DeployerListener());                
            } catch (Exception e) {
                // The interest added above is given back, so the shell is no longer stateful, and
                // the internal listeners are switched on again as they were.
                decrementInterests();
                if (saved) {
                    enableInternalStateListeners();
                }
                throw new StateException("Unable to create a Deployer",e);
            }

            // Runs with the internal listener still off, so its transitions reach outside
            // listeners only through the fireStateChanged that follows.
            topLevelDeployer.initializeState();
            
            fireStateChanged();
            
            if (saved) {
                enableInternalStateListeners();
            }
            
            // Set only after the deployer's initialization has returned normally.
            initialized = true;
        }
    }

    @Override
    public void invalidateState() {
        synchronized (stateLockObject()) {
            boolean saved = internalStateListenersEnabled;
            disableInternalStateListeners();
    
            // Requires an earlier initializeState, because topLevelDeployer is dereferenced here
            // without a null check.
            topLevelDeployer.invalidateState();

            if (saved) {
                enableInternalStateListeners();
            }

            // Fired after the restore step, so listeners get one stateInvalidated per call rather
            // than a forwarded copy from the deployer.
            fireStateInvalidated();
        }
    }

    @Override
    public void releaseState() {
        synchronized (stateLockObject()) {
            boolean saved = internalStateListenersEnabled;
            // The internal listener must be off while the deployer releases, because
            // DeployerListener.onStateReleased asserts false.
            disableInternalStateListeners();

            topLevelDeployer.releaseState();

            topLevelDeployer = null;
            // The listener handle is dropped together with the deployer; a later initializeState
            // attaches a fresh one.
            topLevelDeployerListenerHandle = null;
            initialized = false;
            
            decrementInterests();
            
            if (saved) {
                enableInternalStateListeners();
            }

            // Fired after the interest has been given back, so when this was the last interest,
            // listeners see the deployment already removed from the shell.
            fireStateReleased();
        }
    }
    
    // Other methods
    
    public boolean isInitialized() {
        return initialized;
    }
    
    public Handle attachStateChangeListener(Listener<DeploymentStateChange> listener) {
        // Attaches disabled first and then enables through the handle, so both attach methods
        // share one registration path.
        Handle handle = attachDisabledStateChangeListener(listener);
        handle.enable();
        return handle;
    }
    
    public Handle attachDisabledStateChangeListener(Listener<DeploymentStateChange> listener) {
        synchronized (stateLockObject()) {
            EventHub.Handle handle = 
                hub.attachDisabled(DeploymentStateChange.class, listener);
            
            // Each attached listener holds an interest until its handle is released, so attaching
            // alone makes the shell stateful.
            incrementInterests();
            
            // false matches the disabled attachment made on the hub just above.
            return new HandleImpl(handle, false);
        }
    }
    
    private class HandleImpl extends AbstractHandle 
    implements Handle {
        private HandleImpl(EventHub.Handle delegate, boolean isEnabled) {
            super(delegate, isEnabled);
        }
  
        @Override
        protected void handleEnabled() {
            incrementStateListenersEnabled();          
        }

        @Override
        protected void handleDisabled() {
            decrementStateListenersEnabled();
        }

        @Override
        public void release() {
            // Gives back the interest taken when the listener was attached, before the hub handle
            // itself is released.
            decrementInterests();

            super.release();
        }          
    }
    
    /**
     * Example: with two enabled handles the count goes from 2 to 1 and the internal listener stays
     * on; disabling the last one reaches 0 and turns it off.
     */
    private void decrementStateListenersEnabled() {
        stateListenersEnabled--;
        if (stateListenersEnabled == 0) {
            disableInternalStateListeners();
        }
    }
    
    private void incrementStateListenersEnabled() {
        stateListenersEnabled++;
        if (stateListenersEnabled == 1) {
            enableInternalStateListeners();
        }
    }    
    
    private boolean isStateListenersEnabled() {
        return stateListenersEnabled > 0;
    }
    
    /**
     * When there is no deployer yet, only the flag is set; initializeState later reads it to
     * decide whether to enable the new deployer's listener.
     */
    private void enableInternalStateListeners() {
        synchronized (stateLockObject()) {
            if (topLevelDeployerListenerHandle != null) {
                topLevelDeployerListenerHandle.enable();
            }
            
            internalStateListenersEnabled = true;
        }
    }
    
    private void disableInternalStateListeners() {
        synchronized (stateLockObject()) {
            if (topLevelDeployerListenerHandle != null) {
                topLevelDeployerListenerHandle.disable();   
            }
            
            internalStateListenersEnabled = false;
        }
    }
    
    private void fireStateChanged() {
        // With no enabled handles nothing is dispatched, even when disabled listeners are
        // attached.
        if (!isStateListenersEnabled()) return;
        DeploymentStateChange dispatcher = hub.getDispatcher(DeploymentStateChange.class);
        dispatcher.stateChanged(this);
    }

    private void fireStateInvalidated() {
        if (!isStateListenersEnabled()) return;
        DeploymentStateChange dispatcher = hub.getDispatcher(DeploymentStateChange.class);
        dispatcher.stateInvalidated(this);
    }

    private void fireStateReleased() {
        if (!isStateListenersEnabled()) return;
        DeploymentStateChange dispatcher = hub.getDispatcher(DeploymentStateChange.class);
        dispatcher.stateReleased(this);
    }


    /**
     * Handle for controlling {@link StatefulDeployment state change listeners}.
     */
    public interface Handle extends EventHub.Handle {
    }    
    
    /**
     * Forwards the top-level deployer's events as this deployment's own, ignoring the source
     * argument.
     */
    private class DeployerListener implements Listener<DeployerStateChange> {
        public DeployerListener() {
        }
        @EventHandler
        public void onStateChanged(Object source) {
            fireStateChanged();
        }
        @EventHandler        
        public void onStateInvalidated(Object source) {
            fireStateInvalidated();
        }
        @EventHandler
        public void onStateReleased(Object source) {
         // releaseState disables this listener before releasing the deployer, so this handler is
         // not expected to run.
         assert false;   
        }
    }
}

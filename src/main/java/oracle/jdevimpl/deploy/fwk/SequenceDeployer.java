package oracle.jdevimpl.deploy.fwk;

import oracle.jdeveloper.deploy.DeployException;
import oracle.jdeveloper.deploy.DeployShell;
import oracle.jdeveloper.deploy.Deployer;
import oracle.jdeveloper.deploy.StateException;
import oracle.jdeveloper.deploy.Stateful;
import oracle.jdeveloper.deploy.StatefulDeployer;
import oracle.jdeveloper.deploy.common.AbstractStatefulDeployer;
import oracle.jdeveloper.deploy.contrib.Listener;
import oracle.jdeveloper.deploy.eventhub.EventHandler;
import oracle.jdeveloper.deploy.events.DeployerStateChange;
import oracle.jdeveloper.deploy.shell.ShellAdapter;

/**
 * A <code>SequenceDeployer</code> is a {@link StatefulDeployer} that wraps a
 * {@link Deployer} object and delegates the deployment calls to it. State
 * handling is forwarded to the wrapped {@link Deployer} if it is
 * {@link Stateful}.
 */
public class SequenceDeployer extends AbstractStatefulDeployer {
    private Deployer deployer_;
    private boolean hasState_;
    StatefulDeployer.Handle listener_;

    /**
     * Configure an {@link Object} to wrap the specified {@link Deployer}.
     */
    public SequenceDeployer(int deploySequenceId, Deployer deployer) {
        super(deploySequenceId);
        deployer_ = deployer;
        // This is decided once at construction. Every state call and listener hook below is
        // forwarded only when the wrapped deployer implements Stateful.
        hasState_ = (deployer instanceof Stateful);
    }
    
    protected void prepareImpl(int deploySequenceId, DeployShell shell)
        throws DeployException {
        
        final ShellAdapter sa = ShellAdapter.getInstance(shell);
        
        // Fails before the wrapped deployer is prepared, so a deployer without state support is
        // never asked to start a stateful deployment.
        if (sa.isStatefulDeployment()) {
            if (!hasState_) {
                // The deployer does not support stateful deployment.
                throw new DeployException("Stateful deployment not supported by " +
                                          "deployer '" + deployer_.getClass().getName() + 
                                          "'"); 
            }
        }
        
        deployer_.prepare(deploySequenceId, shell);
    }

    /**
     * Delegate the {@link #deploy} call to wrapped {@link Deployer}.
     */
    protected void deployImpl(int deploySequenceId, DeployShell shell)
        throws DeployException {
        deployer_.deploy(deploySequenceId, shell);
    }
    
    /**
     * Delegate the {@link #finish} call to wrapped {@link Deployer}.
     */
    protected void finishImpl(int deploySequenceId, DeployShell shell) {
        deployer_.finish(deploySequenceId, shell);
    }
    
    /**
     * Delegate the {@link #cancel} call to wrapped {@link Deployer}.
     */
    protected void cancelImpl(int deploySequenceId, DeployShell shell) {
        deployer_.cancel(deploySequenceId, shell);
    }
    
    /**
     * Return the wrapped {@link Deployer} object.
     * @return the wrapped {@link Deployer} object.
     */
    public Deployer getDeployer() {
        return deployer_;
    }
    
    public String toString() {
        return "<sequenceDeployer>"
               + super.toString()
               + "<deployer>" + deployer_.toString() + "</deployer>"
               + "</sequenceDeployer>";
    }
    
    public void invalidateState() throws StateException {
        // The wrapped deployer's state is changed before this wrapper's own, and both happen under
        // the same lock.
        synchronized(stateLockObject()) {
            if (hasState_) {
                ((Stateful)deployer_).invalidateState();
            }
            
            super.invalidateState();
        }
    }
    
    public void releaseState() throws StateException {
        synchronized(stateLockObject()) {
            if (hasState_) {
                ((Stateful)deployer_).releaseState();
            }
            
            super.releaseState();
        }
    }
    
    public void initializeState() throws StateException {
        synchronized(stateLockObject()) {
            if (hasState_) {
                ((Stateful)deployer_).initializeState();
            }
         
            super.initializeState();
        }
    }
    
    protected void addStateChangeListeners() {
        if (!hasState_) { return; }
        
        synchronized(stateLockObject()) {
            // Re-fires the wrapped deployer's state changes as this deployer's own events. The
            // cast assumes a Stateful deployer here is also a StatefulDeployer.
            listener_ = ((StatefulDeployer)deployer_).attachStateChangeListener(new Listener<DeployerStateChange>() {
                @EventHandler
                public void onStateChanged(Object deployer) {
                    fireStateChanged();
                }
                
                @EventHandler
                public void onStateInvalidated(Object deployer) {
                    fireStateInvalidated();
                }
                
                @EventHandler
                public void onStateReleased(Object deployer) {
                    fireStateReleased();
                }
            });
        }
    }
    
    protected void removeStateChangeListeners() {
        if (!hasState_) { return; }
        
        synchronized(stateLockObject()) {
            // Assumes addStateChangeListeners ran first; otherwise listener_ is still null.
            listener_.release();
        }
    }
}

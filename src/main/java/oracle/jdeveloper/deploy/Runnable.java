package oracle.jdeveloper.deploy;

import java.util.logging.Logger;

import oracle.ide.model.Displayable;
import oracle.jdeveloper.deploy.contrib.Listener;
import oracle.jdeveloper.deploy.eventhub.EventHub;
import oracle.jdeveloper.deploy.events.DeploymentStateChange;

/**
 * Runnable represents an executable object with state and cancelation support.
 * <p>
 * Mixes in
 * {@link oracle.ide.model.Displayable} to get a name and long description.
 * 
 */
public interface Runnable extends Displayable, java.lang.Runnable, Stateful {
    /**
     * Returns the Runnable's current state
     */
    public Object getState();
    
    /**
     * Attempts to cancel this Runnable.  This method will return immediately,
     * indicating that the object is being cancelled (if it is not already in
     * that state).  The runnable's state can be monitored to determine when it
     * actually has been cancelled.
     *
     * If cancellation takes place, the state will be considered finished
     * regardless of whether it finished successfully or abnormally before it
     * was cancelled.
     */
    public void cancel();

    /**
     * @return Logger.  This logger is guaranteed to be non-<code>null</code>,
     *   but the returned Logger may not support all of the requested logging
     *   levels.
     */
    public Logger getLogger();

    /**
     * Adds a ProgressListener for this Runnable.
     */
    public void addProgressListener(ProgressListener listener);

    /**
     * Removes a ProgressListener for this Runnable.
     */
    public void removeProgressListener(ProgressListener listener);
    
    /**
     * Adds a state change listener.  Every time the state of this Runnable
     * object changes, the listener is notified of this change.  The listener
     * is enabled upon its attachment.
     * @param listener The listener
     * @return A handle allowing the listener to be enabled or disabled
     */
    public Handle attachStateChangeListener(Listener<DeploymentStateChange> listener);
    
    /**
     * Adds a disabled state change listener.  Every time the state of this
     * Runnable object changes, the listener is notified of this change.  The
     * listener is disabled upon its attachment.
     * @param listener The listener
     * @return A handle allowing the listener to be enabled or disabled
     */
    public Handle attachDisabledStateChangeListener(Listener<DeploymentStateChange> listener);
    
    /**
     * Handle for controlling {@link Runnable state change listeners}.
     */
    public interface Handle extends EventHub.Handle {
    }
}

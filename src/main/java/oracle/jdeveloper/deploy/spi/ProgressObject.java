package oracle.jdeveloper.deploy.spi;

/**
 * The <code>ProgressObject</code> interface is the abstraction for a set of
 * descriptions which allow a the caller to determine both the result of the
 * operation and the nature of the error.  Operations which are of this nature, 
 * or which generate business events for other listeners, or whose state
 * setting Set of operations may be responded to in an asynchronous fashion.  
 * For example {@link DeployedApplication.start} and 
 * {@link DeployedApplication.stop}.
 */
public interface ProgressObject {

    /**
     * Gets the state of the operational result.  This state is used to find
     * out the asynchronous status of the call.
     */
    Object getState();


    /**
     * Fires a message event to the registered listeners.
     */
    void fireMessageEvent(String message);

    /**
     * Registers a listener for progress events.
     * @param listener - the listener to observe events
     */
    void addProgressListener(ProgressListener listener);

    /**
     * Unregisters a listener that was passed to addProgressListener. Pass the same listener
     * instance that was registered.
     */
    void removeProgressListener(ProgressListener listener);

}

package oracle.jdeveloper.deploy.spi;

/**
 * The <code>ProgressListener</code> interface is an event listener which
 * responds in asynchronous fashion to calls to operational methods on a 
 * Services collection, as are used to start, stop, or test a 
 * {@link DeployedApplication}.
 */
public interface ProgressListener {

    /**
     * Informs the listener that an event of interest to it has occurred.
     * @param event A {@link ProgressEvent} object describing the event.
     */
    void handleEvent(final ProgressEvent event);
}

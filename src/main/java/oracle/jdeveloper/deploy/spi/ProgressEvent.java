package oracle.jdeveloper.deploy.spi;

import oracle.jdeveloper.deploy.ProgressEventBase;

/**
 * The <code>ProgressEvent</code> class communicates information between a
 * business event and a ProgressObject listener.
 */
public class ProgressEvent extends ProgressEventBase {

    /**
     * Event type marking a cancellation. Listeners compare an event's type against this constant
     * to detect it.
     */
    public static final Object CANCEL_EVENT_TYPE = "CancelEventType";

    public ProgressEvent(final Object source, final Object eventType) {
        super(source, eventType);
    }
}

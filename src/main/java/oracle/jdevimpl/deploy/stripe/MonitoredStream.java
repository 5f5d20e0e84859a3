/*
 * Defines the contract shared by monitored streams and their providers: a status of UNDEFINED,
 * OPEN or CLOSED, a dirty flag, and change listeners. StatusSupport stores the status and fires
 * through a ListenerSupport, which wraps a Swing EventListenerList and hands each listener a
 * ChangeEvent whose source is the stream.
 */
package oracle.jdevimpl.deploy.stripe;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

interface MonitoredStream {
    public static final int UNDEFINED = 0;
    public static final int OPEN      = 1;
    public static final int CLOSED    = 3;

    public boolean isDirty();

    /**
     * Get the status of this stream
     * @return a value UNDEFINED, OPEN or CLOSED
     */
    public int getStatus();

    public void addChangeListener(ChangeListener listener);

    public void removeChangeListener(ChangeListener listener);

    public static class StatusSupport {
        StatusSupport(ListenerSupport listeners, MonitoredStream source)
        {
            listeners_ = listeners;
            source_    = source;
        }

        void setStatus(int status)
        {
            // Equal values fire nothing, so a second close() on a stream already CLOSED notifies
            // no one.
            if (status != this.status) {
                this.status = status;
                listeners_.fireChangeListeners(source_);
            }
        }

        int getStatus()
        {
            return status;
        }

        final ListenerSupport listeners_;
        final MonitoredStream source_;
        /**
         * Every stream starts UNDEFINED until its constructor or setStreamAndStatus changes it.
         */
        int status = UNDEFINED;
    }

    public static class ListenerSupport {
        void addListener(ChangeListener listener)
        {
            list.add(ChangeListener.class, listener);
        }

        void removeListener(ChangeListener listener)
        {
            list.remove(ChangeListener.class, listener);
        }

        /**
         * All listeners share one event object. An unchecked exception from a listener propagates
         * to the caller of setStatus and skips the remaining listeners.
         */
        void fireChangeListeners(MonitoredStream source)
        {
            ChangeEvent event = new ChangeEvent(source);
            for (ChangeListener listener :
                 list.getListeners(ChangeListener.class)) {
                listener.stateChanged(event);
            }
        }

        EventListenerList list = new EventListenerList();
    }
}

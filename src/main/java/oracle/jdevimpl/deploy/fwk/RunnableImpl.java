/*
 * Base class for a deployment task: run() calls deploy() on the calling thread, wraps it in start
 * and finish progress events, and turns a thrown exception into an exception event. Along the way
 * it keeps a progress state object. API listeners are called synchronously on the firing thread.
 * SPI listeners, used by cancel, are called on a new thread for each event. State and
 * state-listener calls go to the StatefulDeployment found through the sequence id and shell.
 */
package oracle.jdevimpl.deploy.fwk;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;

import oracle.javatools.util.ModelUtil;
import oracle.jdeveloper.deploy.DeployException;
import oracle.jdeveloper.deploy.DeployShell;
import oracle.jdeveloper.deploy.ProgressEvent;
import oracle.jdeveloper.deploy.ProgressListener;
import oracle.jdeveloper.deploy.ProgressState;
import oracle.jdeveloper.deploy.Stateful;
import oracle.jdeveloper.deploy.StatefulDeployment;
import oracle.jdeveloper.deploy.contrib.Listener;
import oracle.jdeveloper.deploy.eventhub.EventHub;
import oracle.jdeveloper.deploy.eventhub.spi.AbstractHandle;
import oracle.jdeveloper.deploy.events.DeploymentStateChange;
import oracle.jdeveloper.deploy.spi.ProgressObject;
import oracle.jdevimpl.deploy.res.FwkArb;

public abstract class RunnableImpl
    implements oracle.jdeveloper.deploy.Runnable, ProgressObject, Stateful {

    /**
     * Sequence id given to StatefulDeployment.getOrCreateStatefulDeployment, together with the
     * shell.
     */
    private int _deploySequence;
    private DeployShell _shell;
    private Icon _icon;
    private String _shortLabel, _longLabel;
    private String _toolTipText;
    /**
     * Nesting depth of fireStartedEvent/fireFinishedEvent pairs, so only the outermost pair fires
     * events: start, start, finish, finish gives one START (counter 1) and one FINISH (counter
     * back to 0).
     */
    private int _deployCounter = 0;
    /**
     * Goes from UNDEFINED to RUNNING on the first start. An exception sets
     * FINISHED_WITH_EXCEPTION, the last finish sets FINISHED unless an exception was recorded, and
     * cancel sets CANCELLING.
     */
    private Object _state = ProgressState.UNDEFINED;
    /**
     * Both listener lists are guarded by synchronizing on the list itself.
     */
    private List<ProgressListener> _apiListeners = new ArrayList<ProgressListener>();
    private List<oracle.jdeveloper.deploy.spi.ProgressListener> _spiListeners =
        new ArrayList<oracle.jdeveloper.deploy.spi.ProgressListener>();

    public RunnableImpl(int sequence, DeployShell shell) {
        _deploySequence = sequence;
        _shell = shell;
    }

    /**
     * Subclasses implement the actual deployment work in this method;
     * the no-arg <code>deploy</code> method delegates to it.
     * @param shell
     * @throws Exception
     */
    protected abstract void deploy(DeployShell shell) throws Exception;

    /**
     * Runs the deployment by calling deploy(DeployShell) with the shell
     * this runnable was created with.
     * Subclasses wishing to control the shell passed to deploy(DeployShell) may
     * simply override this method and supply the required shell.
     * @throws Exception
     */
    protected void deploy() throws Exception {
        deploy(getDeployShell());
    }

    public DeployShell getDeployShell() {
        return _shell;
    }

    public Object getState() {
        return _state;
    }

    public void setShortLabel(String label) {
        _shortLabel = label;
    }

    public void setLongLabel(String label) {
        _longLabel = label;
    }

    public void setIcon(Icon icon) {
        _icon = icon;
    }

    public void setTooltipText(String text) {
        _toolTipText = text;
    }

    public String getShortLabel() {
        return _shortLabel;
    }

    public String getLongLabel() {
        return _longLabel;
    }

    public Icon getIcon() {
        return _icon;
    }

    public String getToolTipText() {
        return _toolTipText;
    }

    public void addProgressListener(ProgressListener apiListener) {
        synchronized (_apiListeners) {
            _apiListeners.add(apiListener);
        }
    }

    public void removeProgressListener(ProgressListener apiListener) {
        synchronized (_apiListeners) {
            _apiListeners.remove(apiListener);
        }
    }

    public void fireApiEvent(ProgressEvent dpe) {
        ProgressListener[] listenerArray;
        // Copies the listeners under the lock and calls them outside it, so a listener may add or
        // remove listeners during dispatch without altering this loop.
        synchronized (_apiListeners) {
            listenerArray =
                    _apiListeners.toArray(new ProgressListener[0]);
        }

        for (ProgressListener apiPl : listenerArray) {
            apiPl.handleEvent(dpe);
        }
    }

    /**
     * In case an exception or error occurs, this method
     * will display the exception to the deployment view.
     * @param exception
     */
    public void fireExceptionEvent(Exception exception) {
        // The state is set before the event fires, so listeners already see
        // FINISHED_WITH_EXCEPTION; fireFinishedEvent later keeps that value.
        _state = ProgressState.FINISHED_WITH_EXCEPTION;
        ProgressEvent dpe =
            new ProgressEvent(this, ProgressEvent.EXCEPTION_EVENT_TYPE);
        dpe.setData(exception);
        fireApiEvent(dpe);
    }

    /**
     * This method will fire the STARTED event
     * to the listeners when a Deployer starts.
     */
    public void fireStartedEvent() {
        // Only the transition from 0 to 1 marks RUNNING and notifies; nested starts just deepen
        // the count.
        _deployCounter++;
        if (_deployCounter == 1) {
            _state = ProgressState.RUNNING;
            fireApiEvent(new ProgressEvent(this, ProgressEvent.START_EVENT_TYPE));
        }
    }

    /**
     * This method will fire the FINISHED event
     * to the listeners when a Deployer finishes.
     */
    public void fireFinishedEvent() {
        _deployCounter--;
        if (_deployCounter == 0 ) {
            // An earlier exception outranks plain completion, so the final state stays
            // FINISHED_WITH_EXCEPTION.
            if (_state != ProgressState.FINISHED_WITH_EXCEPTION) {
                _state = ProgressState.FINISHED;
            }
            fireApiEvent(new ProgressEvent(this, ProgressEvent.FINISH_EVENT_TYPE));
        }
    }

    public void fireMessageEvent(String message) {
        ProgressEvent dpe =
            new ProgressEvent(this, ProgressEvent.MESSAGE_EVENT_TYPE);
        dpe.setData(message);
        fireApiEvent(dpe);
    }

///////////////////////////////////////////////////////////////////////////
// SPI METHODS
///////////////////////////////////////////////////////////////////////////

    /**
     * Add a listener to this runnable which will be notified of SPI events on the runnable
     * @param spiListener
     */
    public void addProgressListener(oracle.jdeveloper.deploy.spi.ProgressListener spiListener){
        synchronized (_spiListeners) {
            _spiListeners.add(spiListener);
        }
    }

    /**
     * Remove an SPI listener
     * @param spiListener
     */
    public void removeProgressListener(oracle.jdeveloper.deploy.spi.ProgressListener spiListener){
        synchronized (_spiListeners) {
            _spiListeners.remove(spiListener);
        }
    }

    /**
     * Cancel the deployment of this runnable task
     */
    public void cancel(){
        // A repeated cancel only logs a warning and fires no second CANCEL event.
        if(_state == ProgressState.CANCELLING){
            _shell.getLogger().warning(FwkArb.getString(FwkArb.MSG_CANCEL_IN_PROGRESS));
        }
        else{
            // The state is switched before the event is dispatched, so a cancel arriving while
            // listeners run takes the warning branch.
            _state = ProgressState.CANCELLING;
            _shell.getLogger().severe(FwkArb.getString(FwkArb.MSG_CANCEL_REQUESTED));
            oracle.jdeveloper.deploy.spi.ProgressEvent dpe =
                new oracle.jdeveloper.deploy.spi.ProgressEvent(this,
                    oracle.jdeveloper.deploy.spi.ProgressEvent.CANCEL_EVENT_TYPE);
            // Returns immediately; SPI listeners get the event on a separate thread.
            fireSpiEvent(dpe);

        }
    }

    /**
     * Provide a logger to output messages to.
     * @return
     */
    public Logger getLogger(){
        // Returns null when the runnable was created without a shell.
        DeployShell shell = getDeployShell();
        if (shell != null) {
            return shell.getLogger();
        }else{
            return null;
        }
    }

    public void fireSpiEvent(final oracle.jdeveloper.deploy.spi.ProgressEvent dpe) {
        // Each event gets its own thread, and the listener snapshot is taken when that thread
        // runs, not when fireSpiEvent is called. The language gives no ordering between threads,
        // so two events fired close together may reach listeners in either order.
        Thread processMessageThread = new Thread(){
          public void run(){
                oracle.jdeveloper.deploy.spi.ProgressListener[] listenerArray;
                synchronized (_spiListeners) {
                    listenerArray =
                            _spiListeners.toArray(new oracle.jdeveloper.deploy.spi.ProgressListener[0]);
                }
                for (oracle.jdeveloper.deploy.spi.ProgressListener spiPl : listenerArray) {
                    spiPl.handleEvent(dpe);
                }

          }
        };
        processMessageThread.start();
    }

    /**
     * Logs the message of the innermost cause of the given exception to the logger,
     * together with any intermediate messages that add information.
     * @param e
     * @param logger
     */
    protected void printUnwrappedExceptionMessage(Throwable e, Logger logger){
        // Recurses down the cause chain. A throwable with no cause, or whose cause is itself, is
        // treated as the innermost one and logged with its stack trace.
        Throwable t = e.getCause();
        if ((t == null) || (t == e)){
            StringBuffer s = new StringBuffer();
            if (e instanceof DeployException){
                Object o = ((DeployException)e).getSource();
                if (o != null){
                    String name = null;
                    try {
                        // Uses reflection to call a public no-arg getName on the exception source.
                        // If that fails in any way or returns null, the source's class name is
                        // used instead. For example, a source whose getName returns "app" appends
                        // " (app)".
                        Method getName = o.getClass().getMethod("getName");
                        Object ret = getName.invoke(o);
                        if (ret != null) {
                            name = ret.toString();
                        }
                    } catch (Exception ignored) {
                    }
                    name = (name == null ? o.getClass().getName() : name);
                    s.append(" (");
                    s.append(name);
                    s.append(")");
                }
            }
            logger.log(Level.SEVERE, e.getMessage() + s.toString(), e);
        }
        else{
            // A wrapper's own message is logged only if it is non-empty and differs from the
            // cause's toString(). Throwable(Throwable) builds its default message from
            // cause.toString(), so such a message would add nothing.
            if (ModelUtil.hasLength(e.getMessage()) && !e.getMessage().equals(t.toString())){
                logger.log(Level.SEVERE, e.getMessage(), e);
            }
            // search for a non-null cause in 't'
            printUnwrappedExceptionMessage(t, logger);
        }
    }

    /** {@inheritDoc} */
    public void run() {
        // fireStartedEvent comes first so the counter is 1 while deploy runs. The finally block
        // always balances it. If deploy throws, listeners get START, EXCEPTION, FINISH in that
        // order and the state ends at FINISHED_WITH_EXCEPTION.
        try {
            fireStartedEvent();
            deploy();
        } catch (Exception e) {
            fireExceptionEvent(e);
        } finally {
            fireFinishedEvent();
        }
    }

    public void initializeState() {
        // Creates the StatefulDeployment if it is absent. invalidateState and releaseState below
        // only look one up by shell.
        StatefulDeployment.getOrCreateStatefulDeployment(_deploySequence, _shell)
                          .initializeState();
    }

    public void invalidateState() {
        StatefulDeployment.getStatefulDeployment(_shell).invalidateState();
    }

    public void releaseState() {
        StatefulDeployment.getStatefulDeployment(_shell).releaseState();
    }
        
    public oracle.jdeveloper.deploy.Runnable.Handle attachStateChangeListener(Listener<DeploymentStateChange> listener) {
        // Attaches the listener disabled, then enables it, so both attach methods share one code
        // path.
        oracle.jdeveloper.deploy.Runnable.Handle handle = attachDisabledStateChangeListener(listener);
        handle.enable();
        
        return handle;
    }
        
    public oracle.jdeveloper.deploy.Runnable.Handle attachDisabledStateChangeListener(Listener<DeploymentStateChange> listener) {
        StatefulDeployment.Handle handle =
            StatefulDeployment.getOrCreateStatefulDeployment(_deploySequence, _shell)
                              .attachDisabledStateChangeListener(listener);
      
        // Wraps the StatefulDeployment handle as a Runnable.Handle. The false flag matches the
        // listener having been attached disabled.
        return new HandleImpl(handle, false);
    }
    
    /**
     * Adds only the Runnable.Handle type; enabling and releasing come from AbstractHandle acting
     * on the delegate.
     */
    private class HandleImpl extends AbstractHandle implements oracle.jdeveloper.deploy.Runnable.Handle {
        private HandleImpl(EventHub.Handle delegate, boolean isEnabled) {
            super(delegate, isEnabled);
    
        }
    }
}

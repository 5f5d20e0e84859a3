package oracle.jdevimpl.deploy.fwk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import oracle.ide.util.Assert;
import oracle.jdeveloper.deploy.DeployEvent;
import oracle.jdeveloper.deploy.DeployException;
import oracle.jdeveloper.deploy.DeployerListener;
import oracle.jdeveloper.deploy.ListenerCondition;

/**
 * Stores {@link DeployerListener} deployer listeners.
 * <p>
 * The implementation of {@link DeployerListener} should pass calls to
 * appropriate methods on all listeners returned by getListeners() in an
 * appropriate thread.  It should enforce the order in which these
 * listeners have been called as prescribed in the Javadocs.
 */
public class ListenerSupport {
    /**
     * Wrapped in a synchronized list; iteration must still hold its lock, as the remove methods
     * do.
     */
    private final List<ListenerHolder> allListeners_ = Collections.synchronizedList(new ArrayList<ListenerHolder>());

    private static class ListenerHolder {
        final ListenerCondition condition_;
        final double priority_;
        final DeployerListener listener_;
        
        /**
         * priority_ orders listeners in getListeners: the higher value fires first.
         */
        ListenerHolder(final ListenerCondition condition, final double priority, final DeployerListener listener) {
            condition_ = condition;
            listener_ = listener;
            priority_ = priority;
        }
    }

    /**
     * Add a new listener for a single condition.
     * This method stores the listener together with its condition.
     * Duplicate listener and condition pair will be stored twice.
     * Keep track of the listeners added and make sure to remove
     * them appropriately
     * @param condition the listening condition
     * @param listener  listener to be added.
     *                  No null check is performed.
     * @param priority  priority of the listener 
     */
    void addListener(ListenerCondition condition,
                     DeployerListener  listener,
                     double            priority) {
        allListeners_.add(new ListenerHolder(condition, priority, listener));
    }
  
    /**
     * Removes the listener and all pairs between this listener and
     * conditions.
     * Call may be a little expensive, objects inside allListeners_ are scanned.
     *
     * @param listener  listener to be removed.
     */
    void removeListener(final DeployerListener listener) {
        synchronized (allListeners_) {
            for (Iterator<ListenerHolder> iter = allListeners_.iterator(); iter.hasNext(); ) {
                final ListenerHolder listenerHolder = iter.next();
                if (listenerHolder.listener_ == listener)
                    iter.remove();
            }
        }
    }

    /**
     * Removes the pair between listeners and condition.
     * Call may be a little expensive, objects inside allListeners_ are scanned.
     * There may be multiple entries between this listener and condition.
     * Removes all of them.
     * 
     * @param listener  the listener to be removed
     * @param condition the condition the listener is paired with
     * @return {@literal boolean} true if all pairs removed.
     */
    boolean removeListener(final DeployerListener listener, final ListenerCondition condition) {
        // Only pairs of this exact listener and condition are removed, and both matches use
        // identity, not equals.
        synchronized (allListeners_) {
            for (Iterator<ListenerHolder> iter = allListeners_.iterator(); iter.hasNext(); ) {
                final ListenerHolder listenerHolder = iter.next();
                if (listenerHolder.condition_ == condition) {
                    if (listenerHolder.listener_ == listener) { 
                        iter.remove(); 
                    }
                }
            }
            // Every such pair is removed above; other listeners that remain on the same condition
            // do not affect the result.
            return true;
        }
    }

    /**
     * Returns all the listeners match the event.
     * 
     * @param event DeployEvent
     * @return DeployerListener[]
     */
    DeployerListener[] getListeners(final DeployEvent event) {
        final ArrayList<ListenerHolder> sortedListeners = new ArrayList<ListenerHolder>();
        // The loop iterates a copy, so listeners can be added or removed while conditions are
        // being evaluated.
        for (Iterator<ListenerHolder> iter = new ArrayList<ListenerHolder>(allListeners_).iterator(); iter.hasNext(); ) {
            final ListenerHolder listenerHolder = iter.next();
            // Assert.check wraps the debug output, so it runs only when that check is active.
            Assert.check(DeploymentManager.printDebug("listener.shouldFire.begin",
                                  "<condition>" +
                                  listenerHolder.condition_.toString() +
                                  "</condition>" +
                                  event.toString()));
            if (listenerHolder.condition_.shouldFire(event)) {
                sortedListeners.add(listenerHolder);
                Assert.check(DeploymentManager.printDebug("listener.shouldFire.end",
                                  "<condition>" +
                                  listenerHolder.condition_.toString() +
                                  "</condition><response>yes</response>"));
            } else{
                Assert.check(DeploymentManager.printDebug("listener.shouldFire.end",
                                  "<condition>" +
                                  listenerHolder.condition_.toString() +
                                  "</condition><response>no</response>"));
            }
        }
        // The sort is descending by priority and stable, so equal priorities keep the order they
        // were added in; a NaN priority compares as lower than everything.
        Collections.sort(sortedListeners, new Comparator<ListenerHolder>() {
            @Override
            public int compare(final ListenerHolder lhs, final ListenerHolder rhs){
                return lhs.priority_ > rhs.priority_ ? -1
                                                     :(lhs.priority_ == rhs.priority_ ? 0 : 1);
            }
        });
        int i = 0;
        DeployerListener[] listeners = new DeployerListener[sortedListeners.size()];
        for (final ListenerHolder listenerHolder : sortedListeners)
            listeners[i++] = listenerHolder.listener_;
        return listeners;
    }

    /**
     * Method to be called from deployers when firing.
     * DeployerListener methods willPrepare.
     *
     * @param  event the event for listener to fire
     * @throws DeployException
     */
    public void fireWillPrepare(DeployEvent event) throws DeployException {
        DeployerListener[] listeners = getListeners(event);
        for (DeployerListener listener : listeners) {
            Assert.check(DeploymentManager.printDebug("listener.willPrepare.begin", listener.toString()));
            try {
                // The first listener that fails stops the remaining listeners, and the exception
                // is tagged with the listener that threw it.
                listener.willPrepare(event);
            } catch (DeployException e) {
                e.setSource(listener);
                throw e;
            }
            Assert.check(DeploymentManager.printDebug("listener.willPrepare.end", listener.toString()));
        }
    }
    /**
     * Method to be called from deployers when firing.
     * DeployerListener methods prepared. They are called reverse order.
     *
     * @param  event the event for listener to fire
     * @throws DeployException
     */
    public void firePrepared(final DeployEvent event) throws DeployException {
        DeployerListener[] listeners = getListeners(event);
        // The will/done pairs nest: the listener that got will* first gets the matching done call
        // last.
        for (int i = listeners.length - 1; i >= 0; --i) {
            final DeployerListener listener = listeners[i];
            Assert.check(DeploymentManager.printDebug("listener.prepared.begin", listener.toString()));
            try {
                listener.prepared(event);
            } catch (DeployException e) {
                e.setSource(listener);
                throw e;
            }
            Assert.check(DeploymentManager.printDebug("listener.prepared.end", listener.toString()));
        }
    }
    /**
     * Method to be called from deployers when firing.
     * DeployerListener methods willDeploy.
     *
     * @param  event the event for listener to fire
     * @throws DeployException
     */
    public void fireWillDeploy(final DeployEvent event) throws DeployException {
        final DeployerListener[] listeners = getListeners(event);
        for (DeployerListener listener : listeners) {
            Assert.check(DeploymentManager.printDebug("listener.willDeploy.begin", listener.toString()));
            try {
                listener.willDeploy(event);
            } catch (DeployException e) {
                e.setSource(listener);
                throw e;
            }
            Assert.check(DeploymentManager.printDebug("listener.willDeploy.end", listener.toString()));
        }
    }
   /**
     * Method to be called from deployers when firing.
     * DeployerListener methods deployed. They are called reverse order.
     *
     * @param  event the event for listener to fire
     */
    public void fireDeployed(final DeployEvent event) {
        final DeployerListener[] listeners = getListeners(event);
        for (int i = listeners.length - 1; i >= 0; --i) {
            final DeployerListener listener = listeners[i];
            Assert.check(DeploymentManager.printDebug("listener.deployed.begin", listener.toString()));
            // Exceptions from these listeners are not caught, so an unchecked exception skips all
            // later listeners.
            listener.deployed(event);
            Assert.check(DeploymentManager.printDebug("listener.deployed.end", listener.toString()));
        }
    }    
    /**
     * Method to be called from deployers when firing.
     * DeployerListener methods willFinish.
     *
     * @param  event the event for listener to fire
     */
    public void fireWillFinish(final DeployEvent event) {
        final DeployerListener[] listeners = getListeners(event);
        for (DeployerListener listener : listeners) {
            Assert.check(DeploymentManager.printDebug("listener.willFinish.begin", listener.toString()));
            listener.willFinish(event);
            Assert.check(DeploymentManager.printDebug("listener.willFinish.end", listener.toString()));
        }
    }
    
    /**
     * Method to be called from deployers when firing.
     * DeployerListener methods finished. They are called reverse order.
     *
     * @param  event the event for listener to fire
     */
    public void fireFinished(final DeployEvent event) {
        final DeployerListener[] listeners = getListeners(event);
        for (int i = listeners.length - 1; i >= 0; --i) {
            final DeployerListener listener = listeners[i];
            Assert.check(DeploymentManager.printDebug("listener.finished.begin", listener.toString()));
            listener.finished(event);
            Assert.check(DeploymentManager.printDebug("listener.finished.end", listener.toString()));
        }
    }
    /**
     * Method to be called from deployers when firing.
     * DeployerListener methods willCancel.
     *
     * @param  event the event for listener to fire
     */
    public void fireWillCancel(final DeployEvent event) {
        final DeployerListener[] listeners = getListeners(event);
        for (DeployerListener listener : listeners) {
            Assert.check(DeploymentManager.printDebug("listener.willCancel.begin", listener.toString()));
            listener.willCancel(event);
            Assert.check(DeploymentManager.printDebug("listener.willCancel.end", listener.toString()));
        }
    }
    /**
     * Method to be called from deployers when firing.
     * DeployerListener methods cancelled. They are called reverse order.
     *
     * @param  event the event for listener to fire
     */
    public void fireCancelled(final DeployEvent event) {
        final DeployerListener[] listeners = getListeners(event);
        for (int i = listeners.length - 1; i >= 0; --i) {
            final DeployerListener listener = listeners[i];
            Assert.check(DeploymentManager.printDebug("listener.cancelled.begin", listener.toString()));
            listener.cancelled(event);
            Assert.check(DeploymentManager.printDebug("listener.cancelled.end", listener.toString()));
        }
    }
}

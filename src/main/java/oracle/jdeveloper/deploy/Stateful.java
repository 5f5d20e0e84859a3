package oracle.jdeveloper.deploy;

import oracle.ide.util.Assert;

/**
 * Stateful objects can have their state initialized and released.
 *
 */
public interface Stateful {
    /**
     * Initializes this Stateful object's internal state if it doesn't
     * already have it
     * @see #releaseState
     */
    public void initializeState() throws StateException;

    /**
     * Invalidates the state of this Stateful object.  A stateful object should
     * be invalidated when outside changes invalidate the object's internal
     * representation.
     * 
     * This method does NOT release the state of this object.  A typical
     * implementation will simply associate its state with a model object
     * and then invalidate this state if the model object changes.
     */
    public void invalidateState() throws StateException;

    /**
     * Releases the internal state of this Stateful object if not already
     * released
     * @see #initializeState
     */
    public void releaseState() throws StateException;

    /**
     * An interface that implementers of Stateful can use for common state
     * demarcation.  The contract requires a minimum of a three valued state
     * comprised of initialized, invalidated, and released states.
     *
     */
    public static abstract class State {
        public static final int INITIALIZED = 0;
        public static final int INVALIDATED = 1;
        public static final int RELEASED = 2;

        /**
         * Volatile so the unsynchronized is* queries see the last value written by tran.
         */
        volatile int current = RELEASED;

        /**
         * Moves to the given state and fires its callback; a transition to the current state is a
         * no-op and fires nothing.
         */
        public synchronized void tran(int to) {
            if (current == to)
                return;
            int prev = current;
            current = to;
            // The new state is stored before the switch so callbacks see it; the branches that
            // reject a move restore prev.
            switch (to) {
            case INITIALIZED:
                // An invalidated state must be released before it can be initialized again; the
                // state stays INVALIDATED and nothing fires.
                if (prev == INVALIDATED) {
                    current = prev;
                    throw new IllegalStateException(
                      "Invalidate state should be released.");
                }
                fireInitialized();
                break;
            case INVALIDATED:
                // invalidating a state that was never initialized only
                // reports the misuse; it keeps the previous state and
                // does not throw
                if (prev != INITIALIZED) {
                    current = prev;
                    Assert.printStackTrace("Invalidate called on released state");
                    break;
                }
                fireInvalidated();
                break;
            case RELEASED:
                fireReleased();
                break;
            default:
                // Only the three constants are accepted; the previous state is restored.
                current = prev;
                throw new IllegalArgumentException();
            }
        }

        /** Reflects last current state */
        public boolean isInitialized() { return current == INITIALIZED; }
        /** Reflects last current state */
        public boolean isInvalidated() { return current == INVALIDATED; }
        /** Reflects last current state */
        public boolean isReleased() { return current == RELEASED; }

        protected abstract void fireInitialized();
        protected abstract void fireInvalidated();
        protected abstract void fireReleased();
    }
}

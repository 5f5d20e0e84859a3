package oracle.jdeveloper.deploy.common;

import java.util.HashMap;

import oracle.jdeveloper.deploy.StateException;
import oracle.jdeveloper.deploy.Stateful;

/**
 * Access to the child states is synchronized on the object returned by
 * <code>#stateLockObject()</code>.
 * <p>
 * Implementation concerns: For concrete implementations of this class,
 * <code>#initializeState()</code> and <code>#invalidateState()</code> methods
 * should not be called from within synchronized code, unless all implenting
 * classes are guaranteed not to call each others methods in an unsynchronized
 * manner.
 * 
 */
public class DefaultCompositeState implements CompositeState {

  private HashMap<Object, Stateful> childStates_ = new HashMap<Object, Stateful>();

  private volatile boolean          initialized  = false;
  private volatile boolean          released     = false;

  public Stateful get(Object key) {
    synchronized(stateLockObject()) {
      return childStates_.get(key);
    }
  }

  public Stateful put(Object key, Stateful state) {
    synchronized(stateLockObject()) {
      return childStates_.put(key, state);
    }
  }

  public Stateful remove(Object key) {
    synchronized(stateLockObject()) {
      return childStates_.remove(key);
    }
  }

  public void releaseState() {
    // The released check happens outside the lock, so two concurrent callers can both pass it; the
    // flag is set only once the children are released.
    assert (childStates_ != null);

    if (released) {
      throw new StateException("State already released");
    }

    synchronized(stateLockObject()) {
      for (Stateful state : childStates_.values()) {
        state.releaseState();
      }

      // Less necessary, but does not hurt.
      childStates_.clear();

      released = true;
    }
  }

  /**
   * Children are invalidated on every call; unlike the other life-cycle methods this has no
   * once-only guard.
   */
  public void invalidateState() {
    synchronized(stateLockObject()) {
      assert (childStates_ != null);

      for (Stateful state : childStates_.values()) {
        state.invalidateState();
      }
    }
  }

  public void initializeState() {
    synchronized(stateLockObject()) {
      // A second initialization throws StateException even if the state was later invalidated.
      if (initialized) {
        throw new StateException("State already initialized");
      }

      for (Stateful state : childStates_.values()) {
        state.initializeState();
      }

      initialized = true;
    }
  }

  /**
   * Returns the object used to control concurrent access to the life cycle
   * methods. Subclasses may override this method to synchronize on another
   * object.
   * <p>
   * By default, <code>this</code> is returned.
   * 
   * @return the object to use to synchronize the life cycle methods.
   */
  protected Object stateLockObject() {
    // Subclasses that override this share a lock with another object, as BatchDeployer does via
    // its parent.
    return this;
  }
}

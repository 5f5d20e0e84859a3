/*
 * Keeps one Serializable value under this object's monitor; release and invalidation both drop it
 * to null, and initialization leaves it as it is.
 */
package oracle.jdeveloper.deploy.common;

import java.io.Serializable;

import oracle.jdeveloper.deploy.Stateful;

public class DefaultState implements Stateful {

  Serializable data_;

  public DefaultState() {
    super();
  }

  public DefaultState(Serializable data) {
    super();
    data_ = data;
  }

  public Serializable getData() {
    synchronized(this) {
      return data_;
    }
  }

  public void setData(Serializable data) {
    synchronized(this) {
      data_ = data;
    }
  }

  public void releaseState() {
    synchronized(this) {
      data_ = null;
    }
  }

  /**
   * This has the same effect as release, so getData() returns null until setData() stores a new
   * value.
   */
  public void invalidateState() {
    releaseState();
  }

  public void initializeState() {
    synchronized(this) {
      // do nothing
    }
  }

}

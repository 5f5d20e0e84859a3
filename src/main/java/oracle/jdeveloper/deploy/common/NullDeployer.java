/*
 * Implements StatefulDeployer with every deployment and state step doing nothing, and canDeploy
 * always false, so it never claims a sequence.
 */
package oracle.jdeveloper.deploy.common;

import oracle.jdeveloper.deploy.DeployException;
import oracle.jdeveloper.deploy.DeployShell;
import oracle.jdeveloper.deploy.StatefulDeployer;

public class NullDeployer implements StatefulDeployer {
  public void prepare(int deploySequenceId, DeployShell shell) throws DeployException {}
  public void deploy(int deploySequenceId, DeployShell shell) throws DeployException {}
  public void finish(int deploySequenceId, DeployShell shell) {}
  public void cancel(int deploySequenceId, DeployShell shell) {}
  public boolean canDeploy(int deploySequenceId) {
    return false;
  }
  public void initializeState() {}
  public void invalidateState() {}
  public void releaseState() {}
  /**
   * Attaching a listener, enabled or not, yields a handle whose enable, disable and release do
   * nothing. The listener is never stored, so it is never notified.
   */
  public Handle attachStateChangeListener(Object listener) {
    return attachDisabledStateChangeListener(listener);
  }

  public Handle attachDisabledStateChangeListener(Object listener) {
    return new Handle() {
      public void enable() { }
      public void disable() { }
      public void release() { }
    };
  }
}

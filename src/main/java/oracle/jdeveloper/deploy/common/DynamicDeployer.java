/*
 * A no-op deployer inherited from NullDeployer that only records the sequence id given at
 * construction and reports it back.
 */
package oracle.jdeveloper.deploy.common;

public class DynamicDeployer extends NullDeployer {

  final int deploySequenceId_;

  public DynamicDeployer(int deploySequenceId) {
    super();
    deploySequenceId_ = deploySequenceId;
  }

  public int getSequenceId() {
    return deploySequenceId_;
  }
}

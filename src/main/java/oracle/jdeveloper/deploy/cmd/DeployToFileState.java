package oracle.jdeveloper.deploy.cmd;

import oracle.javatools.data.HashStructure;

/**
 * DeployToFileState retains the state for a DeployToFile command.
 *
 */
public class DeployToFileState extends ProfileDeployCmdState {
  /**
   * Creates a DeployToFile state.
   */
  public DeployToFileState() {
  }
  
  /**
   * Creates a DeployToFile state from an existing state
   * @param hash
   */
  public DeployToFileState(HashStructure hash) {
    super(hash);
  }

  /**
   * @return DeployToFile.class
   */
  @Override
  protected Class<? extends DeployCommand> getCommandClass() {
    // Written into new states so that create() rebuilds a DeployToFile.
    return DeployToFile.class;
  }
}

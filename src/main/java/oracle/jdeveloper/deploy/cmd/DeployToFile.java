package oracle.jdeveloper.deploy.cmd;

import oracle.ide.Ide;
import oracle.javatools.data.HashStructure;
import oracle.jdeveloper.deploy.DeploymentConstants;
import oracle.jdeveloper.deploy.res.CmdBundle;

/**
 * DeployToFile deploys a profile to the file system, using the
 * packaging sequence.
 */
public class DeployToFile extends ProfileDeployCmd {

  public final static String  CMDNAME_DEPLOY_TO_FILE  = DeployCommandConstants.DEPLOY_TO_FILE;
  /**
   * Resolved once when the class loads; it creates the id if none exists.
   */
  public final static int    CMDID_DEPLOY_TO_FILE         = Ide.findOrCreateCmdID(CMDNAME_DEPLOY_TO_FILE);
  public final static int SEQ_DEPLOY_TO_FILE        = DeploymentConstants.PACKAGING_SEQUENCE;
  
  /**
   * Creates a DeployToFile command.
   */
  protected DeployToFile(int cmdId, int type, int sequence) {
    super(cmdId, type, sequence);
  }

  public DeployToFile() {
    // Type 2 is passed as a raw value for the command type.
    this( CMDID_DEPLOY_TO_FILE, 2, SEQ_DEPLOY_TO_FILE );
  }

  /**
   * Creates a DeployToFile command from a serialized form
   * @param hash The HashStructure
   */
  public DeployToFile(HashStructure hash) {
    super(hash);
  }
  
  /**
   * @return DeployToFileState.class
   */
  @Override
  protected Class<? extends DeployCommandState> getStateClass() {
    // Must match DeployToFileState.getCommandClass so that serialized state rebuilds this class.
    return DeployToFileState.class;
  }

  /**
   * Returns the short label for the command.
   * @return The label
   */
  @Override
  public String getShortLabel() {
    // The bundle text is a format string that takes the profile name; a null name gives the text
    // "null".
    return String.format(CmdBundle.get("DEPLOYTOFILE_SHORT_LABEL"), getProfileName());
  }
  
}

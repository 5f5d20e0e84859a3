package oracle.jdeveloper.deploy.cmd;

/**
 * Exception thrown when a deployment command cannot be written, typically
 * during creation.
 */
public class DeployCommandCreationException extends DeployCommandException {

  /**
   * Runtime exception, so callers are not forced to catch it.
   */
  public DeployCommandCreationException() {
  }

  public DeployCommandCreationException(String msg) {
    super(msg);
  }

  public DeployCommandCreationException(Throwable cause) {
    super(cause);
  }

  public DeployCommandCreationException(String msg, Throwable cause) {
    super(msg, cause);
  }
  
}

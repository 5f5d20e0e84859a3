package oracle.jdeveloper.deploy.cmd;

/**
 * Thrown to indicate that a deployment command cannot be written in the 
 * configuration for an element.
 */
public class DeployCommandException extends RuntimeException {

  /**
   * Unchecked, although addCommand declares it.
   */
  public DeployCommandException() {
  }

  public DeployCommandException(String msg) {
    super(msg);
  }

  public DeployCommandException(Throwable cause) {
    super(cause);
  }

  public DeployCommandException(String msg, Throwable cause) {
    super(msg, cause);
  }
  
}

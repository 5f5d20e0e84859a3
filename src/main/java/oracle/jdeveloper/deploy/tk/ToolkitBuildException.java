package oracle.jdeveloper.deploy.tk;

/**
 *  Exception thrown by ToolkitRegistry and ToolkitBuilder on
 *  ToolkitProvider initialization or toolkit building errors.
 *
 *  @see oracle.jdeveloper.deploy.tk.ToolkitBuilder
 *  @see oracle.jdeveloper.deploy.tk.spi.ToolkitProvider
 */

public class ToolkitBuildException
  extends ToolkitException {

  /**
   * Thrown when a provider fails to initialize or a toolkit cannot be built; unchecked, since
   * ToolkitException extends RuntimeException.
   */
  public ToolkitBuildException() {
    super();
  }

  public ToolkitBuildException(String msg) {
    super(msg);
  }

  public ToolkitBuildException(String msg, Throwable cause) {
    super(msg, cause);
  }
}

package oracle.jdeveloper.deploy.tk;

/**
 *  Run-time exceptions thrown by the deploy toolkit registry.
 */

public class ToolkitException
  extends RuntimeException {

  /**
   * Unchecked, so the registry methods that declare it do not force callers to catch it.
   */
  public ToolkitException() {
    super();
  }

  public ToolkitException(String msg) {
    super(msg);
  }

  public ToolkitException(String msg, Throwable cause) {
    super(msg, cause);
  }
}

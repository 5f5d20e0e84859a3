package oracle.jdeveloper.deploy.prf;

/**
 * Thrown when a profile cannot be built.
 */
public class BuildException extends Exception {

    /**
     * Checked, so callers must handle it. The cause is kept.
     */
    public BuildException(String msg, Throwable cause) {
        super(msg, cause);
    }
}

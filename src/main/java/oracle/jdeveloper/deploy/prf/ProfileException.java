package oracle.jdeveloper.deploy.prf;

/**
 * Thrown when profiles cannot be recognized or narrowed.
 */
public class ProfileException extends RuntimeException {

    /**
     * Unchecked, unlike BuildException. The failure that stopped recognition is kept as the cause.
     */
    public ProfileException(String msg, Throwable cause) {
        super(msg, cause);
    }
}

package oracle.jdeveloper.deploy;

/**
 * Thrown when manipulating a profile with invalid data
 */
public class InvalidProfileException extends ProfileException {
    /**
     * Creates an instance with no message or cause.
     */
    public InvalidProfileException() {
    }

    /**
     * Creates a new instance of <code>InvalidProfileException</code>.
     * @param s the detail message
     */
    public InvalidProfileException(String s) {
        // Passes the detail message to ProfileException.
        super(s);
    }
    
    /**
     * Create a new instance based on a cause
     * @param e the cause
     */
    public InvalidProfileException(Throwable e) {
        super(e);
    }
}

package oracle.jdeveloper.deploy;

/**
 * Profile instance could not be successfully constructed
 */
public class ProfileCreationException extends ProfileException {

    /**
     * Creates an instance with no detail message.
     */
    public ProfileCreationException() {
    }
    
    /**
     * Passes the detail message to ProfileException.
     */
    public ProfileCreationException(String s) {
        super(s);
    }
    
    public ProfileCreationException(Throwable e) {
        super(e);
    }   
}

/*
 * Unchecked base for profile errors, since it extends RuntimeException; each constructor passes
 * its message and/or cause straight to the superclass.
 */
package oracle.jdeveloper.deploy;

/**
 * Generic profile manipulation exception
 */
public class ProfileException extends RuntimeException {

    public ProfileException() {
    }
    
    public ProfileException(String msg) {
        super(  msg );
    }
    
    public ProfileException(Throwable cause) {
        super(  cause );
    }
    
    public ProfileException(String msg, Throwable cause) {
        super(  msg, cause );
    }    
}

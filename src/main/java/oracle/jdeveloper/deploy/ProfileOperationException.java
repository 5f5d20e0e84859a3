/*
 * Unchecked, as a ProfileException; signals a failed profile operation with an optional message or
 * cause.
 */
package oracle.jdeveloper.deploy;

/**
 * Operation on a profile failed
 */
public class ProfileOperationException extends ProfileException {

    public ProfileOperationException() {
    }

    public ProfileOperationException(String s) {
        super(s);
    }
    
    public ProfileOperationException(Throwable e) {
        super(e);
    }  
}

/*
 * Signals an invalid dependable; each constructor passes its message or cause to
 * DependableException.
 */
package oracle.jdeveloper.deploy;

public class InvalidDependableException extends DependableException {
    public InvalidDependableException() {
    }
      
    public InvalidDependableException(String s) {
        super(s);
    }
      
    public InvalidDependableException(Throwable e) {
        super(e);
    }
}

/*
 * Signals that a deployment operation cannot be performed. The constructors that take a cause call
 * a superclass constructor without it, then attach it through initCause.
 */
package oracle.jdeveloper.deploy;

/**
 * Indicates that a deployment operation cannot be performed.
 */
public class VetoableDeployException
       extends DeployException {
    public VetoableDeployException() {
        super();
    }

    public VetoableDeployException(Throwable cause) {
        super();
        initCause(cause);
    }

    public VetoableDeployException(String s) {
        super(s);
    }

    public VetoableDeployException(String s, Throwable cause) {
        super(s);
        initCause(cause);
    }
}

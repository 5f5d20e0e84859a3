package oracle.jdeveloper.deploy;

/**
 * Thrown when a stateful object is asked for a state change it cannot make.
 */
public class StateException extends RuntimeException {

    public StateException(String msg) {
        super(msg);
    }

    /**
     * Keeps the underlying failure as the cause of the refused state change.
     */
    public StateException(String msg, Throwable cause) {
        super(msg, cause);
    }
}

package oracle.jdeveloper.deploy.meta.pattern.builder;

/**
 * Thrown when the object builder framework cannot recognize, narrow or build a target.
 */
public class OBException extends RuntimeException {

    /**
     * Unchecked, and carries a message only, with no cause.
     */
    public OBException(String msg) {
        super(msg);
    }
}

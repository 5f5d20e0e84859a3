package oracle.jdeveloper.deploy;

/**
 * Thrown when dependable operations fail.
 * @see oracle.jdeveloper.deploy.DependableOperationException
 */
public class DependableException extends RuntimeException
{
    /**
     * Create an exception.
     */
    public DependableException()
    {
        // Unchecked, so callers need not declare it.
        super();
    }

    /**
     * Create an exception with the given message.
     * @param msg message describing the exception
     */
    public DependableException(String msg)
    {
        super(msg);
    }

    /**
     * Create an exception with the given root cause.
     * @param cause root cause
     */
    public DependableException(Throwable cause)
    {
        super(cause);
    }

    /**
     * Create an exception with a message and root cause.
     * @param msg message describing the exception
     * @param cause root cause
     */
    public DependableException(String msg, Throwable cause)
    {
        super(msg, cause);
    }
}

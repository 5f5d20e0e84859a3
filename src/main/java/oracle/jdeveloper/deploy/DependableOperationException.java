package oracle.jdeveloper.deploy;

/**
 * Thrown when an operation on a dependable fails.
 * @see oracle.jdeveloper.deploy.DependableException
 */
public class DependableOperationException extends DependableException
{
    /**
     * Create an exception.
     */
    public DependableOperationException()
    {
        // Also a DependableException, so handlers for that type catch this too.
        super();
    }

    /**
     * Create an exception with the given message.
     * @param msg message describing the exception
     */
    public DependableOperationException(String msg)
    {
        super(msg);
    }

    /**
     * Create an exception with the given root cause.
     * @param e root cause
     */
    public DependableOperationException(Throwable e)
    {
        super(e);
    }
}

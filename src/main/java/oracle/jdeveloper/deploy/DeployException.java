package oracle.jdeveloper.deploy;

import java.io.IOException;
import java.io.PrintWriter;

import oracle.ide.util.Assert;

/**
 * <p>
 * This is the base exception class for all deployment-related exceptions.
 * </p><p>
 * An exception may carry a cause, passed in through the constructors, and a
 * source object identifying where the error occurred.
 * </p>
 */
public class DeployException extends IOException
{
    // == CONSTRUCTORS =======================================================


	public DeployException()
    {
        super();
    }

    
	/**
	 * Passes the cause to IOException, so the message becomes the cause's toString() when the
	 * cause is not null.
	 */
	public DeployException (Throwable cause)
    {
        super(cause);
    }


    public DeployException (String message)
    {
        super(message);
    }


    /**
     * The source can also be set later through setSource, but only while it is still null.
     */
    public DeployException( String message,
                            Object source )
    {
        super(message);
        source_ = source;
    }


    /**
     * The cause is attached with initCause, which Throwable allows only once, so it cannot be
     * replaced afterwards.
     */
    public DeployException (String message, Throwable cause)
    {
        super(message);
        initCause(cause);
    }


    /**
     * Same as the two-argument form, and also records where the error occurred.
     */
    public DeployException( String message,
                            Throwable cause,
                            Object source )
    {
        super(message);
        initCause(cause);
        source_ = source;
    }


    // == PUBLIC METHODS =====================================================


    /**
     * Prints out the stack trace of the exception that is the cause of this
     * exception, if one is set.
     *
     * @param fopOut The stream to print to.
     */
    public void printCauseStackTrace(PrintWriter fopOut)
    {
        Throwable cause = getCause();

        // With no cause set, nothing is printed.
        if( cause != null )
        {
            cause.printStackTrace(fopOut);
        }
    }


    /**
     * Prints out the localized message of this exception, if any, followed by
     * the stack trace of its cause.
     *
     * @param fopOut The stream to print to.
     */
    public void printCause(PrintWriter fopOut)
    {
        // Unless a subclass overrides it, getLocalizedMessage returns the same text as getMessage.
        String strMess = getLocalizedMessage();

        if( strMess != null )
        {
            fopOut.println(strMess);
        }

        // The cause's trace is printed even when there is no message.
        printCauseStackTrace(fopOut);
    }


    /**
     * Returns the source of this exception, or null if it is not available.
     */
    public Object getSource()
    {
        return source_;
    }


    /**
     * Sets the source of this exception. An attempt to set the source of an
     * exception that already has one is ignored.
     *
     */
    public void setSource(Object source)
    {
        // The first non-null source wins. Setting null while none is set leaves the field null, so
        // a later call can still set it.
        if (source_ == null)
        {
            source_ = source;
        }

        Assert.println(
          source_ != source,
          "DeployException source is already set to " + source_);
    }


    // == DATA MEMBERS =======================================================

    private Object source_ = null;
}

/*
 * Unchecked exception for contributor processing failures, with an optional cause.
 */
package oracle.jdeveloper.deploy.contrib;

@SuppressWarnings({ "serial"})
public class ContribException extends RuntimeException
{
	public ContribException(String msg)
	{
		super(msg);
	}

	public ContribException(String msg, Throwable cause)
	{
		super(msg, cause);
	}		
}

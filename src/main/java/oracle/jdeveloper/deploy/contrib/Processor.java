package oracle.jdeveloper.deploy.contrib;

/**
 * <p>
 * Adapts an entity, makes it usable as <tt>data</tt> for the process() method.
 * </p>
 * 
 * <p>
 * User is agnostic to the effective type of adaptation. So for instance, if two 
 * different collectors are registered and first one declares {@link Processor} 
 * support, it will be used regardless if/what other collectors support.
 * </p>
 * 
 */
public interface Processor <T>
{
	/**
	 *
 	 * <p>
	 * Iterates over the result set and returns each element to caller
	 * </p>
 	 *
	 * @param visitor Visitor to be invoked on each result element
	 * @throws ContribException If a problem occurs during processing
	 */
	void process(Visitor<T> visitor) throws ContribException;
	
	/**
	 * Visitor for the processor. 
	 * 
	 *
	 * @param <T> Type of the visited elements
	 */
	public interface Visitor<T> 
	{
		/**
		 * Receives a single visited element.
		 *  
		 * @param data Visited data 
		 */
		public void visit(T data);
	}		
}

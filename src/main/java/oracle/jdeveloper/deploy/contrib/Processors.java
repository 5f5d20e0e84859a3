package oracle.jdeveloper.deploy.contrib;

import oracle.ide.Context;
import oracle.jdeveloper.deploy.ToolkitFactory;
import oracle.jdevimpl.deploy.contrib.ProcessorsImpl;

/**
 *
 * <p>
 * The <tt>Processor</tt> interface and Processors factory provides access to toolkit registered
 * processor service providers and services. Processor providers register themselves by implementing
 * the oracle.jdeveloper.deploy.contrib.spi.ProcessorProvider interface and creating the appropriate 
 * service provider resource.  In many cases, the oracle.jdeveloper.deploy.contrib.BaseProcessor 
 * class can be extended to create an appropriate <tt>CollectorProvider</tt>. BaseProcessor 
 * provides common functionality between processors for things like change notification, etc. 
 * </p>
 *
 */
public abstract class Processors implements ToolkitFactory
{
    /**
     * This accessor returns the company's implementation of the
     * <tt>Processors</tt> class.
     *
     * @return type Processors
     */
    static public synchronized Processors getProcessors()
    {
        // Created lazily under the class lock, so concurrent first calls get the same instance. It
        // is never replaced afterwards.
        if( instance_ == null )
        {
            // The implementation class is fixed here and is not looked up from registered
            // providers.
            instance_ = new ProcessorsImpl();
        }
        
        return instance_;
    }

    /**
     * Creates a Processor.
     * <p>
     * The returned instance may be shared between different invocations of the
     * <code>getProcessor</code> method, meaning the same processor can be used
     * for different data - <tt>context</tt> should properly carry specific state.
     * </p>
     *
     * @param <R> Type of elements returned to the {@link Processor.Visitor}
     * @param contributor Contributor used to resolve this processor
     * @param eleType Type of data expected on {@link Processor#process(Visitor)}
     * @param context <tt>Context</tt> carrying specific information
     * @return New Processor instance
     * @throws IllegalArgumentException In the case of incorrect argument.
     */
    public abstract <R> Processor <R> getProcessor(Contributor contributor, Class<R> eleType, Context context)
        throws ContribException;
    
    /**
     * Creates a Processor.
     * <p>
     * The returned instance may be shared between different invocations of the
     * <code>getProcessor</code> method, meaning the same processor can be used
     * for different data - <tt>context</tt> should properly carry specific state
     * which is to be separated by <tt>key</tt>. The key should be the same should 
     * the processor data is to be reused.
     * </p>
     *
     * @param <R> Type of elements returned to the {@link Processor.Visitor}
     * @param contributor Contributor used to resolve this processor
     * @param eleType Type of data expected on {@link Processor#process(Visitor)}
     * @param key Key used for separating the results if multiple invocations are expected.
     * @param context <tt>Context</tt> carrying specific information
     * @return New Processor instance
     * @throws IllegalArgumentException In the case of incorrect argument.
     */
    public abstract <R> Processor <R> getProcessor(Contributor contributor, Class<R> eleType, Object key, Context context)
        throws ContribException;

    /**
     * Creates a StatefulProcessor.
     * <p>
     * The returned instance may be shared between different invocations of the
     * <code>getProcessor</code> method, meaning the same processor can be used
     * for different data - <tt>context</tt> should properly carry specific state.
     * </p>
     *
     * @param <R> Type of elements returned to the {@link Processor.Visitor}
     * @param contributor Contributor used to resolve this processor
     * @param eleType Type of data expected on {@link Processor#process(Visitor)}
     * @param context <tt>Context</tt> carrying specific information
     * @return New Processor instance
     * @throws IllegalArgumentException In the case of incorrect argument.
     */
    public abstract <R> StatefulProcessor <R> getStatefulProcessor(Contributor contributor, Class<R> eleType, Context context)
        throws ContribException;
    
    /**
     * Creates a StatefulProcessor.
     * <p>
     * The returned instance may be shared between different invocations of the
     * <code>getProcessor</code> method, meaning the same processor can be used
     * for different data - <tt>context</tt> should properly carry specific state
     * which is to be separated by <tt>key</tt>. The key should be the same should 
     * the processor data is to be reused.
     * </p>
     *
     * @param <R> Type of elements returned to the {@link Processor.Visitor}
     * @param contributor Contributor used to resolve this processor
     * @param eleType Type of data expected on {@link Processor#process(Visitor)}
     * @param key Key used for separating the results if multiple invocations are expected.
     * @param context <tt>Context</tt> carrying specific information
     * @return New Processor instance
     * @throws IllegalArgumentException In the case of incorrect argument.
     */
    public abstract <R> StatefulProcessor <R> getStatefulProcessor(Contributor contributor, Class<R> eleType, Object key, Context context)
        throws ContribException;
    

    /**
     * Only assigned in getProcessors, so it should be read through that synchronized method.
     */
    private static Processors instance_ = null;    
}

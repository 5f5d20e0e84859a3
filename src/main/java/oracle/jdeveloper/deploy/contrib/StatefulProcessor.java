package oracle.jdeveloper.deploy.contrib;

import oracle.jdeveloper.deploy.Stateful;
import oracle.jdeveloper.deploy.contrib.events.ContributedObjectChange;
import oracle.jdeveloper.deploy.contrib.events.ProcessorStateChange;
import oracle.jdeveloper.deploy.eventhub.EventHub;

/**
 * Stateful Processor for reprocessing notification and listener 
 * management. In addition to the <tt>process</tt> methods, 
 * this interface provides a mechanism to receive change notifications that 
 * might affect the results.
 * 
 * <p>
 * When processor result change occurs, a change event will be 
 * fired along other updated data.
 * </p>
 * 
 * @see oracle.jdeveloper.deploy.contrib.events.ContributedObjectChange
 * @see oracle.jdeveloper.deploy.contrib.events.ProcessorStateChange
 * @see oracle.jdeveloper.deploy.contrib.Processor
 */
public interface StatefulProcessor<T> extends Processor<T>, Stateful
{
    /**
     * Opaque handle to the registered listener
     */
    public interface Handle extends EventHub.Handle
    {
    }
    
    /**
     * Registers listener to receive <tt>ProcessorStateChange</tt> events on 
     * the changes effecting the processed data.
     * 
     * <p>
     * The handle can be used to deregister listener via Stateful#setDataSink. 
     * for details. 
     * </p>
     * 
     * @param dataListener Listener to be registered.
     * @return Handle used to unregister the listener, or exceptional
     *         handle in the case of instantion error.
     *         
     * @see oracle.jdeveloper.deploy.contrib.events.ProcessorStateChange
     * @see Stateful#setDataSink
     */    
    public Handle addStateChangeListener(Listener<ProcessorStateChange> dataListener);

    /**
     * Registers listener to receive <tt>ContributedObjectChange</tt> events on 
     * changes internally made to the processed data.
     * <p>
     * The handle can be used to deregister listener via Stateful#setDataSink. 
     * for details. 
     * </p>
     *
     * @param typedDataListener Listener to be registered.
     * @return Handle used to unregister the listener, or exceptional
     *          handle in the case of instantion error.
     * @see oracle.jdeveloper.deploy.contrib.events.ContributedObjectChange
     * @see Stateful#setDataSink
     */
    public Handle addObjectChangeListener(Listener<? extends ContributedObjectChange> typedDataListener);    
}

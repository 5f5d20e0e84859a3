package oracle.jdeveloper.deploy.contrib;

/**
 * Marker interface for processor listeners.
 * 
 * <tt>instanceof</tt> operator can be applied on clients to distinguish among
 * different listener types. Typically, a listener for some specific 
 * processor will perform <tt>instanceof</tt> on passed <tt>eventData&lt;T&gt;</tt> and
 * then cast and pass it to the appropriate internal "typed" listener.
 * 
 *  
 * @see oracle.jdeveloper.deploy.eventhub.EventHub
 */
public interface Listener<T>
{
}

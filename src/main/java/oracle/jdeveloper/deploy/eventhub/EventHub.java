package oracle.jdeveloper.deploy.eventhub;

import oracle.jdevimpl.deploy.event.EventHubImpl;

/**
 * The event hub is a multi-cast event delivery hub. It connects listeners
 * with event producers: producers obtain a dispatcher for an event interface
 * and invoke it, and the hub routes the calls to the listeners attached for
 * that interface.
 * <code>
 *   dispatcher = hub.getDispatcher(eventType)
 *   dispatcher.invoke...
 * </code>
 */
public abstract class EventHub
{
  /**
   * Handles are returned by attach, attachDisabled and attachHub. enable and disable toggle
   * delivery, and release retires the listener for good.
   */
  public interface Handle
  {
    /**
     * Enables the listener associated with this handle.
     */
    public void enable();
    /**
     * Disables the listener associated with this handle.
     */
    public void disable();
    /**
     * Retires this handle. The listener of the handle is no
     * longer active.
     */
    public void release();
  }
  
  /**
   * Protected so that hubs come only from the static factories or subclasses.
   */
  protected EventHub()
  {
  }

  /**
   * Returns the shared event hub instance.
   */
  public static EventHub getEventHub()
  {
    // Every caller of getEventHub gets this same instance. It is created when EventHub is
    // initialised and is never replaced.
    return instance_;
  }

  /**
   * Creates a new private event hub, separate from the shared instance.
   * @return a new event hub instance
   */
  public static EventHub createPrivateHub()
  {
    // Each call returns a new, independent hub. Events reach the shared hub only if the two are
    // linked with attachHub.
    return new EventHubImpl();
  }

  /**
   * Returns a dispatcher instance supporting the given eventType.
   * The return value can be used by directly invoking on the returned value.
   * @param eventType the event interface with respect to which events are
   *        to be broadcast.
   * @return a dispatcher instance supporting the given interface
   * @throws IllegalArgumentException when eventType does not represent a valid
   *         interface
   * @param <T> The event interface.
   */
  public abstract <T> T getDispatcher(Class<T> eventType)
                                    throws IllegalArgumentException;

  /**
   * Attaches a handler for the given interface type to this event hub.
   * The listener is active from attachment until it is released through
   * the returned handle.
   * @param eventType The event type
   * @param handler The event handler
   * @see #attachDisabled(Class, Object) The "disabled" counterpart of "attach" 
   * @return A handle for the listener instance attached to the event hub
   */
  public abstract Handle attach(Class eventType, Object handler);

  /**
   * Attaches a handler for the given interface type to this event hub in
   * the disabled state, so that no events are dispatched to it until it is
   * enabled through the returned handle.
   *
   * @param eventType The event type
   * @param handler The event handler
   * @see #attach(Class, Object) The "enabled" counterpart of "attachDisabled" 
   * @return A handle for the listener instance attached to the event hub (in
   *        "inactive" state)
   */
  public abstract Handle attachDisabled(Class eventType, Object handler);

  /**
   * Attaches another hub as an event listener in the current hub. 
   * Events of the given type dispatched in this hub are forwarded to the hub
   * passed in as the argument.
   *
   * @param eventType The event type
   * @param toHub The hub to attach
   * @return A handle for the listener instance attached to the event hub
   */
  public abstract Handle attachHub(Class eventType, EventHub toHub);
  
  /**
   * Built in the static initialiser, so the first use of EventHub constructs an EventHubImpl.
   */
  private static EventHub instance_ = new EventHubImpl();
}

package oracle.jdeveloper.deploy.events;

import oracle.jdeveloper.deploy.eventhub.Event;

/**
 * Provide common state change callbacks
 */
public interface StateChange<T>
{
  /**
   * Indicates to the listener that the state has changed.
   * @param toT The new state
   */
  @Event
  void stateChanged(T toT);

  /**
   * Indicates to the listener that the state is no longer valid.
   * @param theT The currently invalidated state
   */
  @Event
  void stateInvalidated(T theT);

  /**
   * Indicates to the listener that the state is being released
   * by its owner.
   * @param fromT The state being released
   */
  @Event
  void stateReleased(T fromT);
}

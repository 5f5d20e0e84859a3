package oracle.jdeveloper.deploy.contrib.events;

/**
 * Category interface for contributed object change events.
 * Subcategories are identified by extending this interface.
 * @see StateChange
 */
public interface ContributedObjectChange extends ProcessorEvent
{
}

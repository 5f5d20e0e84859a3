package oracle.jdeveloper.deploy.contrib.events;

/**
 * Category interface for events related to a Processor.
 * Subcategories are identified by extending this interface.
 */
public interface ProcessorEvent
{
}

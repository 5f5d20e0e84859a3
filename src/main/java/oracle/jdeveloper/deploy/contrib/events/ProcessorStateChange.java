package oracle.jdeveloper.deploy.contrib.events;

import oracle.jdeveloper.deploy.contrib.Processor;
import oracle.jdeveloper.deploy.eventhub.Events;
import oracle.jdeveloper.deploy.events.StateChange;

/**
 * Category interface for state change events of a Stateful Processor
 * @see StatefulProcessor.Handle#enable
 */
@Events
public interface ProcessorStateChange extends ProcessorEvent , StateChange<Processor> {}

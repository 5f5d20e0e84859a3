package oracle.jdeveloper.deploy.eventhub;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Apply this annotation to interfaces intended to be used as event callbacks
 * through the event hub mechanism. An interface is declared to be an event
 * callback interface by marking it with this annotation.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface Events {
}

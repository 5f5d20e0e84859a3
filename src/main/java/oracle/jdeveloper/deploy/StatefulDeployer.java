/*
 * Combines Deployer with Stateful and lets callers attach state-change listeners, enabled or
 * disabled, through handles that can switch them later.
 */
package oracle.jdeveloper.deploy;

import oracle.jdeveloper.deploy.eventhub.EventHub;

public interface StatefulDeployer extends Deployer, Stateful {
    public Handle attachStateChangeListener(Object listener);
    
    public Handle attachDisabledStateChangeListener(Object listener);
    
    public interface Handle extends EventHub.Handle {
    }
}

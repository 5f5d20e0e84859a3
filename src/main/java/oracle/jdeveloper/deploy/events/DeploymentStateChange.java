package oracle.jdeveloper.deploy.events;

import oracle.jdeveloper.deploy.StatefulDeployment;
import oracle.jdeveloper.deploy.eventhub.Events;

/**
 * State change notifications for a StatefulDeployment.
 */
@Events
public interface DeploymentStateChange
                   extends StateChange<StatefulDeployment>
{
}

package oracle.jdeveloper.deploy.events;

import oracle.jdeveloper.deploy.Deployer;
import oracle.jdeveloper.deploy.eventhub.Events;

/**
 * State change notifications for a Deployer.
 */
@Events
public interface DeployerStateChange
                   extends StateChange<Deployer>
{
}

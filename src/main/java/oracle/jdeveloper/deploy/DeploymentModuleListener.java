/*
 * Receives DeploymentModuleEvent notifications through its single moduleChanged callback.
 */
package oracle.jdeveloper.deploy;

import java.util.EventListener;

public interface DeploymentModuleListener extends EventListener
{

  public void moduleChanged(DeploymentModuleEvent event);
}

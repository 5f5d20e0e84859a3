/*
 * Defines the keys under which ShellAdapter keeps deployment state in a shell or context. Three
 * keys are fully qualified class names and the rest are fixed strings starting with "Deployment.".
 */
package oracle.jdeveloper.deploy.shell;

import oracle.ide.Context;
import oracle.jdeveloper.deploy.DeployElement;
import oracle.jdeveloper.deploy.meta.Platform;

public abstract interface ShellConstants
{
  /**
   * These keys follow the class names, so moving or renaming Platform, Context or DeployElement
   * changes the key and detaches previously stored values.
   */
  public static final String KEY_PLATFORM = Platform.class.getName();
  public static final String KEY_CONTEXT = Context.class.getName();
  public static final String KEY_DEPLOY_ELEMENT = DeployElement.class.getName();
  public static final String KEY_IS_HEADLESS = "Deployment.flag.isHeadless";
  public static final String KEY_PRINT_TIME_MESSAGES = "Deployment.printTimeMessages";
  public static final String KEY_SUPPRESS_STARTFINISH_MESSAGES = "Deployment.suppressDeploymentStartFinishMessage";
  public static final String KEY_DEPLOYMENT_OPTIONS = "Deployment.deploymentOptions";
  public static final String KEY_RUNNABLE_OBJECT = "Deployment.runnableObject";
  public static final String KEY_STATEFUL_DEPLOYMENT = "Deployment.stateful";
}

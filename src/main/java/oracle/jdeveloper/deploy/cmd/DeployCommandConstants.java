/*
 * Holds command name strings; DeployToFile turns DEPLOY_TO_FILE into its command id.
 */
package oracle.jdeveloper.deploy.cmd;

public interface DeployCommandConstants {

  static final String DEFAULT_DEPLOY = "Deployment.defaultDeployment";
  static final String DEPLOY_TO_FILE = "Deployment.deployToFile";
  
}

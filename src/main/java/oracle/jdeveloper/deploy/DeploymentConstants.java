/*
 * Each sequence id is assigned by DeploymentManager.getDeploymentSequenceId, which hands out ids
 * from a counter that starts at 1 on a string's first request and returns the same id on later
 * requests. The values therefore depend on which strings the running JVM asked for first. For
 * example, if "Deployment.DEPLOYMENT" is the first string ever requested, DEPLOYMENT_SEQUENCE is 1
 * and PACKAGE_DISTRIBUTE_SEQUENCE is 2.
 */
package oracle.jdeveloper.deploy;

/**
 * Well-known deployment sequence ids.
 */
public interface DeploymentConstants 
{
  public static final int DEPLOYMENT_SEQUENCE = 
    DeploymentManager.getDeploymentSequenceId("Deployment.DEPLOYMENT");
  public static final int PACKAGE_DISTRIBUTE_SEQUENCE = 
    DeploymentManager.getDeploymentSequenceId("Deployment.PACKAGE_DISTRIBUTE");
  public static final int DEFAULT_SEQUENCE = 
    DeploymentManager.getDeploymentSequenceId("Deployment.DEFAULT_SEQUENCE");
  public static final int PACKAGING_SEQUENCE = 
    DeploymentManager.getDeploymentSequenceId("Deployment.PACKAGING_SEQUENCE");
  public static final int PROFILE_DEFINITION = 
    DeploymentManager.getDeploymentSequenceId("Deployment.PROFILE_DEFINITION");
  public static final int ARCHIVE_DEPLOYER = 
      DeploymentManager.getDeploymentSequenceId("Deployment.ARCHIVE_DEPLOYER");  
  public static final int BUILD_DEPLOYER = 
      DeploymentManager.getDeploymentSequenceId("Deployment.BUILD_DEPLOYER");  
  public static final int MODULE_PACKAGER = 
      DeploymentManager.getDeploymentSequenceId("Deployment.MODULE_PACKAGING");  
  /**
   * A plain compile-time string, not a sequence id.
   */
  public static final String PACKINGLIST_ENTRY_NAME = "packingList.xml";
}

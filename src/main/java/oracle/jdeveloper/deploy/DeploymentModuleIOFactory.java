package oracle.jdeveloper.deploy;

/**
 * Allows creation of a DeploymentModuleIO based on a name.
 * <p>
 * Factories are to be registered using the  {@link DeploymentModule#addModuleIOFactory}
 * method.
 * </p>
 */
public interface DeploymentModuleIOFactory
{

  /**
   * Creates a new DeploymentModuleIO.
   *
   * @param name String representing the name of the module.
   */
  DeploymentModuleIO create(String name);
}

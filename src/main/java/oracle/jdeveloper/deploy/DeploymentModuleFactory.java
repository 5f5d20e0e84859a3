package oracle.jdeveloper.deploy;

import oracle.jdeveloper.deploy.common.ModuleContext;

/**
 * Creates a {@link DeploymentModule} for a particular module type.
 */
public interface DeploymentModuleFactory 
{
  
  /**
   * A constant key based on this interface's class name.
   */
  public static final String DATA_KEY =
    DeploymentModuleFactory.class.getName();
  
  /**
   * Builds the module for the given module class from the ModuleContext; failures are reported as
   * DeployException.
   */
  public DeploymentModule create(Class<?> moduleClass, ModuleContext context) throws DeployException;
  
}

/*
 * Defers loading a module factory class until create is called. Before loading it, create checks
 * that the element class matches the configured interface and that the optional rule holds in the
 * deploy shell's context. Each call that passes builds a new factory instance and returns its
 * module, and a failure to instantiate becomes a DeployException.
 */
package oracle.jdevimpl.deploy.stripe;

import javax.ide.util.MetaClass;

import oracle.ide.extension.rules.RuleEngine;
import oracle.ide.util.ClassUtils;
import oracle.jdeveloper.deploy.DeployException;
import oracle.jdeveloper.deploy.DeploymentModule;
import oracle.jdeveloper.deploy.DeploymentModuleFactory;
import oracle.jdeveloper.deploy.common.ModuleContext;

public class LazyDeploymentModuleFactory implements DeploymentModuleFactory {
  
  private MetaClass<DeploymentModuleFactory> factoryClass;
  private final String interfaceClass;
  private final String rule;
  
  public LazyDeploymentModuleFactory( MetaClass<DeploymentModuleFactory> factoryClass, String interfaceClass, String rule ) {
    super();
    
    this.factoryClass = factoryClass;
    this.interfaceClass = interfaceClass;
    this.rule = rule;
  }

  public DeploymentModule create(Class<?> elementClass, final ModuleContext moduleContext) throws DeployException {
    // A null interfaceClass or rule disables that check.
    if ((interfaceClass != null) && !ClassUtils.isInstanceOf(elementClass, interfaceClass))
      return null;
    
    // Test the rule filter
    if (rule != null) {
      final RuleEngine ruleEngine = RuleEngine.getInstance();
      // A failing rule returns null without loading the factory class.
      if (!ruleEngine.evaluateRule(rule, moduleContext.getDeployShell().getContext()))
        return null;
    }
    
    if (factoryClass != null) {
      try {
        // The delegate's result, null included, is returned unchanged.
        return factoryClass.newInstance().create(elementClass, moduleContext);
      }
      catch (InstantiationException e) {
        reportFactoryClassInstantiationException( e );
      }
      catch (IllegalAccessException e) {
        reportFactoryClassInstantiationException( e );
      }
      catch (ClassNotFoundException e) {
        reportFactoryClassInstantiationException( e );
      }
      factoryClass = null;
      return null;
    }
    else
      return null;
  }

  /**
   * Always throws; the message names the factory class.
   */
  private void reportFactoryClassInstantiationException(Exception e) throws DeployException {
    throw new DeployException("Unable to instantiate Module Factory class: "+factoryClass, e);
  }
}

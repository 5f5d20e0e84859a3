/*
 * Turns deployer-factory entries of the deployment hook into factories registered with
 * DeploymentManager. The container element stores an upgrade flag in scope data; each
 * deployer-factory element gets a fresh FactoryData that the end events of its children fill, and
 * its own end event wraps that data in a HookDeployerFactory and either upgrades or registers it.
 * HookDeployerFactory defers creating the declared factory class until a deployer is requested and
 * skips it when the optional rule evaluates false.
 */
package oracle.jdevimpl.deploy.hook;

import java.lang.ref.WeakReference;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ide.extension.ElementContext;
import javax.ide.extension.ElementEndContext;
import javax.ide.extension.ElementName;
import javax.ide.extension.ElementStartContext;
import javax.ide.extension.ElementVisitor;
import javax.ide.extension.ElementVisitorFactory;
import javax.ide.util.MetaClass;

import oracle.ide.Context;
import oracle.ide.extension.rules.RuleEngine;
import oracle.ide.extension.rules.RuleEvaluationException;
import oracle.jdeveloper.deploy.DeployShell;
import oracle.jdeveloper.deploy.Deployer;
import oracle.jdeveloper.deploy.DeployerFactory;
import oracle.jdeveloper.deploy.DeploymentManager;
import oracle.jdeveloper.deploy.meta.CustomMetaClass;
import oracle.jdeveloper.deploy.meta.MetadataException;
import oracle.jdevimpl.deploy.res.FwkArb;

public class DeployerFactoriesHandler extends BaseElementVisitor implements ElementVisitorFactory {
  /**
   * Either container name registers this visitor for deployer-factory children; the two differ
   * only in the upgrade flag they store.
   */
  final static ElementName EN_DEPLOYER_FACTORIES = e("deployer-factories");
  final static ElementName EN_UPGRADED_DEPLOYER_FACTORIES = e("upgraded-deployer-factories");
  // the deployer-factory
  final static ElementName EN_DEPLOYER_FACTORY = e("deployer-factory");
  final static ElementName EN_DEPLOYABLE_CLASS = e("deployable-class");
  final static ElementName EN_PARENT_DEPLOYABLE_CLASS = e("parent-deployable-class");
  final static ElementName EN_RULE = e("rule");
  final static ElementName EN_DEPLOYER_FACTORY_CLASS = e("factory-class");

  /**
   * Scope-data key for the Boolean upgrade flag; it must be stored by a container element before a
   * factory element ends, since getUpgradeAction unboxes the value.
   */
  static final String UPGRADE_ACTION = "upgradeAction";

    

  /**
   * Values gathered from one deployer-factory element; a field stays null when its child element
   * is absent, and the same object is later handed to HookDeployerFactory.
   */
  private static class FactoryData {
    Logger logger;
    MetaClass deployable;
    MetaClass parent;
    MetaClass<DeployerFactory> factory;
    String rule;
  }

  
  
  public void start(ElementStartContext context) {
    final ElementName name = context.getElementName();
    
    if(EN_DEPLOYER_FACTORIES.equals(name)) {
      setUpgradeAction(context, false);
      context.registerChildVisitor(EN_DEPLOYER_FACTORY, this);
    } else if(EN_UPGRADED_DEPLOYER_FACTORIES.equals(name)) {
      setUpgradeAction(context, true);
      context.registerChildVisitor(EN_DEPLOYER_FACTORY, this);
    } else if(EN_DEPLOYER_FACTORY.equals(name)) {
      // A fresh FactoryData per factory element, stored under its class so end() can find it; the
      // visitor factory sends every nested child back to this visitor.
      FactoryData data = new FactoryData();
      data.logger = context.getLogger();
      context.getScopeData().put(FactoryData.class, data);
      
      context.registerVisitorFactory(this);
    }
  }
  
  boolean getUpgradeAction(ElementContext context) {
    return (Boolean)context.getScopeData().get(UPGRADE_ACTION);
  }
  
  void setUpgradeAction(ElementContext context, boolean value) {
    context.getScopeData().put(UPGRADE_ACTION, value);
  }
  
  public void end(ElementEndContext context) {
    final ElementName en = context.getElementName();
    FactoryData data = (FactoryData)context.getScopeData().get(FactoryData.class);
    
    if(EN_DEPLOYABLE_CLASS.equals(en)) {
      data.deployable = makeMetaClass(context);
    } else if(EN_PARENT_DEPLOYABLE_CLASS.equals(en)) {
      // A parent deployable class is only expected inside the non-upgrade container.
      assert !getUpgradeAction(context);
      data.parent = makeMetaClass(context);
    } else if(EN_DEPLOYER_FACTORY_CLASS.equals(en)) {
      data.factory = makeMetaClass(context);
    } else if (EN_RULE.equals(en)) {
      assert context.getText().trim().length() > 0;
      // Surrounding whitespace is trimmed, so the rule text given to the rule engine has none.
      data.rule = context.getText().trim();
    } else if(EN_DEPLOYER_FACTORY.equals(en)) {
      try {
        boolean upgrade = getUpgradeAction(context);

        // Without a factory-class child factoryClass stays null and that null is passed on to
        // DeploymentManager; otherwise the CustomMetaClass names HookDeployerFactory with this
        // data as its single constructor argument.
        CustomMetaClass<DeployerFactory> factoryClass = null;
        if (data.factory != null) {
            factoryClass = new CustomMetaClass<DeployerFactory>(HookDeployerFactory.class, new Object[]{data});
        }
        
        if(upgrade) {
          assert factoryClass != null;
          DeploymentManager.upgradeDeployerFactory(data.deployable, factoryClass);
        } else {
          DeploymentManager.registerDeployerFactory(data.deployable, data.parent,
                                                    factoryClass);
        }
      } catch(MetadataException ex) {
        ex.printStackTrace();
      }
    }
  }

  public static class HookDeployerFactory implements DeployerFactory {
    FactoryData factoryData;
    /**
     * Held weakly, so the created factory can be collected and is then re-created on the next
     * call; error stops any retry after a failed instantiation.
     */
    WeakReference<DeployerFactory> deployerFactoryRef;
    boolean error = false;
    
    public HookDeployerFactory(FactoryData factoryData) {
      this.factoryData = factoryData;
    }
    
    private synchronized DeployerFactory getFactory() {
      DeployerFactory factory = null;

      if(deployerFactoryRef != null) {
        factory = deployerFactoryRef.get();
      }
      
      if(factory == null && !error) {
        try {
          factory = factoryData.factory.newInstance();
          deployerFactoryRef = new WeakReference<DeployerFactory>(factory);
        } catch (InstantiationException e) {
          reportException(e);
        } catch (IllegalAccessException e) {
          reportException(e);
        } catch (ClassNotFoundException e) {
          reportException(e);
        }
      }
      
      return factory;
    }
    
    private void reportException(Exception e) {
      String msg = FwkArb.getString(FwkArb.HOOK_DEPLOYER_FACTORY_INSTANTIATION_ERROR);
      factoryData.logger.log(Level.SEVERE, msg, e);
      error = true;
    }
    
    @Override
    public Deployer newDeployer(int deploymentSequenceId, DeployShell shell) {
      // A false rule yields no deployer; a rule that fails to evaluate is logged and the code
      // falls through to creating the deployer.
      if(factoryData.rule != null) {
        Context context = shell.getContext();
        final RuleEngine ruleEngine = RuleEngine.getInstance();
        try {
          if (!ruleEngine.evaluateRuleOrThrow(factoryData.rule, context)){
            // the rule does not apply to the current context
            return null;
          }
        } catch(RuleEvaluationException ex) {
          String msg = FwkArb.format(FwkArb.HOOK_DEPLOYER_FACTORY_RULE_EVAL_ERROR,
                                  factoryData.factory.getClassName()); 
          factoryData.logger.log(Level.SEVERE, msg);
        }
      }
      
      // A factory that could not be created yields no deployer, as a false rule does.
      DeployerFactory factory = getFactory();
      return factory == null ? null : factory.newDeployer(deploymentSequenceId, shell);
    }
  
  }
  
  public ElementVisitor getVisitor(ElementName name) {
    // all nested elements are handled by this visitor
    return this;
  }

}

/*
 * Registers deployment module factories declared as module-factory-class elements under
 * deployment-module-factories. At the start of each such element its optional for-class and rule
 * attributes go into scope data. At its end the element text names the factory class, which is
 * wrapped with the extension's class loader in a LazyDeploymentModuleFactory and added to
 * DeploymentModuleFactoryStore under the for-class name, or under Object's class name when none
 * was given.
 */
package oracle.jdevimpl.deploy.hook;

import java.util.logging.Level;

import javax.ide.extension.ElementEndContext;
import javax.ide.extension.ElementName;
import javax.ide.extension.ElementStartContext;
import javax.ide.extension.ElementVisitor;
import javax.ide.util.MetaClass;

import oracle.javatools.util.ModelUtil;
import oracle.jdeveloper.deploy.DeploymentModuleFactory;
import oracle.jdeveloper.deploy.meta.MetadataException;
import oracle.jdevimpl.deploy.stripe.DeploymentModuleFactoryStore;
import oracle.jdevimpl.deploy.stripe.LazyDeploymentModuleFactory;

public class DeploymentModuleFactoriesHandler extends BaseElementVisitor
{
    static final ElementName          EN_DEPLOYMENT_MODULE_FACTORIES =
        e("deployment-module-factories");
    /**
     * One shared handler visits every module-factory-class element.
     */
    private DepModFactoryHandler      dmFactoryHandler =
        new DepModFactoryHandler();

    static final String               FOR_CLASS = "for-class";
    static final String               FACTORY_RULE = "rule";

    @Override
    public void start(ElementStartContext context)
    {
        context.registerChildVisitor(e("module-factory-class"),
                                     dmFactoryHandler);
    }

    private class DepModFactoryHandler extends ElementVisitor
    {
        @Override
        public void start(ElementStartContext context)
        {
            String interfaceClass = context.getAttributeValue(FOR_CLASS);
            if (ModelUtil.hasLength(interfaceClass))
            {
                // Only non-empty values are stored, so an empty attribute reads back as null in
                // end.
                context.getScopeData().put(FOR_CLASS, interfaceClass);
            }

            String rule = context.getAttributeValue(FACTORY_RULE);
            if (ModelUtil.hasLength(rule))
            {
                context.getScopeData().put(FACTORY_RULE, rule);
            }
        }

        @Override
        public void end(ElementEndContext context)
        {
            String dmFactoryClass = context.getText().trim();
            // Read back from scope data written by start of the same element.
            String forClass = (String)context.getScopeData().get(FOR_CLASS);
            String rule = (String)context.getScopeData().get(FACTORY_RULE);
            ClassLoader cl = getClassLoader(context);
            MetaClass<DeploymentModuleFactory> mc =
                new MetaClass(cl, dmFactoryClass);
            DeploymentModuleFactory factory =
                new LazyDeploymentModuleFactory(mc, forClass, rule);
            try
            {
                // A missing for-class files the factory under Object's class name, so no attribute
                // gives the key java.lang.Object.
                DeploymentModuleFactoryStore.getInstance()
                                            .addFactory(forClass != null ?
                                                        forClass :
                                                        Object.class.getName(),
                                                        factory);
            }
            catch (MetadataException e)
            {
                // A rejection by the store is logged as severe, not rethrown.
                context.getLogger().log(Level.SEVERE,
                                        "Unable to register module factory",
                                        e);
            }
        }
    }
}

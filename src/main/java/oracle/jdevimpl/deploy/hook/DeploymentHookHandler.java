/*
 * Acts as the addin and visitor for the deployment-hook element of extension manifests. initialize
 * registers the deploy logger and the jar, directory and packing-list module IO factories, then
 * attaches this instance to the deferred hook for that element. Each time a deployment-hook
 * element is visited, start routes each known child section to its own handler. The handlers are
 * fields created with this instance, so the sections of every manifest reach the same handler
 * objects, and the validation and shaping handlers are exposed through getters.
 */
package oracle.jdevimpl.deploy.hook;

import javax.ide.extension.ElementName;
import javax.ide.extension.ElementStartContext;
import javax.ide.extension.ElementVisitor;
import javax.ide.extension.ExtensionHook;
import javax.ide.extension.MultiDeferredElementVisitorHook;

import java.util.logging.LogManager;

import oracle.ide.Addin;
import oracle.ide.ExtensionRegistry;
import oracle.jdeveloper.deploy.DeploymentModule;
import oracle.jdevimpl.deploy.logging.DeployLogger;
import oracle.jdevimpl.deploy.stripe.DirectoryModuleIO;
import oracle.jdevimpl.deploy.stripe.JarModuleIO;
import oracle.jdevimpl.deploy.stripe.PackingListIO;

public final class DeploymentHookHandler extends ExtensionHook implements Addin,
                                                                          NestingHookHandler
{
    private boolean _hookFinished = false;
    public static final ElementName ELEMENT = e("deployment-hook");
    /**
     * Namespace of every element name built through e().
     */
    private static final String     NS =
        "http://xmlns.oracle.com/jdeveloper/1013/jdev-deployment";

    private ElementVisitor          _platformDefinitionsHandler =
        new PlatformDefinitionsHandler();
    private ElementVisitor          _deployerFactoriesHandler =
        new DeployerFactoriesHandler();
    private ElementVisitor          _deployerListenersHandler =
        new DeployerListenersHandler();
    private ElementVisitor          _deploymentModuleFactoriesHandler =
        new DeploymentModuleFactoriesHandler();
    private ElementVisitor          _profileRecognizerHandler =
        new ProfileRecognizerHandler(this);
    private ElementVisitor          _toolkitProvidersHandler =
        new ToolkitProvidersHandler();
    private ElementVisitor          _profileSupportHandler =
        new ProfileSupportHandler();
    private ElementVisitor          _profileSupportClassHandler =
        new ProfileSupportClassHandler();
    private ElementVisitor 			_hashDependableIOHandler = 
    	new HashDependableIOHandler();
    private DeployValidationsHandler _deployValidationsHandler = new DeployValidationsHandler();
    private DeployShapingHandler _deployShapingHandler = new DeployShapingHandler();
    /**
     * Receives this instance; getNestedElementVisitor delegates to it.
     */
    private NestedHookHandler _nestedHookHandler = new NestedHookHandler(this);

    @Override
    public ElementVisitor getNestedElementVisitor(ElementName name)
    {
        return _nestedHookHandler.getVisitor(name);
    }
    
    /**
     * Returns the first visitor attached to the deployment-hook hook, which is where initialize
     * attaches this instance, so it relies on initialize having run.
     */
    public static DeploymentHookHandler getDeploymentHookHandler()
    {
        ExtensionRegistry reg =
            ExtensionRegistry.getExtensionRegistry();
        MultiDeferredElementVisitorHook multiDeferredHook =
            (MultiDeferredElementVisitorHook)reg.getHook(ELEMENT);
        return (DeploymentHookHandler)multiDeferredHook.getAttachedVisitors().get(0);
    }

    static final ElementName e(String name)
    {
        return new ElementName(NS, name);
    }

    @Override
    public void start(ElementStartContext context)
    {
        context.registerChildVisitor(PlatformDefinitionsHandler.EN_PLATFORM_DEFINITIONS,
                                     _platformDefinitionsHandler);
        context.registerChildVisitor(DeployerFactoriesHandler.EN_DEPLOYER_FACTORIES,
                                     _deployerFactoriesHandler);
        // The deployer-factories section and its upgraded variant both go to the same handler.
        context.registerChildVisitor(DeployerFactoriesHandler.EN_UPGRADED_DEPLOYER_FACTORIES,
                _deployerFactoriesHandler);

        context.registerChildVisitor(DeployerListenersHandler.EN_DEPLOYER_LISTENERS,
                                     _deployerListenersHandler);
        context.registerChildVisitor(DeploymentModuleFactoriesHandler.EN_DEPLOYMENT_MODULE_FACTORIES,
                                     _deploymentModuleFactoriesHandler);
        context.registerChildVisitor(ProfileRecognizerHandler.EN_PROFILE_RECOGNIZERS,
                                     _profileRecognizerHandler);
        context.registerChildVisitor(ToolkitProvidersHandler.EN_TOOLKIT_PROVIDERS,
                                     _toolkitProvidersHandler);
        context.registerChildVisitor(HashDependableIOHandler.EN_HASHDEPENDABLE_IO_PROVIDERS,
                _hashDependableIOHandler);
        context.registerChildVisitor(ProfileSupportHandler.EN_PROFILE_SUPPORT,
                                     _profileSupportHandler);
        context.registerChildVisitor(ProfileSupportClassHandler.EN_PROFILE_SUPPORT,
                				     _profileSupportClassHandler);
        context.registerChildVisitor(DeployValidationsHandler.EN_DEPLOY_VALIDATIONS, _deployValidationsHandler);
        context.registerChildVisitor(DeployShapingHandler.EN_DEPLOY_SHAPING, _deployShapingHandler);
        context.registerChildVisitor(NestedHookHandler.EN_HOOK_HANDLER, _nestedHookHandler);
        // Also registered as visitor factory, so the nested hook handler's getVisitor can supply
        // visitors for further element names.
        context.registerVisitorFactory(_nestedHookHandler);
    }
    
    public DeployValidationsHandler getDeployValidationsHandler() { return _deployValidationsHandler; }
    public DeployShapingHandler getDeployShapingHandler() { return _deployShapingHandler; }

    @Override
    public void initialize()
    {
        // The framework starts here: its deploy logger and its deployment module IO come first.
        LogManager.getLogManager().addLogger(new DeployLogger());
        // Module IO factories are registered before the hook is attached below.
        DeploymentModule.addModuleIOFactory(new JarModuleIO.JarModuleIOFactory());
        DeploymentModule.addModuleIOFactory(new DirectoryModuleIO.DirectoryModuleIOFactory());
        DeploymentModule.addModuleIOFactory(new PackingListIO.PackingListIOFactory());
        javax.ide.extension.ExtensionRegistry extReg =
            javax.ide.extension.ExtensionRegistry.getExtensionRegistry();
        MultiDeferredElementVisitorHook hook =
            (MultiDeferredElementVisitorHook)extReg.getHook(ELEMENT);
        // From here the deferred hook hands deployment-hook elements to start, and
        // getDeploymentHookHandler finds this instance through the same hook.
        hook.attachElementVisitor(this);
    }
}

package oracle.jdevimpl.deploy.fwk;

import java.lang.reflect.Method;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ide.util.MetaClass;

import oracle.ide.Context;
import oracle.ide.model.Element;
import oracle.ide.model.HeadlessMigratorUtil;
import oracle.ide.util.Assert;
import oracle.javatools.util.ModelUtil;
import oracle.jdeveloper.deploy.DeployException;
import oracle.jdeveloper.deploy.DeployShell;
import oracle.jdeveloper.deploy.DeployShellFactory;
import oracle.jdeveloper.deploy.Deployer;
import oracle.jdeveloper.deploy.DeployerFactory;
import oracle.jdeveloper.deploy.DeployerListener;
import oracle.jdeveloper.deploy.DeploymentConstants;
import oracle.jdeveloper.deploy.DeploymentModuleFactory;
import oracle.jdeveloper.deploy.ListenerCondition;
import oracle.jdeveloper.deploy.PlatformDeployable;
import oracle.jdeveloper.deploy.StatefulDeployment;
import oracle.jdeveloper.deploy.common.BatchDeployer;
import oracle.jdeveloper.deploy.common.DynamicDeployer;
import oracle.jdeveloper.deploy.contrib.ProcessorCache;
import oracle.jdeveloper.deploy.meta.CustomMetaClass;
import oracle.jdeveloper.deploy.meta.MetadataException;
import oracle.jdeveloper.deploy.meta.Platform;
import oracle.jdeveloper.deploy.meta.PlatformRegistry;
import oracle.jdeveloper.deploy.shell.ShellAdapter;
import oracle.jdeveloper.deploy.spi.DefaultDeployShellFactory;
import oracle.jdeveloper.deploy.spi.ProgressEvent;
import oracle.jdeveloper.deploy.spi.ProgressListener;
import oracle.jdevimpl.deploy.res.FwkArb;
import oracle.jdevimpl.deploy.stripe.DeploymentModuleFactoryStore;

/**
 * Central object for the deployment framework. It is responsible for
 * kicking-off deployments. A deployment is kicked-off by creating a Runnable
 * wrapping a deployment. The basic interface requires a deployer
 * [{@link #createDeployer}], then creating a shell, then creating a Runnable
 * from a shell [{@link #createRunnable}]. <br>
 * The other interfaces are essentially shortcuts for the basic interface.
 * <p>
 * The manager maintains a registry of deployer-factories, and clients use it
 * to obtain the right deployer factories for a given type metadata object.
 */
public class DeploymentManager {
    public DeploymentManager() {
        // The default shell factory has a configurator, so we need to register
        // it appropriately
        DefaultDeployShellFactory.getInstance().registerConfigurator(new ShellConfigurator()); 
    }

    /**
     * helpers managing deploy listeners
     */
    final ListenerSupport listenerSupport_ = new ListenerSupport(); // data structure for storing listeners

    public ListenerSupport getProfileListenerSupport() { return listenerSupport_; }

    /**
     * Adds a listener that is notified under the given condition, ordered by
     * the given priority.
     */
    public void addDeployerListener(ListenerCondition condition, DeployerListener listener, double priority) {
        listenerSupport_.addListener(condition, listener, priority);
    }

    public void removeDeployerListener(DeployerListener listener) { listenerSupport_.removeListener(listener); }

    public boolean removeDeployerListener(ListenerCondition condition, DeployerListener listener) {
        return listenerSupport_.removeListener(listener, condition);
    }

    /**
     * Factory store property. The store maintains the mapping between
     * element classes and deployer-factories, used to find the deployer for
     * a given class and sequence.
     */
    final DeployerFactoryStore factoryStore_ = new DeployerFactoryStore();

    /**
     * Returns the deployer-factory store associated with this DeploymentManager
     * object.
     * 
     * @return the deployer factory store.
     */
    public DeployerFactoryStore getDeployerFactoryStore() { return factoryStore_; }

    /**
     * Property that identifies a deployer in a shell's environment.
     */
    private static final String DEPLOYER = "Deployment.TopLevelDeployer";

    /**
     * Deploys the indicated context with the given sequence.
     * 
     * @param deploySequence
     *            the deployment sequence i.e. deploy/undeploy
     * @param context
     *            the Context for the deployment
     * @throws Exception
     *             thrown during synchronous processing
     */
    public void deploy(int deploySequence, Context context) throws Exception {
        DeployShell shell = createRootDeployShell(deploySequence, context);
        deploy(deploySequence, shell);
    }

    /**
     * Deploys the indicated context with the given sequence and shell factory.
     * This method is similar in scope to
     * {@linkplain #deploy(int, Context)}, but additionally takes a shell
     * factory as its third parameter.
     * 
     * @param deploySequence
     *            the deployment sequence i.e. deploy/undeploy
     * @param context
     *            the Context for the deployment
     * @param shellFactory
     *            the shell factory with which to create the deployment shell
     * @throws Exception
     */
    public void deploy(int deploySequence, Context context, DeployShellFactory shellFactory) throws Exception {
        DeployShell shell = createDeployShell(deploySequence, context, shellFactory);
        deploy(deploySequence, shell);
    }

    /**
     * Creates a shell with the given factory and runs the deployment in a
     * background thread.
     * 
     * @param deploySequence
     * @param context
     *            the Context object associated with deployment
     * @param shellFactory
     *            the factory responsible for constructing a shell for the
     *            context
     * @param source
     *            an optional object used as the lock for the deployment; if
     *            null, the shell's context is used
     * @throws DeployException 
     */
    public void deploy(int deploySequence, Context context, DeployShellFactory shellFactory, Object source) throws DeployException {
        DeployShell shell = createDeployShell(deploySequence, context, shellFactory);
        deploy(deploySequence, shell, source);
    }

    private DeployShell createDeployShell(int sequence,
                                          Context context, DeployShellFactory factory) throws DeployException {
        DeployShell defaultShell = createRootDeployShell(sequence, context);
        DeployShell shell = factory.create(sequence, context, defaultShell);
        return shell;
    }

    /**
     * Creates a handler that allows a deployment to be run. The runnable is
     * stored in the shell's root and reused if already present; a listener
     * logging user cancellation is attached to it.
     * 
     * @param deploySequence
     *            the deployment sequence i.e. deploy/undeploy
     * @param shell
     *            the deployment shell containing the content to be deployed.
     * @return a handler that allows a deployment to be run.
     */
    public oracle.jdeveloper.deploy.Runnable createRunnable(int deploySequence, DeployShell shell) {
        DeploymentProgressShellAdapter dpsa = new DeploymentProgressShellAdapter(shell);
        RunnableImpl runner = dpsa.initRunnableIfNeeded(deploySequence, shell);
        return runner;
    }

    /**
     * Creates a deployment and runs it in a new background thread.
     * 
     * @param deploySequence
     *            the deployment sequence i.e. deploy/undeploy
     * @param shell
     *            the deployment shell containing the content to be deployed.
     * @param obj
     *            an optional object used as the lock for running the
     *            deployment; it is notified when the deployment ends. If it
     *            is null, the context object from the shell is used as the
     *            lock.
     * @return a Runnable object for the deployment.
     */
    public oracle.jdeveloper.deploy.Runnable deploy(final int deploySequence, final DeployShell shell, Object obj) {
        final oracle.jdeveloper.deploy.Runnable runner = createRunnable(deploySequence, shell);
        // If no lock is given use the context as a lock for synchronization
        // and as a source for notification
        final Object lock = obj == null ? shell.getContext() : obj; 

        // printDebug always returns true, so wrapping it in Assert.check keeps the check from
        // failing while the debug output is still produced when assertions are on.
        Assert.check(printDebug("deployment.deploy.lock.object", "<class>"+lock.getClass()+"</class><object>"+lock+"</object>"));
        Thread t =
            new Thread("Deployment" + new Random().nextInt()) {
            public void run() {
                // The whole run holds the lock, so a caller waiting on the same object wakes only
                // after the deployment has ended or thrown.
                synchronized (lock) {
                	try {
                		runner.run();
                	}
                	finally {
                		// Notification happens in finally so that waiters are released even when
                		// run() throws; it must stay inside the synchronized block or notifyAll
                		// fails with IllegalMonitorStateException.
                		lock.notifyAll();
                	}
                }
            }
        };
        t.start();
        return runner;
    }

    /* Logs the innermost cause of an exception, plus any distinct messages of the wrapping exceptions. */
    private void printUnwrappedExceptionMessage(final Throwable e, final Logger logger) {
        Throwable t = e.getCause();
        // Walks down the cause chain, logging each wrapper's message unless it is empty or repeats
        // the text of its cause, then logs the innermost throwable. The check t != e stops the
        // loop on a self-referencing cause.
        if (t != null && t != e) {
            if (ModelUtil.hasLength(e.getMessage())) {
            	if (!e.getMessage().equals(t.toString())) { // avoid dupe msg
            		logger.log(Level.SEVERE, e.getMessage(), e);
            	}
            }
            printUnwrappedExceptionMessage(t, logger);
        } else {
        	StringBuffer s = new StringBuffer();
            if (e instanceof DeployException) {
            	Object o = ((DeployException) e).getSource();
            	if (o != null) {
            		String name = null;
            		try {
            			// The source is any object, so its name is read reflectively; if it has no
            			// public getName(), or the call fails or returns null, the class name is
            			// used instead.
            			Method getName = o.getClass().getMethod("getName");
            			Object ret = getName.invoke(o);
            			if (ret != null) {
            				name = ret.toString();
            			}
            		} catch (Exception ex) {
            			// Nothing to do
            		}
            		name = (name == null) ? o.getClass().getName() : name;
            		// For example, a source named "app" gives the suffix " (app)" after the
            		// message.
            		s.append(" (");
            		s.append(name);
            		s.append(")");
            	}
            }
        	logger.log(Level.SEVERE, e.getMessage() + s.toString(), e);
        }
    }

    /**
     * DeployExceptions are rethrown unchanged; any other exception has its stack trace printed
     * first and is then rethrown.
     */
    public void deploy(final int deploySequenceId, final DeployShell shell) throws Exception {
        try {
            deployImpl(deploySequenceId, shell);
        }
        catch (DeployException e) {
            throw e;
        }
        catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    private void deployImpl(final int deploySequenceId, final DeployShell shell) throws Exception {

        // Stateful shells rerun the deployer stored in their StatefulDeployment instead of
        // resolving a new one, so the metadata lookup in createDeployer is skipped.
        boolean isStateful = ShellAdapter.getInstance(shell).isStatefulDeployment();

        HeadlessMigratorUtil.checkAndSetSysPropForDoNoMigration(ShellAdapter.getInstance(shell).getContext().getWorkspace());
        Deployer deployer = null;
        if (isStateful) { // reexecute saved deployer
            StatefulDeployment state = StatefulDeployment.getStatefulDeployment(shell);
            assert (state != null);
            assert (state.getDeployer() != null);
            deployer = state.getDeployer();
        }
        else {
            deployer = createDeployer(deploySequenceId, shell);
        }

        // The stack depth is recorded before prepare so that each phase can be checked for an
        // unbalanced push or pop.
        int stackLen = shell.getSequenceStack().getLength();
        // The processor cache is bound to the context for the whole deployment and removed in the
        // finally below, even when a phase throws.
        ProcessorCache.install(shell.getContext());

        try {
            deployer.prepare(deploySequenceId, shell);
            Assert.check(shell.getSequenceStack().getLength() == stackLen, "Sequence stack error: missing pop() in prepare: " +
                                                                           shell.getSequenceStack().getLength());
            deployer.deploy(deploySequenceId, shell);
            Assert.check(shell.getSequenceStack().getLength() == stackLen, "Sequence stack error: missing pop() in deploy: " +
                                                                           shell.getSequenceStack().getLength());
        }
        catch (DeployException dexp) {
            // The exception is stored on the shell before cancel so that cancel and finish can see
            // why the deployment stopped.
            shell.setDeployException(dexp);
            deployer.cancel(deploySequenceId, shell);
            throw dexp;
        }
        finally {
            // finish runs after cancel on failure and after deploy on success; it also runs when a
            // non-DeployException escapes, and in that case cancel is not called.
            deployer.finish(deploySequenceId, shell);
            ProcessorCache.uninstall(shell.getContext());
        }
    }

    /**
     * returns a deployer from the factory according to the deployment sequence id provided
     * 
     * @param deploySequenceId
     * @param shell
     *            the deployment shell from which the element to deploy is
     *            obtained
     * @return deployer object
     * @throws Exception
     */
    @SuppressWarnings("deprecation")
	public Deployer createDeployer(final int deploySequenceId, DeployShell shell) throws Exception {
        Object elementToDeploy;

        elementToDeploy = ShellAdapter.getInstance(shell).getDeployElement();

        // Falls back to the context's element when the shell holds no deploy element; it throws
        // only when both are null.
        if (elementToDeploy == null) { // fall back to the context's element
        	Element element = shell.getContext().getElement();
            if (element == null) {
                throw new DeployException("Nothing to deploy");
            }
        	Assert.printStackTrace(false, "Warning: Element.getData() returns null");
        	elementToDeploy = element;
        }

        String elementClass = elementToDeploy.getClass().getName();
        Assert.check(printDebug("deployment.deploy.element", "<class>"+elementClass+"</class><element>"+elementToDeploy+"</element>"));

        // Start from a dynamic deployer for the element's class and resolve
        // it into a concrete deployer.
        Deployer deployer = resolveDeployer(deploySequenceId, new DynamicDeployer(deploySequenceId), elementClass, shell);
        // For any sequence other than the default one, wrap the deployer in a
        // top-level deployer.
        if (deploySequenceId != DeploymentConstants.DEFAULT_SEQUENCE) {
            deployer = new TopLevelDeployer(deployer);
        }
        return deployer;
    }

    /**
     * Attempts to resolve the deployer for deploySequence based on the
     * candidate, which could be e.g. a dynamic, super or regular deployer.
     */
    private Deployer resolveDeployer(int deploySequence, Deployer deployer, String current, DeployShell shell) throws Exception {
        // A null candidate means no factory supplied a deployer for this class and sequence; the
        // helper always throws in that case, so the canDeploy call below is never reached with
        // null.
        if (deployer == null) {
            assertNotNullDeployer(deployer, deploySequence);
        }
        else if (deployer instanceof SuperDeployer) {
            // Super: get the deployer class of the parent metadata,
            // and then find its deployer for the reference sequence
            String parent = factoryStore_.getParentClass(current);
            if (parent == null) {
                throw new MetadataException(FwkArb.format(FwkArb.DEPMGR_NO_PARENT_FACTORY, getDeploymentSequenceName(deploySequence)));
            }

            int newSequence = ((SuperDeployer)deployer).getSequenceId();
            Assert.check(printDebug("deployment.resolve.find.begin", "<find label=\"" +parent + "\" sequence=\"" + getDeploymentSequenceName(newSequence) + "\" />"));
            // The result may be another Super, Dynamic or Batch deployer, so it is resolved again
            // with the new sequence.
            deployer = factoryStore_.findDeployer(parent, newSequence, shell);
            Assert.check(printDebug("deployment.resolve.find.end", "<result><deployer>"+deployer+"</deployer></result>"));

            deployer = resolveDeployer(newSequence, deployer, parent, shell);
        } // end super cond
        else if (deployer instanceof DynamicDeployer) {
            // Dynamic: find the deployer for the selected object and sequence
            int newSequence = ((DynamicDeployer)deployer).getSequenceId();

            Assert.check(printDebug("deployment.resolve.find.begin", "<find label=\"" +current + "\" sequence=\"" + getDeploymentSequenceName(newSequence) + "\" />"));
            deployer = factoryStore_.findDeployer(current, newSequence, shell);
            Assert.check(printDebug("deployment.resolve.find.end", "<result><deployer>"+deployer+"</deployer></result>"));

            deployer = resolveDeployer(newSequence, deployer, current, shell);
        } // end dynamic cond
        else if (deployer instanceof BatchDeployer) {
            int newSequence = ((BatchDeployer)deployer).getSequenceId();
            deployer = resolveBatchDeployer(newSequence, deployer, current, shell);
        } // end batch cond

        // When the resolved deployer does not accept the requested sequence, it is wrapped in a
        // SequenceDeployer bound to that sequence.
        if (!deployer.canDeploy(deploySequence)) {
            deployer = new SequenceDeployer(deploySequence, deployer);
        }
        return deployer;
    }

    private Deployer resolveBatchDeployer(int deploySequence, Deployer deployer, String current, DeployShell shell) throws Exception {
        // Entries of the batch's own array are replaced in place with their resolved deployers, so
        // the batch object passed in is modified; entries of any other type are kept as they are.
        Deployer[] deployers = ((BatchDeployer)deployer).getDeployers();
        for (int i = 0; i < deployers.length; i++) {
            if (deployers[i] instanceof SuperDeployer) {
                deployers[i] = resolveDeployer(deploySequence, deployers[i], current, shell);
            }
            else if (deployers[i] instanceof DynamicDeployer) {
                DynamicDeployer dyn = (DynamicDeployer)deployers[i];
                deployers[i] = resolveDeployer(dyn.getSequenceId(), dyn, current, shell);
            }
            else if (deployers[i] instanceof BatchDeployer) {
                BatchDeployer batch = (BatchDeployer)deployers[i];
                deployers[i] = resolveBatchDeployer(batch.getSequenceId(), deployers[i], current, shell);
            }
        }
        // The check uses the batch sequence, which resolveDeployer passes as the batch's own id,
        // so the wrap here normally applies only to batches nested inside another batch.
        if (!deployer.canDeploy(deploySequence)) {
            deployer = new SequenceDeployer(deploySequence, deployer);
        }
        return deployer;
    }

    private void assertNotNullDeployer(Deployer deployer,
                                                          int sequenceId) throws MetadataException {
        if (deployer == null) {
            throw new MetadataException(FwkArb.format(FwkArb.DEPMGR_ABORTED_NO_DEPLOYER, getDeploymentSequenceName(sequenceId)));
        }
    }

    /**
     * Creates a default root shell for a deployment, using the default shell
     * factory.
     * 
     * @param deploySequence
     *            Deployment sequence, e.g. deploy/undeploy
     * @param context
     *            Context containing content to be deployed.
     * @return deployment Shell for the context.
     * @throws DeployException
     */
    public DeployShell createRootDeployShell(int deploySequence,
                                             Context context) throws DeployException {
        // A null parent shell makes this a root shell; the factory may apply registered
        // configurators such as ShellConfigurator.
        return DeployShellFactory.getInstance().create(deploySequence, context, (DeployShell) null);
    }

    /**
     * Registers a deployer factory for a metadata class.
     * 
     * @param clazz
     *            MetaClass assigned to instances created by the deployer
     *            factory.
     * @param parent
     *            optional parent MetaClass for class.
     * @param factory
     *            the factory object.
     * @deprecated Use
     *             {@link #registerDeployerFactory(String, String, CustomMetaClass)}
     *             to avoid classloading unless/until necessary
     */
    @Deprecated
    public void registerDeployerFactory(MetaClass clazz,
                                        MetaClass parent, CustomMetaClass factory) throws MetadataException {
        // A null parent is passed on as a null parent class name.
        registerDeployerFactory(clazz.getClassName(), parent != null ? parent.getClassName() : null, factory);
    }

    @SuppressWarnings("unchecked")
    public void registerDeployerFactory(String clazz,
                                        String parent,
                                        CustomMetaClass<DeployerFactory> factory) // metaclass for factory type
        throws MetadataException {
        factoryStore_.addFactory(clazz, parent, factory);
    }

    /**
     * Upgrades an already-installed deployer factory.
     * 
     * @param clazz
     *            the metadata class to which the factory is assigned.
     * @param factory
     *            the metaclass for the factory.
     * @throws MetadataException
     * @deprecated
     */
    @Deprecated
    public void upgradeDeployerFactory(MetaClass clazz, CustomMetaClass<DeployerFactory> factory) throws MetadataException {
        upgradeDeployerFactory(clazz.getClassName(), factory);
    }

    public void upgradeDeployerFactory(String clazz, CustomMetaClass<DeployerFactory> factory) throws MetadataException {
        factoryStore_.upgradeFactory(clazz, factory);
    }

    private final DeploymentModuleFactoryStore deployModuleFactoryStore_ =
        DeploymentModuleFactoryStore.getInstance();

    public void registerDeploymentModuleFactory(String elementClass,
                                                DeploymentModuleFactory factory) throws MetadataException {
        deployModuleFactoryStore_.addFactory(elementClass, factory);
    }

    public void upgradeDeploymentModuleFactory(String elementClass, DeploymentModuleFactory factory) throws MetadataException {
        deployModuleFactoryStore_.upgradeFactory(elementClass, factory);
    }

    // Sequence name resolver
    private String getDeploymentSequenceName(int id) {
        return oracle.jdeveloper.deploy.DeploymentManager.getDeploymentSequenceName(id);
    }

    // debugging
    private final static String DEBUG_REGEX = System.getProperty("deployment.debug"); 

    /**
     * Debug function to provide visibility of data to the deployment debug
     * stream
     * 
     * @param prefix
     *            the description of the phase being printed
     * @param msg
     *            the actual message to be printed out
     * @return Boolean true always to be inserted in an assert statement. Without
     *         enabled assertions, this code is not executed
     */
    public static boolean printDebug(String prefix, String msg) {
      // deployment.debug holds a regular expression; only phase prefixes that fully match it are
      // printed, and nothing is printed when the property is unset. The property is read once,
      // when the class loads.
      if (DEBUG_REGEX != null && prefix.matches(DEBUG_REGEX)) {
        System.out.println("DEBUG <step prefix=\""+prefix+"\">"+msg+"</step>");
        System.out.flush();
      }
      return true;
    }
    
    /**
     * Class to ensure that the shell has a platform before launching the deployment
     */
    private class ShellConfigurator implements DefaultDeployShellFactory.Configurator {

        public void configure(DeployShell shell) throws DeployException {
            ShellAdapter sa = ShellAdapter.getInstance(shell);
            // A platform already on the shell is left alone. Otherwise it is taken from a
            // PlatformDeployable element, then from the registry default, and the method throws
            // only if both give null, and put in the shell's context too, where the factories'
            // rules read it. Elements that are not PlatformDeployable leave the shell with no
            // platform.
            Platform platform = sa.getPlatform();
            if (platform == null) {
                // This test repeats the one above, so the else branch below is never taken.
                if (platform == null) { 
                    // see if ctx>el>platform can give a not-null value
                    Element element = sa.getContext().getElement();
                    if (element instanceof PlatformDeployable) {
                        platform = ((PlatformDeployable)element).getPlatform();
                        if (platform == null) { // get from PlatformRegistry
                            platform = PlatformRegistry.getDefaultPlatform();
                            if (platform == null) {
                                throw new DeployException("Could not determine a Platform");
                            }
                        }
                        sa.setPlatform(platform);
                        ShellAdapter.getInstance(sa.getContext()).setPlatform(platform);
                    }
                }
                else {
                    sa.setPlatform(platform);
                }
            }
        }
    }


    /**
     * Shell adapter responsible for maintaining the runnable object that is
     * associated with a deployment.
     */
    private class DeploymentProgressShellAdapter  extends ShellAdapter {
        public DeploymentProgressShellAdapter(DeployShell shell) {
            super(shell);
        }

        /**
         * Returns the runnable for a deployment shell. If one does not exist,
         * one is created and stored in the shell's root.
         * 
         * @param deploySequence deploymentSequence
         * @param shell           DeployShell for the configuration
         * 
         * @return deployment runnable for the shell.
         */
        public RunnableImpl initRunnableIfNeeded(final int deploySequence,
                                             final DeployShell shell) {
            // The runnable is cached in the root shell, so repeated createRunnable calls on shells
            // sharing a root reuse the first runnable, along with its first sequence and shell.
            RunnableImpl runner = (RunnableImpl)getRoot().get("Deployment.runnableObject");
            if (runner == null) {
                runner = new RunnableImpl(deploySequence, shell) {
                        protected void deploy(DeployShell dsh) throws Exception {
                            try {
                                DeploymentManager.this.deploy(deploySequence, dsh);
                            }
                            catch (Exception e) {
                                // Failures are logged through the shell's logger before being
                                // rethrown, so the cause chain stays visible even when the caller
                                // drops the exception.
                                printUnwrappedExceptionMessage(e, shell.getLogger());
                                throw e;
                            }
                        }
                    };
                // The cancel-logging listener is added only to a new runnable, so a reused one
                // logs a cancel once.
                runner.addProgressListener(new ProgressListener() {
                        public void handleEvent(ProgressEvent dpe) {
                            if (dpe.getType().equals(ProgressEvent.CANCEL_EVENT_TYPE)) {
                                shell.getLogger().severe(FwkArb.getString(FwkArb.DEPMGR_CANCEL_EVENT_RECEIVED));
                            }
                        }
                    });
                getRoot().put("Deployment.runnableObject", runner);
            }
            return runner;
        }
    }
}

package oracle.jdeveloper.deploy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.ide.util.MetaClass;

import oracle.ide.Context;
import oracle.ide.util.Assert;
import oracle.jdeveloper.deploy.meta.CustomMetaClass;
import oracle.jdeveloper.deploy.meta.MetadataException;
import oracle.jdeveloper.deploy.meta.PlatformType;
import oracle.jdevimpl.deploy.fwk.ListenerSupport;

/**
 * Facade for managing a deployment
 */
public abstract class DeploymentManager
{
  /**
   * Implementation class instance handling actual processing.
   */
  private static oracle.jdevimpl.deploy.fwk.DeploymentManager impl_ =
    new oracle.jdevimpl.deploy.fwk.DeploymentManager();

  // == CONSTRUCTORS =======================================================

  protected DeploymentManager()
  {
  }

  /**
   * Package access to the instance the static facade currently delegates to, which
   * setDeploymentManager can replace.
   */
  static oracle.jdevimpl.deploy.fwk.DeploymentManager getImpl()
  {
    return impl_;
  }

  public static ListenerSupport getProfileListenerSupport()
  {
    return impl_.getProfileListenerSupport();
  }

  /**
   * Adds a listener for deployment events.
   *
   * @param condition conditions under which the listener is invoked
   * @param listener the listener
   * @param priority the listener's priority
   * @see ListenerCondition
   */
  public static void addDeployerListener( ListenerCondition condition, DeployerListener listener,
                                          double priority )
  {
    impl_.addDeployerListener(condition, listener, priority);
  }

  /**
   * Adds a listener for deployment events on the specified "profile" with the
   * default listener priority.
   *
   * @param deploymentSequenceId the  sequenceId
   * @param lsnrProfile the class of the profile
   * @param platform a platform type
   * @param listener the listener
   * @see DeployerListener
   */
  public static void addDeployerListener( int deploymentSequenceId,
                                          Class<? extends Profile> lsnrProfile,
                                          PlatformType platform, DeployerListener listener )
  {
    // Uses the default priority of 0.5.
    addDeployerListener(deploymentSequenceId, lsnrProfile, platform,
                        0.5, listener);
  }

  /**
   * Adds a listener for deployment events on the specified "profile" with the
   * specified listener priority.
   *
   * @param deploymentSequenceId the deployment sequence ID
   * @param lsnrProfile the class of the profile
   * @param platform a platform type
   * @param priority the listener priority
   * @param listener the listener
   * @see DeployerListener
   */
  public static void addDeployerListener( int deploymentSequenceId,
                                          Class<? extends Profile> lsnrProfile,
                                          PlatformType platform, double priority,
                                          DeployerListener listener )
  {
    // Listeners registered this way fire only for the given sequence, profile class and platform.
    ProfileListenerCondition condition =
      new ProfileListenerCondition(deploymentSequenceId, lsnrProfile, platform);

    addDeployerListener(condition, listener, priority);
  }

  /**
   * Removes an existing listener for deployment events.
   *
   * @param condition conditions under which the listener is invoked
   * @param listener the listener
   */
  public static void removeDeployerListener( ListenerCondition condition, DeployerListener listener )
  {
    impl_.removeDeployerListener(condition, listener);
  }

  public static void removeDeployerListener( DeployerListener listener )
  {
    impl_.removeDeployerListener(listener);
  }

  /**
   * Returns an int identifier for a deployment sequence. A string seen for the
   * first time is given a new ID; later calls with the same string return that ID.
   *
   * @param deploymentSequence a unique string that defines this sequence
   * @return a constant ID for this sequence
   */
  public static int getDeploymentSequenceId( String deploymentSequence )
  {
    return sequenceId(deploymentSequence);
  }

  /**
   * Returns the string used to define a deployment sequence. Note that this is
   * not the name of a sequence, but the string used to reference a sequence.<br>
   * Although this takes an int as a parameter, it is not guaranteed that all int
   * values are sequence IDs.
   *
   * @param sequenceId the sequence ID of a deployment sequence
   * @return the string used to define the given deploy sequence
   */
  public static String getDeploymentSequenceName( int sequenceId )
  {
    return sequenceName(sequenceId);
  }

  public static void registerDeployerFactory( MetaClass deployable,
                                              MetaClass deployableBase,
                                              MetaClass factoryClass )
    throws MetadataException
  {
    // A null factory class is passed on as null rather than wrapped.
    registerDeployerFactory(deployable, deployableBase, factoryClass != null ? new CustomMetaClass(factoryClass) : null);
  }

  /**
   * Associates the specified Deployable MetaClass with the given MetaClass of
   * DeployerFactory.
   *
   * @param deployable The class of the deployable object.
   * @param deployableBase Declared parent of supported deployable objects
   * @param uniqueFactoryClass Class of custom factory, or null
   * @see #registerDeployerFactory(Class,Class,DeployerFactory)
   */
  public static void registerDeployerFactory( MetaClass deployable,
                                              MetaClass deployableBase,
                                              CustomMetaClass uniqueFactoryClass )
    throws MetadataException
  {
    impl_.registerDeployerFactory(deployable, deployableBase, uniqueFactoryClass);
  }

  public static void registerDeployerFactory(Class deployable, Class deployableBase, DeployerFactory uniqueFactory) throws MetadataException
  {
    // The MetaClass is built from the class's own loader and name, so the class must have been
    // loaded already.
    MetaClass deployableMetaClass = new MetaClass(deployable.getClassLoader(), deployable.getName());
    MetaClass deployableBaseMetaClass = deployableBase != null ? new MetaClass(deployableBase.getClassLoader(), deployableBase.getName()) : null;
    // A factory instance is wrapped as a CustomMetaClass that constructs NonDeclDeployerFactory
    // with that instance. This lets instances go through the same MetaClass-based registration as
    // declared factory classes.
    CustomMetaClass uniqueFactoryClass = uniqueFactory != null ? new CustomMetaClass<NonDeclDeployerFactory>(NonDeclDeployerFactory.class, new Class[] { DeployerFactory.class }, new Object[] { uniqueFactory }) : null;
    registerDeployerFactory(deployableMetaClass, deployableBaseMetaClass, uniqueFactoryClass );
  }

  public static void upgradeDeployerFactory( MetaClass deployable,
                                             MetaClass factoryClass )
    throws MetadataException
  {
    // The factory class is always wrapped here; there is no null check as in
    // registerDeployerFactory.
    upgradeDeployerFactory(deployable, new CustomMetaClass(factoryClass));
  }

  /**
   * Replaces the {@link DeployerFactory} registered for the given
   * deployable MetaClass.
   *
   * @param deployable The class of the deploy object.
   * @param factoryClass Class of a  {@link DeployerFactory} for this class.
   * @see #registerDeployerFactory(Class,Class,DeployerFactory)
   */
  public static void upgradeDeployerFactory( MetaClass deployable,
                                             CustomMetaClass factoryClass )
    throws MetadataException
  {
    impl_.upgradeDeployerFactory(deployable, factoryClass);
  }

  public static void upgradeDeployerFactory(Class clazz, DeployerFactory factory) throws MetadataException
  {
    // Wraps the given instance in the same way as registerDeployerFactory(Class, Class,
    // DeployerFactory).
    upgradeDeployerFactory(new MetaClass(clazz.getClassLoader(), clazz.getName()),
                           new CustomMetaClass<NonDeclDeployerFactory>(NonDeclDeployerFactory.class, new Class[] { DeployerFactory.class }, new Object[] { factory }));
  }

  /**
   * Registers a DeploymentModuleFactory for a module type.
   * 
   * @param forClass a String Class name
   * @param factory and instance to register for the module type
   */
  public static void registerDeploymentModuleFactory( String forClass,
                                                      DeploymentModuleFactory factory )
    throws MetadataException
  {
    impl_.registerDeploymentModuleFactory(forClass, factory);
  }

  /**
   * Upgrades the registered DeploymentModuleFactory.
   * 
   * @param forClass String Class name
   * @param factory instance to use instead
   */
  public static void upgradeDeploymentModuleFactory( String forClass,
                                                     DeploymentModuleFactory factory )
    throws MetadataException
  {
    impl_.upgradeDeploymentModuleFactory(forClass, factory);
  }

  /**
   * Get a root DeployShell for the given sequence and context.
   *
   * @param sequence the deployment sequence
   * @param context the context for the shell
   * @return the created DeployShell
   * @throws DeployException if the shell cannot be created
   * 
   * @deprecated Use {@link oracle.jdeveloper.deploy.cmd.DeployCommand}
   */
  @Deprecated
  public DeployShell getDefaultDeployShell( int sequence, Context context )
    throws DeployException
  {
    // The instance method still delegates to the shared static implementation.
    return impl_.createRootDeployShell(sequence, context);
  }

  public static void deploy( int deploySequence, Context context )
    throws Exception
  {
    impl_.deploy(deploySequence, context);
  }

  /**
   * Deploys the given sequence using the given shell.
   * 
   * @param sequence the processing sequence
   * @param shell the shell the deployment is being performed in.
   * @throws Exception if deployment fails
   */
  public static void deploy( int sequence, DeployShell shell )
    throws Exception
  {
    impl_.deploy(sequence, shell);
  }

  public static java.lang.Runnable createRunnable( int sequence,
                                                   DeployShell shell )
  {
    return impl_.createRunnable(sequence, shell);
  }

  /**
   * Creates a Deployer for the given sequence and shell.
   * 
   * @param sequence to use to create the Deployer
   * @param shell to use for finding the object and deployers.
   * @throws Exception Generally a DeployException
   */

  public static Deployer createDeployer( int sequence, DeployShell shell )
    throws Exception
  {
    return impl_.createDeployer(sequence, shell);
  }

  /**
   * Creates a Runnable that deploys the given sequence using a preset shell.
   * <p>Call runnable.run() to actually begin the deployment process.
   * @param sequence the sequence to start deployment from
   * @param shell the main deployment shell to use
   * @param lock the lock object passed to the implementation, may be null
   */
  public static Runnable deploy( int sequence, DeployShell shell, Object lock )
  {
    // Only builds the Runnable; nothing is deployed until run() is called.
    return impl_.deploy(sequence, shell, lock);
  }

  @Deprecated
  public static void deploy( final int sequence, Context context,
                             final DeployShellFactory factory )
    throws Exception
  {
    impl_.deploy(sequence, context, factory);
  }

  /**
   * Deploys the given sequence in a context whose shell is produced by the
   * given factory.
   * @param sequence the sequence to start deployment from
   * @param context the context to deploy
   * @param factory the shell factory
   * @param lock the lock object passed to the implementation, may be null
   * 
   * @throws oracle.jdeveloper.deploy.DeployException  In case there's any exception during the operation of context
   * @throws oracle.jdeveloper.deploy.meta.MetadataException  In case there's any metadata exception
   * @deprecated shells are no longer intrinsic to deployment.
   */
  @Deprecated
  public static void deploy( final int sequence, Context context,
                             final DeployShellFactory factory, Object lock )
    throws DeployException, MetadataException
  {
    impl_.deploy(sequence, context, factory, lock);
  }

  /**
   * Adapter that forwards every call to the wrapped factory instance.
   */
  private static class NonDeclDeployerFactory implements DeployerFactory
  {
    final DeployerFactory delegate;

    NonDeclDeployerFactory( DeployerFactory delegate )
    {
      this.delegate = delegate;
    }

    @Override
    public Deployer newDeployer( int sequence, DeployShell shell )
    {
      return delegate.newDeployer(sequence, shell);
    }
  }

  /**
   * Sequences used internally while processing
   */
  private static Map<String, Integer> deploymentSequences =
    new HashMap<String, Integer>();

  private static int lastSequenceId = 0;

  /**
   * Lookup and insert run under the class lock, as does sequenceName, so a name gets one id. Ids
   * start at 1 because lastSequenceId starts at 0 and is pre-incremented, so the first name
   * requested gets 1 and the next new name gets 2.
   */
  private static synchronized int sequenceId( String sequence )
  {
    Integer ret = deploymentSequences.get(sequence);
    if (ret == null)
    {
      ret = ++lastSequenceId;

      deploymentSequences.put(sequence, lastSequenceId);

      // The debug output is wrapped in Assert.check, so it depends on whether assertions are
      // active.
      Assert.check(getImpl().printDebug("deployment.sequence.id",
                           "<id>" + ret //NOI18N
                                             + "</id>" + "<name>" + sequence + "</name>")); //NOI18N                       
    }

    return ret;
  }

  /**
   * Reverse lookup by linear scan over all registered names. An unknown id triggers the assertion
   * and returns null.
   */
  private static synchronized String sequenceName( int id )
  {
    String ret = null;
    Iterator<Map.Entry<String, Integer>> i =
      deploymentSequences.entrySet().iterator();
    while (i.hasNext())
    {
      Map.Entry<String, Integer> e = i.next();
      if (e.getValue().equals(id))
      {
        ret = e.getKey();
        break;
      }
    }
    Assert.check(ret != null, "Invalid sequence id " + id); //NOI18N
    return ret;
  }


  /**
   * Replaces the implementation used by every static method of this facade.
   */
  public static void setDeploymentManager(oracle.jdevimpl.deploy.fwk.DeploymentManager impl)
  {
      impl_ = impl;
  }
}

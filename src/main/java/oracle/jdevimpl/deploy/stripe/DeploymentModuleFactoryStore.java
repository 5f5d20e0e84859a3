package oracle.jdevimpl.deploy.stripe;

import oracle.jdeveloper.deploy.DeployException;
import oracle.jdeveloper.deploy.DeploymentModule;
import oracle.jdeveloper.deploy.DeploymentModuleFactory;
import oracle.jdeveloper.deploy.common.ModuleContext;
import oracle.jdeveloper.deploy.meta.MetadataException;
import oracle.jdeveloper.deploy.meta.UpgradableStore;
import oracle.jdeveloper.deploy.meta.pattern.ChainOfR;

/**
 * Implementation of the <code>DeploymentModuleFactory</code>. Technically this
 * store function as a 1..n repository of DeploymentModuleFactory that are
 * indexed by a qualified Java class name. The <code>create()</code> method for this
 * implementation delegate to the <code>create()</code> resolved with the class
 * name matching. The implementation traverse the class type hierarchy until a
 * DeploymentModuleFactory is found for a class name.
 *
 */
public class DeploymentModuleFactoryStore
  implements DeploymentModuleFactory{

  /**
   * Backup store for registered <code>DeploymentModuleFactory</code>, indexed
   * by a qualified Java class name.
   */
  UpgradableStore<String, DeploymentModuleFactory, RequestCookie> impl_ =
      new UpgradableStore<String, DeploymentModuleFactory, RequestCookie> (new ModuleHandler());

  private static DeploymentModuleFactoryStore instance_ = null;

  /**
   * Return the unique instance of this class.
   */
  public static synchronized DeploymentModuleFactoryStore getInstance(){
    if (instance_ == null){
      instance_ = new DeploymentModuleFactoryStore();
    }
    return instance_;
  }

  /**
   * Create a new <code>DeploymentModule</code>. The method goes through the
   * class type hierarchy until a DeploymentModuleFactory is found for a class
   * name.
   */
  private DeploymentModule createModule( Class<?> classElem, ModuleContext context ) throws Exception{
    RequestCookie cookie = new RequestCookie(classElem,context);
    // Loop over the type inheritance
    while ( classElem != null ){
      try{
        // A true result means the factory made a non-null module, which ends the walk up the
        // hierarchy.
        if (impl_.handle(classElem.getName(), cookie)) break;
      }catch(ChainOfR.IndexNotFoundException e){
        // A class with no registered factory is skipped, but on a class with no superclass the
        // lookup failure is thrown.
        if (classElem.getSuperclass()==null) throw e;
      }
      classElem = classElem.getSuperclass();
    }//while
    // Null when a factory was found but every factory returned null.
    return cookie.module;
  }

  @Override
  public DeploymentModule create(Class<?> clazz, ModuleContext context)
      throws DeployException{
    try{
      return createModule(clazz, context);
    } catch ( DeployException e ){
      throw e;
    } catch ( Exception e ){
      throw new DeployException(e);
    }
  }//create

  /**
   * Register a <code>DeploymentModuleFactory</code>.  The
   * <code>DeploymentModuleFactory</code> can create a specific
   * implementation of the DeploymentModule.
   *
   * This method will throw a MetadataException if a factory is already
   * registered for the class name
   *
   * @param className the qualified class name for which the factory can
   * create a DeploymentModule. For example "oracle.jdevimpl.deploy.stripe.DeploymentModule".
   * @param factory the factory that can create a DeploymentModule for the className
   */
  public void addFactory(String className, DeploymentModuleFactory factory) throws MetadataException{
    try{
      impl_.addNode(className,factory);
    }catch(ChainOfR.DuplicateIndexException e){
      throw new MetadataException("A DeploymentModuleFactory already exists for this class, use upgradeFactory() instead.");
    }catch(MetadataException e){
      throw new MetadataException("Cannot add factory, a valid class argument is required");
    }
    return;
  }



  /**
   * Upgrade a <code>DeploymentModuleFactory</code>.  The
   * <code>DeploymentModuleFactory</code> can create a specific
   * implementation of the DeploymentModule.
   *
   * This method will throw a MetadataException if the class name is not
   * currently in the store
   *
   * @param className the qualified class name for which the factory can
   * create a DeploymentModule. For example "oracle.jdevimpl.deploy.stripe.DeploymentModule".
   * @param factory the factory that can create a DeploymentModule for the className
   */
  public void upgradeFactory(String className, DeploymentModuleFactory factory) throws MetadataException{
    try{
      impl_.upgradeNode(className,factory);
    }catch(ChainOfR.IndexNotFoundException e){
      throw new MetadataException("Cannot upgrade. Class "+className+" not registered yet");
    }
    return;
  }

  class ModuleHandler
    implements UpgradableStore.Handler<DeploymentModuleFactory, RequestCookie>{
    @Override
    public boolean handle(DeploymentModuleFactory factory, RequestCookie request) throws DeployException{
      // Each handler overwrites the result, so the cookie holds only the last factory's answer.
      request.module = factory.create(request.clazz,request.context);
      return request.module != null;
    }//handle
  }

  /**
   * Carries the original requested class to every factory, even while the lookup key walks through
   * superclasses.
   */
  class RequestCookie{
    final ModuleContext context;
    final Class<?> clazz;
    DeploymentModule module;
    RequestCookie(Class<?> classElem, ModuleContext context){
      super();
      this.context = context;
      this.clazz = classElem;
    }
  }//class RequestCookie
}

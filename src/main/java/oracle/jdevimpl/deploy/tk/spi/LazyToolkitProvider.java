/*
 * Stands in for a ToolkitProvider whose class is loaded and instantiated only when a toolkit is
 * requested, and only if an optional rule evaluates to true in the IDE context. The real provider
 * is made through a CustomMetaClass holding the constructor argument types and values. It is held
 * through a weak reference and recreated once the garbage collector has cleared it. Reflection
 * failures while creating it surface as IllegalStateException.
 */
package oracle.jdevimpl.deploy.tk.spi;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;

import javax.ide.util.MetaClass;

import oracle.ide.Context;
import oracle.ide.extension.rules.RuleEngine;
import oracle.jdeveloper.deploy.meta.CustomMetaClass;
import oracle.jdeveloper.deploy.tk.Toolkit;
import oracle.jdeveloper.deploy.tk.ToolkitBuildException;
import oracle.jdeveloper.deploy.tk.spi.AbstractToolkitBuilder;
import oracle.jdeveloper.deploy.tk.spi.AbstractToolkitProvider;
import oracle.jdeveloper.deploy.tk.spi.ToolkitContext;
import oracle.jdeveloper.deploy.tk.spi.ToolkitProvider;

public class LazyToolkitProvider
    extends AbstractToolkitProvider
{
  /**
   * Wraps the deferred class together with its constructor argument types and values.
   */
  private final CustomMetaClass<ToolkitProvider> toolkitProviderClass;
  /**
   * Rule expression for the IDE RuleEngine; null means the provider always applies.
   */
  private String rule ;

  /**
   * 
   * @param toolkitProviderClass  Deferred-loading class
   * @param argTypes The types of the constructor arguments
   * @param args The constructor arguments
   * 
   * @param rule  The included rule, which must evaluate to true before the
   *   toolkit builder class is loaded and instantiated
   */
  public LazyToolkitProvider(MetaClass<ToolkitProvider> toolkitProviderClass,
                                      Class[] argTypes, Object[] args, String rule) {
    super(Toolkit.class);
    this.toolkitProviderClass = new CustomMetaClass<ToolkitProvider>(toolkitProviderClass, argTypes, args);
    this.rule = rule;
  }

  public LazyToolkitProvider(Class<? extends ToolkitProvider> toolkitProviderClass,
                             Class[] argTypes,
                             Object[] args,
                             String rule) {
    // Builds a MetaClass from the class's own loader and name, so this overload takes the same
    // lazy path as the MetaClass one.
    this(new MetaClass<ToolkitProvider>(toolkitProviderClass.getClassLoader(), toolkitProviderClass.getName()),
         argTypes, args, rule);
  }

  @Override
  public AbstractToolkitBuilder create(ToolkitContext tkContext) throws ToolkitBuildException {
    // Check the rule before we instantiate the class
    if (null != rule) {
      // When the rule evaluates to false, create returns null before any class loading, so nothing
      // is built for this context.
      Context ideContext = tkContext.getIdeContext();
      RuleEngine ruleEngine = RuleEngine.getInstance();
      if (!ruleEngine.evaluateRule(rule, ideContext))
        return null;
    }

    try {
      if (toolkitProviderClass == null)
        return null;
      // Delegates to the real provider's create with the same toolkit context, so its result, null
      // included, is passed back unchanged.
      return getOrCreateToolkitProvider().create(tkContext);
    } catch (ClassNotFoundException e) {
      // Each reflective failure goes to the helper, which throws IllegalStateException, so none of
      // them escapes as a checked exception.
      reportClassInstantiationException(e);
    } catch (InstantiationException e) {
      reportClassInstantiationException(e);
    } catch (IllegalAccessException e) {
      reportClassInstantiationException(e);
    } catch (NoSuchMethodException e) {
      reportClassInstantiationException(e);
    } catch (InvocationTargetException e) {
      reportClassInstantiationException(e);
    }
    // Only a catch falls through to here, and each catch's helper throws, so this return is never
    // reached in practice.
    return null;
  }

  private void reportClassInstantiationException(Exception e){
    // The message names the deferred class, and the reflective exception becomes the cause.
    String cls = toolkitProviderClass.getClassName();
    throw new IllegalStateException("Error while instantiating toolkit class "+cls, e);
  }

  /**
   * Synchronized so two concurrent callers cannot both instantiate a provider while the reference
   * is empty. ref is read once into a local, so a clear between the check and the return cannot
   * yield null.
   */
  synchronized ToolkitProvider getOrCreateToolkitProvider() throws ClassNotFoundException,
                                                 InstantiationException,
                                                 IllegalAccessException,
                                                 NoSuchMethodException,
                                                 InvocationTargetException {

    ToolkitProvider delegate = null;
    if (ref != null)
      delegate = ref.get();
    if (delegate == null) {
      // Runs on the first call and again after the referent has been collected, so any state held
      // by the real provider is lost across collections.
      delegate = toolkitProviderClass.newInstanceEx();
      // Kept weakly, so the loaded provider can be collected when nothing else holds it.
      ref = new WeakReference<ToolkitProvider>(delegate);
    }
    return delegate;
  }
  
  /**
   * Guarded by this object's lock inside getOrCreateToolkitProvider.
   */
  WeakReference<ToolkitProvider> ref = null;
  
  @Override
  public String toString(){
    // Appends the deferred class name, so the provider can be identified without loading its
    // class.
    return super.toString()+"("+toolkitProviderClass.getClassName()+")";
  }
  
}

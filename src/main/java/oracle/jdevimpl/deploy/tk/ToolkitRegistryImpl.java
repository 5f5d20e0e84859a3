/*
 * Serves toolkit lookups. Each public lookup asks the anonymous OBFramework in impl_ to create a
 * stager for an element, an IDE context and a type, then returns that stager, its buildAll list or
 * its types. The framework's stagers are ToolkitBuilderImpl objects pointing back at this
 * registry. Its recognizers come from the global ToolkitProviders, which must be a
 * ToolkitProvidersImpl. Any OBException from creating or using a stager is rethrown as a
 * ToolkitBuildException that names the requested class.
 */
package oracle.jdevimpl.deploy.tk;

import java.util.List;

import oracle.ide.Context;
import oracle.ide.model.Element;
import oracle.jdeveloper.deploy.meta.pattern.builder.OBException;
import oracle.jdeveloper.deploy.meta.pattern.builder.OBFramework;
import oracle.jdeveloper.deploy.meta.pattern.builder.OBRecognizer;
import oracle.jdeveloper.deploy.meta.pattern.builder.OBStager;
import oracle.jdeveloper.deploy.tk.Toolkit;
import oracle.jdeveloper.deploy.tk.ToolkitBuildException;
import oracle.jdeveloper.deploy.tk.ToolkitBuilder;
import oracle.jdeveloper.deploy.tk.ToolkitRegistry;
import oracle.jdeveloper.deploy.tk.spi.ToolkitProviders;
import oracle.jdevimpl.deploy.tk.spi.ToolkitProvidersImpl;

public class ToolkitRegistryImpl
  extends ToolkitRegistry {

  /**
   * The single framework for this registry; contexts and builders assert that they were built with
   * this same instance.
   */
  OBFramework<Element, Toolkit, Context> impl_ =
  new OBFramework<Element, Toolkit, Context>() {
      /**
       * Creates the {@link OBStager} instance.
       * @param recognizer The {@link OBFramework}.
       * @param recognize The tested object.
       * @param context The {@link Context}.
       * @param classOrIntf The wanted type.
       * @return A non-null value.
       */
      protected OBStager<Element, Toolkit, Context> newOBStager(OBFramework<Element, Toolkit, Context> recognizer, Element recognize, Context context, Class classOrIntf){
        // Every stager this framework makes is a ToolkitBuilderImpl, which is why getBuilder can
        // cast createBuilder's result to ToolkitBuilder.
        return new ToolkitBuilderImpl(ToolkitRegistryImpl.this,
                              recognize, context,
                              classOrIntf);
      }
      
      public List<OBRecognizer<Element, Toolkit, Context>> getRecognizers(Class forType){
        // Casts the installed ToolkitProviders to ToolkitProvidersImpl, so another implementation
        // fails here with ClassCastException; providers are found by forType's class name.
        return ((ToolkitProvidersImpl) ToolkitProviders.getToolkitProviders()).getRecognizers(forType);
      }
    };

  public ToolkitBuilder getBuilder(Context context, Class toolkitClass) {
    // Uses the context's own element as the element to build for.
    return getBuilder(context.getElement(), context, toolkitClass);
  }

  public ToolkitBuilder getBuilder(Element element, Context context, Class toolkitClass) {
    try {
      // OBException from stager creation is caught and rethrown by the helper as
      // ToolkitBuildException.
      return (ToolkitBuilder)impl_.createBuilder(element, context, toolkitClass);
    }
    catch (OBException E){
      throwCannotBuildToolkitException(toolkitClass, E);
      // Never reached, because the helper always throws; the return only satisfies the compiler.
      return null;
    }
  }

  public <T>List<T> toolkits(Context context, Class<T> klass) {
    try {
      // The list from buildAll is cast unchecked to List<T>.
      return (List<T>) impl_.createBuilder(context.getElement(), context, klass).buildAll();
    }
    catch (OBException E){
      throwCannotBuildToolkitException(klass, E);
      return null;
    }
  }

  public <T>List<T> toolkits(Element element, Context context, Class<T> klass) {
    try {
      return (List<T>) impl_.createBuilder(element, context, klass).buildAll();
    }
    catch (OBException E){
      throwCannotBuildToolkitException(klass, E);
      return null;
    }
  }

  public Class[] toolkitTypes(Context context, Class supertype) {
    try {
      // Lists the toolkit types known for supertype rather than building any toolkits.
      return impl_.createBuilder(context.getElement(), context, supertype).types();
    }
    catch (OBException E){
      throwCannotBuildToolkitException(supertype, E);
      return null;
    }
  }

  public Class[] toolkitTypes(Element element, Context context, Class supertype) {
    try {
      return impl_.createBuilder(element, context, supertype).types();
    }
    catch (OBException E){
      throwCannotBuildToolkitException(supertype, E);
      return null;
    }
  }

  public OBFramework<Element, Toolkit, Context> getImpl(){
    return impl_;
  }

  /**
   * Declared void but always throws, keeping E as the cause; the message is "Cannot create toolkit
   * for " followed by the class's name.
   */
  private void throwCannotBuildToolkitException(Class c, Exception E) throws ToolkitBuildException {
    throw new ToolkitBuildException("Cannot create toolkit for "+c.getName(), E);
  }
  
}

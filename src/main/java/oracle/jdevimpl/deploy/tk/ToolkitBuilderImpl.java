/*
 * Builds toolkits for one element and requested type by specializing the generic OBStager. Every
 * context it creates is a ToolkitContextImpl tied back to the owning ToolkitRegistryImpl. The four
 * public build methods turn the lists from buildAll and narrowBuild into arrays.
 */
package oracle.jdevimpl.deploy.tk;

import java.util.List;

import oracle.ide.Context;
import oracle.ide.model.Element;
import oracle.jdeveloper.deploy.meta.pattern.builder.OBContext;
import oracle.jdeveloper.deploy.meta.pattern.builder.OBFramework;
import oracle.jdeveloper.deploy.meta.pattern.builder.OBRecognizer;
import oracle.jdeveloper.deploy.meta.pattern.builder.OBStager;
import oracle.jdeveloper.deploy.tk.Toolkit;
import oracle.jdeveloper.deploy.tk.ToolkitBuilder;
import oracle.jdevimpl.deploy.tk.spi.ToolkitContextImpl;

class ToolkitBuilderImpl
  extends OBStager<Element, Toolkit, Context>
  implements ToolkitBuilder {

  /**
   * The owning registry, handed to every context so providers can reach the main registry; its
   * getImpl() is the framework this stager was built with.
   */
  final ToolkitRegistryImpl registry_;
  
  protected OBContext<Element, Toolkit, Context> newOBContext(OBFramework<Element, Toolkit, Context> recognizer,
                                                              Context context,
                                                              List<OBRecognizer<Element, Toolkit, Context>> providers,
                                                              int rSize,
                                                              OBContext<Element, Toolkit, Context> parent){

    // Checked only with assertions on: the context below takes its framework from
    // registry_.getImpl(), not from recognizer, so the two must be the same object. The recognize_
    // and type_ fields are inherited from OBStager.
    assert registry_.getImpl() == recognizer;
    // The context keeps the parent passed in, as nested contexts do through ToolkitContextImpl.
    return new ToolkitContextImpl(recognize_, type_,
                                  registry_,
                                  context, providers, rSize, parent);

  }

  /**
   * The untyped form returns Object[]. The typed form follows List.toArray(T[]): it fills the
   * given array if it is large enough, otherwise it allocates one of the same runtime type.
   */
  public Object[] buildAllToolkits() {
    return super.buildAll().toArray();
  }
  public <T> T[] buildAllToolkits(T[] built) {
    return super.buildAll().toArray(built);
  }
  
  /**
   * Same pair of forms as above, but over narrowBuild's result instead of buildAll's.
   */
  public Object[] narrowBuildToolkits() {
    return super.narrowBuild().toArray();
  }
  public <T> T[] narrowBuildToolkits(T[] built)  {
    return super.narrowBuild().toArray(built);
  }
  
  public ToolkitBuilderImpl(ToolkitRegistryImpl registry,
                            Element element,
                            Context context,
                            Class classOrIntf) {
    // The framework comes from the registry, so this stager and its contexts share the OBFramework
    // that newOBContext asserts against.
    super(registry.getImpl(), element, context, classOrIntf);
    registry_ = registry;
  }

  
}

/*
 * Carries what a toolkit provider sees while building: the element, the requested toolkit class
 * and the owning registry, on top of OBContext's IDE context, provider list and parent. Nested
 * contexts made by newOBContext copy the element, class and registry, so these stay fixed down a
 * chain of contexts. Its SPI recognizer is a SpiToolkitRegistryImpl, returned by
 * getSpiToolkitRegistry.
 */
package oracle.jdevimpl.deploy.tk.spi;

import java.util.List;

import oracle.ide.Context;
import oracle.ide.model.Element;
import oracle.jdeveloper.deploy.meta.pattern.builder.OBContext;
import oracle.jdeveloper.deploy.meta.pattern.builder.OBFramework;
import oracle.jdeveloper.deploy.meta.pattern.builder.OBRecognizer;
import oracle.jdeveloper.deploy.tk.Toolkit;
import oracle.jdeveloper.deploy.tk.ToolkitRegistry;
import oracle.jdeveloper.deploy.tk.spi.SpiToolkitRegistry;
import oracle.jdeveloper.deploy.tk.spi.ToolkitContext;
import oracle.jdevimpl.deploy.tk.ToolkitRegistryImpl;

public class ToolkitContextImpl
  extends OBContext<Element, Toolkit, Context>
  implements ToolkitContext {

  /**
   * Exposed to providers as the main registry; its framework is also the one handed to the
   * superclass.
   */
  final ToolkitRegistryImpl registry_;
  final Element element_;
  /**
   * Raw Class; getToolkitClass narrows it unchecked to Class<? extends Toolkit>.
   */
  final Class toolkitClass_;

  public ToolkitContextImpl(Element element, Class toolkitClass,
                            ToolkitRegistryImpl registry,
                            Context context,
                            List<OBRecognizer<Element, Toolkit, Context>> providers,
                            int size,
                            OBContext<Element, Toolkit, Context> parent) {
    // The framework is taken from the registry rather than passed in, so it always matches
    // registry_.getImpl().
    super(registry.getImpl(), context, providers, size, parent);
    element_ = element;
    toolkitClass_ = toolkitClass;
    registry_ = registry;
  }

  
  protected OBContext<Element, Toolkit, Context> newOBContext(OBFramework<Element, Toolkit, Context> recognizer,
                                                              Context context,
                                                              List<OBRecognizer<Element, Toolkit, Context>> providers,
                                                              int rSize,
                                                              OBContext<Element, Toolkit, Context> parent){

    // Checked only with assertions on: the child context also takes its framework from registry_,
    // so the requested recognizer must be that same object.
    assert registry_.getImpl() == recognizer;
    return new ToolkitContextImpl(element_, toolkitClass_,
                                  registry_,
                                  context, providers, rSize, parent);

  }
  
  public Context getIdeContext(){
    return super.getContext();
  }
  
  protected SpiToolkitRegistryImpl newSpiRecognizer(OBContext<Element, Toolkit, Context> context){
    return new SpiToolkitRegistryImpl(context);
  }

  public SpiToolkitRegistry getSpiToolkitRegistry(){
    // The cast relies on the inherited recognizer being one made by newSpiRecognizer, which here
    // returns SpiToolkitRegistryImpl.
    return (SpiToolkitRegistry) super.getSpiRecognizer();
  }

  public ToolkitRegistry getMainToolkitRegistry(){
    return registry_;
  }

  public Element getElement(){
    return element_;
  }

  public Class<? extends Toolkit> getToolkitClass(){
    return toolkitClass_;
  }

  @Override
  public void consume(){
    // Adds nothing beyond the inherited consume.
    super.consume();
  }

  
}

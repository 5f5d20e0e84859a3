package oracle.jdeveloper.deploy.tk.spi;

import oracle.ide.Context;
import oracle.ide.model.Element;
import oracle.jdeveloper.deploy.meta.pattern.builder.OBBuilder;
import oracle.jdeveloper.deploy.meta.pattern.builder.OBContext;
import oracle.jdeveloper.deploy.tk.Toolkit;

/**
 *  Used to build a toolkit instance for a given toolkit type requested from
 *  the toolkit context. It is created by the toolkit provider recognize
 *  call when it accepts the toolkit type.
 */

public abstract class AbstractToolkitBuilder
  extends OBBuilder<Element,Toolkit,Context> {

  /**
   * The toolkit class is what the builder is registered and narrowed by. The cast requires the
   * ToolkitContext passed in to also be an OBContext, or a ClassCastException is thrown.
   */
  public AbstractToolkitBuilder(Class<? extends Toolkit> tkClass, ToolkitContext tkContext) {
    super(tkClass, (OBContext) tkContext);
  }

  /**
   * Takes the toolkit class from the provider, so the builder matches the type the provider
   * registered.
   */
  public AbstractToolkitBuilder(final AbstractToolkitProvider abs, ToolkitContext tkContext) {
    super(abs.getToolkitClass(), (OBContext) tkContext);
  }

  public Class getToolkitClass() {
    return super.getObjectClass();
  }

  /**
   * Synchronized and final so concurrent callers go through the base getObject under one lock.
   */
  public final synchronized Toolkit getToolkit() {
    return super.getObject();
  }

  public ToolkitContext getBuilderContext() {
    return (ToolkitContext) super.getContext();
  }

  protected abstract Toolkit build();
}

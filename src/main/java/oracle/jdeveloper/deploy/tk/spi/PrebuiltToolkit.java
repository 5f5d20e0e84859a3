package oracle.jdeveloper.deploy.tk.spi;

import oracle.jdeveloper.deploy.tk.Toolkit;

/**
 *  Builder that wraps an already built toolkit instance and returns it
 *  from build().
 */

public class PrebuiltToolkit extends AbstractToolkitBuilder {

  /**
   * The builder's class is taken from the object's runtime class, so tkObject must not be null.
   */
  public PrebuiltToolkit(final Toolkit tkObject, final ToolkitContext tkContext) {
    super(tkObject.getClass(), tkContext);
    tkObject_ = tkObject;
  }

  /**
   * Always returns the instance it was given; no new toolkit is ever built.
   */
  protected Toolkit build() {
    return tkObject_;
  }

  final Toolkit tkObject_;
}

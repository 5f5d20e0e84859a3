package oracle.jdeveloper.deploy.tk.spi;

import oracle.jdeveloper.deploy.tk.ToolkitBuildException;

/**
 *  The interface used to implement toolkit providers. To recognize a toolkit
 *  and to provide extra information about it. Toolkit providers are loaded by
 *  the architecture, they do not call to the architecture.
 *
 *  Here, the create methods tries to determine if element matches type
 *  expectations. If matches it returns an AbstractToolkitBuilder, in
 *  that case the builder is responsible for building instances of
 *  the requested type within the context. Otherwise the create method returns
 *  null.
 *
 *  @see AbstractToolkitProvider
 */

public interface ToolkitProvider {

  /**
   *  Callback called by the framework to the creator of the ToolkitProvider
   *  to create a ToolkitBuilder for the supplied type. It is assumed that
   *  the builder will create implementations within the supplied context.
   *  The method may also filter requests and return null to deny the
   *  request.
   */
  AbstractToolkitBuilder create(ToolkitContext tkContext)
    throws ToolkitBuildException;

}

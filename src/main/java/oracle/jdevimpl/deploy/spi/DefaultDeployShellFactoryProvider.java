/*
 * Registers DefaultDeployShellFactory as a toolkit, and every builder this provider creates
 * returns whatever DefaultDeployShellFactory.getInstance() gives.
 */
package oracle.jdevimpl.deploy.spi;

import oracle.jdeveloper.deploy.spi.DefaultDeployShellFactory;
import oracle.jdeveloper.deploy.tk.Toolkit;
import oracle.jdeveloper.deploy.tk.spi.AbstractToolkitBuilder;
import oracle.jdeveloper.deploy.tk.spi.AbstractToolkitProvider;
import oracle.jdeveloper.deploy.tk.spi.ToolkitContext;

public class DefaultDeployShellFactoryProvider extends AbstractToolkitProvider {
  public DefaultDeployShellFactoryProvider() {
    super(DefaultDeployShellFactory.class);
  }
  
  public AbstractToolkitBuilder create(ToolkitContext tkContext) {
    return new AbstractToolkitBuilder(this, tkContext) {
      // The tkContext passed to the builder plays no part in build, so each context gets the same
      // getInstance() result.
      protected Toolkit build() {
        return DefaultDeployShellFactory.getInstance();
      }
    };
  }
}

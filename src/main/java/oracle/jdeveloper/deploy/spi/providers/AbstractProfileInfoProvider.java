/*
 * Serves the provider object itself as its ProfileInfo toolkit: create() returns a builder whose
 * build() hands back this same instance, and whose narrowing type is taken from
 * getTypeForNarrow(), so subclasses can change it by overriding.
 */
package oracle.jdeveloper.deploy.spi.providers;

import oracle.jdeveloper.deploy.spi.ProfileInfo;
import oracle.jdeveloper.deploy.tk.Toolkit;
import oracle.jdeveloper.deploy.tk.spi.AbstractToolkitBuilder;
import oracle.jdeveloper.deploy.tk.spi.AbstractToolkitProvider;
import oracle.jdeveloper.deploy.tk.spi.ToolkitContext;

public abstract class AbstractProfileInfoProvider
  extends AbstractToolkitProvider
  implements ProfileInfo {

  protected AbstractProfileInfoProvider() {
    super(ProfileInfo.class);
  }

  /**
   * No check of the element is made here, so each call yields a builder.
   */
  public AbstractToolkitBuilder create(final ToolkitContext tkContext) {
    return 
      new AbstractToolkitBuilder(this, tkContext) {

        protected Toolkit build()
          { return AbstractProfileInfoProvider.this; }

        public Class getTypeForNarrow()
          { return AbstractProfileInfoProvider.this.getTypeForNarrow(); }
      };
  }

  protected Class getTypeForNarrow() {
    return ProfileInfo.class;
  }
}

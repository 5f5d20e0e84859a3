/*
 * Looks up Greeter toolkits on a project context whose platform is first the default one and then
 * a WebLogic platform. Each GreeterProvider the test manifest registers builds a Greeter that
 * returns the provider's own name, so the names returned show which providers' rules held. The
 * second test registers a build listener under Greeter on the registry's implementation and fires
 * pre-build events through a ToolkitContextImpl, to check that listeners hear only events for
 * their own class.
 */
package oracle.jdeveloper.deploy.tk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import oracle.ide.Context;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.jdeveloper.deploy.ToolkitFactory;
import oracle.jdeveloper.deploy.meta.Platform;
import oracle.jdeveloper.deploy.meta.PlatformRegistry;
import oracle.jdeveloper.deploy.meta.PlatformType;
import oracle.jdeveloper.deploy.meta.pattern.builder.OBBuilder;
import oracle.jdeveloper.deploy.meta.pattern.builder.OBContext;
import oracle.jdeveloper.deploy.meta.pattern.builder.OBListener;
import oracle.jdeveloper.deploy.shell.ShellAdapter;
import oracle.jdeveloper.deploy.tk.spi.AbstractToolkitBuilder;
import oracle.jdeveloper.deploy.tk.spi.ToolkitContext;
import oracle.jdeveloper.deploy.tk.spi.ToolkitProvider;
import oracle.jdevimpl.deploy.TestHost;
import oracle.jdevimpl.deploy.tk.ToolkitRegistryImpl;
import oracle.jdevimpl.deploy.tk.spi.ToolkitContextImpl;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Toolkits looked up through the providers that a test manifest registers
 * (src/test/resources/lookuptest), each behind a rule on the context's platform.
 */
public class ToolkitRegistryTest {
  @BeforeClass
  public static void start() throws Exception {
    TestHost.start("lookuptest");
  }

  @Test
  public void toolkitsOfTheProvidersWhoseRuleHolds() throws Exception {
    Project project = (Project)NodeFactory.findOrCreate(new URL("file:/tktest/p.jpr"));
    // The default platform and WebLogic 14.1.1 each admit a different platform-specific provider.
    Platform[] platforms = { PlatformRegistry.getDefaultPlatform(), PlatformRegistry.getPlatform(PlatformType.WEBLOGIC, "14.1.1") };
    // "java" is expected on both platforms, followed by "jse" or "jee" to match the platform.
    String[][] expected = { { "java", "jse" }, { "java", "jee" } };
    for (int i = 0; i < platforms.length; i++) {
      // Each platform gets a fresh context, so the platform set on one does not carry over to the
      // next.
      Context context = Context.newIdeContext(project);
      ShellAdapter.getInstance(context).setPlatform(platforms[i]);
      List<String> names = new ArrayList<String>();
      for (Greeter greeter : ToolkitRegistry.getInstance().toolkits(context, Greeter.class))
        names.add(greeter.name());
      assertEquals(platforms[i].toString(), List.of(expected[i]), names);
      // Each context yields two toolkit types, both Greeter, one for each provider found on that
      // platform.
      assertArrayEquals(new Class[] { Greeter.class, Greeter.class }, ToolkitRegistry.getInstance().toolkitTypes(context, Greeter.class));
      // The first narrow build gives "java" on both platforms.
      assertEquals("java", ToolkitFactory.Utils.narrowBuildFirst(context, Greeter.class).name());
    }
    try {
      // No provider builds Unregistered, so getBuilder fails.
      ToolkitRegistry.getInstance().getBuilder(Context.newIdeContext(project), Unregistered.class);
      fail();
    } catch (ToolkitBuildException e) {
      assertEquals("Cannot create toolkit for " + Unregistered.class.getName(), e.getMessage());
    }
  }

  @Test
  public void eachBuildEventReachesTheListenersOfItsOwnClass() {
    ToolkitRegistryImpl registry = (ToolkitRegistryImpl)ToolkitRegistry.getInstance();
    List<Class> heard = new ArrayList<Class>();
    OBListener listener = new OBListener() {
      public void preBuild(Class type, OBBuilder builder) {
        heard.add(type);
      }

      public void postBuild(Object built, OBBuilder builder) {
      }
    };
    // The listener is registered only for Greeter, and the finally block removes it so that no
    // other test hears it.
    registry.getImpl().addBuildListener(Greeter.class, listener);
    try {
      OBContext context = new ToolkitContextImpl(null, Toolkit.class, registry, new Context(), List.of(), 0, null);
      context.firePreBuildEvent(Toolkit.class, null);
      // Only this event matches the listener's class, so heard ends up holding Greeter alone.
      context.firePreBuildEvent(Greeter.class, null);
      assertEquals(List.of(Greeter.class), heard);
    } finally {
      registry.getImpl().removeBuildListener(Greeter.class, listener);
    }
  }

  public interface Greeter extends Toolkit {
    String name();
  }

  public interface Unregistered extends Toolkit {
  }

  /**
   * Builds a Greeter whose name() returns the name given to the constructor. Each subclass only
   * supplies that name.
   */
  static abstract class GreeterProvider implements ToolkitProvider {
    final String name;

    GreeterProvider(String name) {
      this.name = name;
    }

    public AbstractToolkitBuilder create(ToolkitContext tkContext) {
      return new AbstractToolkitBuilder(Greeter.class, tkContext) {
        protected Toolkit build() {
          // A lambda is the built Greeter. It captures the provider's name field.
          return (Greeter)() -> name;
        }
      };
    }
  }

  public static class JeeGreeterProvider extends GreeterProvider {
    public JeeGreeterProvider() {
      super("jee");
    }
  }

  public static class JseGreeterProvider extends GreeterProvider {
    public JseGreeterProvider() {
      super("jse");
    }
  }

  public static class JavaGreeterProvider extends GreeterProvider {
    public JavaGreeterProvider() {
      super("java");
    }
  }
}

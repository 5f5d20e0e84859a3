/*
 * Checks, in a single test after a one-time start, that each section of the deployment hook has
 * taken effect. It does this by asking the framework's registries and factories for what those
 * sections registered and comparing the answers. The nested public classes are the elements,
 * factories, listeners, IO providers, profiles and handlers whose visible results the assertions
 * read: a deployer's name, a module's first tag, an instance count or an entry in the shared
 * recorded list. RecordingListener and RecordingHandler append to recorded, and
 * TestHashDependableIO counts its constructions in a static field. Neither is reset, so their
 * checks see everything since the class was loaded.
 */
package oracle.jdevimpl.deploy.hook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.ide.extension.ElementName;
import javax.ide.extension.ElementVisitor;
import javax.ide.extension.ElementEndContext;
import javax.ide.util.MetaClass;

import oracle.ide.Context;
import oracle.ide.model.DefaultElement;
import oracle.ide.model.Dependable;
import oracle.ide.model.Element;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.javatools.data.HashStructure;
import oracle.jdeveloper.deploy.DefaultDeployerListener;
import oracle.jdeveloper.deploy.DeployEvent;
import oracle.jdeveloper.deploy.DeployShell;
import oracle.jdeveloper.deploy.DeployShellFactory;
import oracle.jdeveloper.deploy.Deployer;
import oracle.jdeveloper.deploy.DeployerFactory;
import oracle.jdeveloper.deploy.DeploymentConstants;
import oracle.jdeveloper.deploy.DeploymentManager;
import oracle.jdeveloper.deploy.DeploymentModule;
import oracle.jdeveloper.deploy.DeploymentModuleFactory;
import oracle.jdeveloper.deploy.Profile;
import oracle.jdeveloper.deploy.ProfileFactory;
import oracle.jdeveloper.deploy.common.AbstractDeployer;
import oracle.jdeveloper.deploy.common.ModuleContext;
import oracle.jdeveloper.deploy.meta.PlatformRegistry;
import oracle.jdeveloper.deploy.meta.PlatformType;
import oracle.jdeveloper.deploy.prf.spi.AbstractBuilder;
import oracle.jdeveloper.deploy.prf.spi.BuilderContext;
import oracle.jdeveloper.deploy.prf.spi.Recognizer;
import oracle.jdeveloper.deploy.shell.ShellAdapter;
import oracle.jdeveloper.deploy.spi.Cookie;
import oracle.jdeveloper.deploy.spi.hook.HashDependableIO;
import oracle.jdeveloper.deploy.spi.profilesupport.DefaultProfileInfo;
import oracle.jdeveloper.deploy.tk.Toolkit;
import oracle.jdeveloper.deploy.tk.spi.AbstractToolkitBuilder;
import oracle.jdeveloper.deploy.tk.spi.ToolkitContext;
import oracle.jdeveloper.deploy.tk.spi.ToolkitProvider;
import oracle.jdeveloper.deploy.tk.spi.ToolkitProviders;
import oracle.jdevimpl.deploy.fwk.SequenceDeployer;
import oracle.jdeveloper.deploy.prf.spi.Recognizers;
import oracle.jdevimpl.deploy.spi.DeploymentDependableRecognizer;
import oracle.jdevimpl.deploy.stripe.DeploymentModuleFactoryStore;
import oracle.jdevimpl.deploy.tk.spi.ToolkitProvidersImpl;
import oracle.jdevimpl.deploy.TestHost;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The start: the host stand-in loads the framework's manifest, the example's and a test manifest
 * with every section of the deployment hook, and each section registers what it declares.
 */
public class DeploymentHookTest {
  /**
   * Namespace of the names looked up on the validations and shaping handlers; ElementName compares
   * namespace as well as local name, so a lookup finds only visitors registered under this same
   * namespace.
   */
  static final String NS = "urn:hooktest";
  /**
   * Shared by RecordingListener and RecordingHandler and never cleared here; the assertions use
   * contains, so the order of entries and any duplicates do not matter.
   */
  static final List<String> recorded = new ArrayList<String>();

  @BeforeClass
  public static void start() throws Exception {
    // Runs once before the test, so everything the assertions read has to be registered by this
    // call; no registration is repeated per test.
    TestHost.start("hooktest");
  }

  @Test
  public void everySectionRegistersWhatItDeclares() throws Exception {
    // platform-definitions: the framework's default and the test's platform
    assertEquals(PlatformType.JSE, PlatformRegistry.getDefaultPlatform().getType());
    // The platform is looked up by type and version string, and its long label must match this
    // exact text.
    assertEquals("WebLogic 12.2.1", PlatformRegistry.getPlatform(PlatformType.WEBLOGIC, "12.2.1").getLongLabel());

    // deployer-factories, upgraded-deployer-factories: the child's factory declines, its parent's
    // upgraded factory serves
    Project project = (Project)NodeFactory.findOrCreate(new URL("file:/hooktest/p.jpr"));
    Context context = Context.newIdeContext(project);
    // The element's class is what selects the deployer factory; ChildDeployable is served by no
    // factory of its own, so the lookup has to move on to BaseDeployable's.
    context.setElement(new ChildDeployable());
    // No parent shell is given, so this shell starts a new chain.
    DeployShell shell = DeployShellFactory.getInstance().create(DeploymentConstants.PACKAGING_SEQUENCE, context, (DeployShell)null);
    Deployer deployer = DeploymentManager.createDeployer(DeploymentConstants.PACKAGING_SEQUENCE, shell);
    // The name tells the factories apart: ChildFactory returns null, BaseFactory names its
    // deployer "base" and UpgradedFactory names its deployer "upgraded". The casts expect the
    // manager to wrap the chosen deployer in a SequenceDeployer; any other result fails the test
    // with a ClassCastException.
    assertEquals("upgraded", ((TestDeployer)((SequenceDeployer)deployer).getDeployer()).name);
    // a factory class that cannot be loaded yields no deployer, and its parent's serves
    Context broken = Context.newIdeContext(project);
    broken.setElement(new BrokenDeployable());
    DeployShell brokenShell = DeployShellFactory.getInstance().create(DeploymentConstants.PACKAGING_SEQUENCE, broken, (DeployShell)null);
    Deployer served = DeploymentManager.createDeployer(DeploymentConstants.PACKAGING_SEQUENCE, brokenShell);
    // Same expectation as for ChildDeployable: BrokenDeployable also extends BaseDeployable, so
    // after its own factory yields nothing the upgraded factory names the deployer.
    assertEquals("upgraded", ((TestDeployer)((SequenceDeployer)served).getDeployer()).name);

    // deployer-listeners, one of a listener class that cannot be loaded
    DeploymentManager.getProfileListenerSupport().fireWillDeploy(
      DeployEvent.create(DeploymentConstants.PACKAGING_SEQUENCE, DeploymentConstants.PACKAGING_SEQUENCE, shell, deployer));
    // Only shows that RecordingListener got at least one willDeploy call, so the firing went on
    // past the listener that could not be loaded.
    assertTrue(recorded.contains("willDeploy"));

    // deployment-module-factories: found through the superclass of the element's class
    // and the module IO that the framework registers at its start
    DeploymentModule module = DeploymentModuleFactoryStore.getInstance().create(ChildDeployable.class, ModuleContext.newInstance(shell, null, null));
    // ModuleFactory puts the simple name of the class it was asked for as the first tag, so
    // "ChildDeployable" here shows the request came for the subclass even though the factory was
    // found through BaseDeployable.
    assertEquals(ChildDeployable.class.getSimpleName(), module.getTags()[0]);
    // a factory registered through the API lands in the same store
    DeploymentManager.registerDeploymentModuleFactory(ApiDeployable.class.getName(), new ModuleFactory());
    module = DeploymentModuleFactoryStore.getInstance().create(ApiDeployable.class, ModuleContext.newInstance(shell, null, null));
    assertEquals(ApiDeployable.class.getSimpleName(), module.getTags()[0]);

    // profile-recognizers: unregister throws for a recognizer that is not registered
    Recognizers.getRecognizers().unregister(
      new MetaClass<Recognizer>(Thread.currentThread().getContextClassLoader(), TestRecognizer.class.getName()));

    // toolkit-providers
    assertEquals(1, ((ToolkitProvidersImpl)ToolkitProviders.getToolkitProviders()).getRecognizers(TestToolkit.class).size());

    // hash-dependable-io-providers: one IO instance serves canRead and read
    HashStructure hash = HashStructure.newInstance();
    hash.putString("adapterClass", "hooktest");
    // toDependable can only return a TestDependable if TestHashDependableIO.read was called,
    // because read is the only place one is built.
    Dependable read = new DeploymentDependableRecognizer().toDependable(hash, project);
    assertTrue(read instanceof TestDependable);
    // The count is static and never reset, so 1 also requires that no other code in this JVM built
    // the IO before this point.
    assertEquals(1, TestHashDependableIO.instances);

    // profile-support and profile-support-class, whose class name stands on its own line
    Context projectContext = Context.newIdeContext(project);
    // The profile's name is the first argument to createProfile; InfoProfile offers both a
    // no-argument and a HashStructure constructor.
    assertEquals("a", ProfileFactory.getInstance().createProfile("a", InfoProfile.class, projectContext).getName());
    // ClassProfile has only a no-argument constructor; the profile support for it is
    // ClassProfileSupport below.
    assertEquals("b", ProfileFactory.getInstance().createProfile("b", ClassProfile.class, projectContext).getName());

    // hook-handler, at the top and under validations and shaping
    assertTrue(recorded.contains("nested"));
    assertTrue(recorded.contains("validation"));
    assertTrue(recorded.contains("shaping"));
    assertNotNull(DeployValidationsHandler.getDeployValidationsHandler().getNestedVisitor(new ElementName(NS, "check")));
    // Null here shows that the validations handler does not serve the shaping section's element
    // name.
    assertNull(DeployValidationsHandler.getDeployValidationsHandler().getNestedVisitor(new ElementName(NS, "shape")));
    assertNotNull(DeployShapingHandler.getDeployShapingHandler().getNestedVisitor(new ElementName(NS, "shape")));
  }

  /**
   * Common parent of ChildDeployable and BrokenDeployable, so the factory lookup for either can
   * fall back to this class.
   */
  public static class BaseDeployable extends DefaultElement {
  }

  public static class ChildDeployable extends BaseDeployable {
  }

  public static class BrokenDeployable extends BaseDeployable {
  }

  /**
   * Extends DefaultElement directly rather than BaseDeployable, so no inherited factory can serve
   * it; only the one registered through the API can.
   */
  public static class ApiDeployable extends DefaultElement {
  }

  /**
   * Does no work when deployed; it exists so that its name shows which factory built it.
   */
  public static class TestDeployer extends AbstractDeployer {
    final String name;

    /**
     * Package-private; only the factories in this class build it, passing on the sequence they
     * were given.
     */
    TestDeployer(int sequence, String name) {
      super(sequence);
      this.name = name;
    }

    protected void deployImpl(int sequence, DeployShell shell) {
    }
  }

  public static class BaseFactory implements DeployerFactory {
    public Deployer newDeployer(int sequence, DeployShell shell) {
      return new TestDeployer(sequence, "base");
    }
  }

  public static class UpgradedFactory implements DeployerFactory {
    public Deployer newDeployer(int sequence, DeployShell shell) {
      return new TestDeployer(sequence, "upgraded");
    }
  }

  public static class ChildFactory implements DeployerFactory {
    public Deployer newDeployer(int sequence, DeployShell shell) {
      // Returning null is this factory's way of declining, which leaves the deployer to a factory
      // found for a superclass.
      return null;
    }
  }

  public static class RecordingListener extends DefaultDeployerListener {
    /**
     * The only event it records; every other listener method keeps DefaultDeployerListener's
     * behaviour.
     */
    public void willDeploy(DeployEvent event) {
      recorded.add("willDeploy");
    }
  }

  public static class ModuleFactory implements DeploymentModuleFactory {
    public DeploymentModule create(Class<?> moduleClass, ModuleContext context) {
      // The tag array holds just the requested class's simple name, which is what the assertions
      // read back as getTags()[0].
      return DeploymentModule.create(null, DeploymentModule.MODULEIO_FILE, null, new Object[] { moduleClass.getSimpleName() });
    }
  }

  public static class TestRecognizer implements Recognizer {
    public AbstractBuilder recognize(Element element, BuilderContext context, Class classOrIntf) {
      // Recognizes nothing; the test uses it only by class name, when unregistering.
      return null;
    }
  }

  public interface TestToolkit extends Toolkit {
  }

  public static class TestProvider implements ToolkitProvider {
    public AbstractToolkitBuilder create(ToolkitContext tkContext) {
      // Supplies no builder; the test only counts that a provider is registered for TestToolkit.
      return null;
    }
  }

  public static class TestDependable implements Dependable {
    public Element getSource() {
      return null;
    }
  }

  public static class TestHashDependableIO implements HashDependableIO {
    /**
     * Incremented by each construction and never reset.
     */
    static int instances;

    public TestHashDependableIO() {
      instances++;
    }

    public boolean canRead(Element element, HashStructure hs, ToolkitContext tkc, Cookie cookie) {
      // Accepts every hash, whatever it holds, so the choice of this IO depends only on how it was
      // registered.
      return true;
    }

    public boolean canWrite(Element element, Dependable dependable, ToolkitContext tkc, Cookie cookie) {
      // Never offers to write, so this IO can only turn hashes into dependables.
      return false;
    }

    public Dependable read(Element element, HashStructure hs, Cookie cookie) {
      // Each call returns a new TestDependable and ignores the element and the hash.
      return new TestDependable();
    }

    public void write(Element element, Dependable dependable, HashStructure hs, Cookie cookie) {
    }
  }

  public static class InfoProfile extends Profile {
    public InfoProfile() {
    }

    public InfoProfile(HashStructure hash) {
      super(hash);
    }
  }

  public static class ClassProfile extends Profile {
    public ClassProfile() {
    }
  }

  public static class ClassProfileSupport extends HookProfileSupport {
    public ClassProfileSupport() {
      // The MetaClass holds ClassProfile's loader and class name, which ties this support to
      // ClassProfile. The remaining arguments are passed as they stand.
      setProfileInfo(new DefaultProfileInfo(new MetaClass<Profile>(ClassProfile.class.getClassLoader(), ClassProfile.class.getName()),
                                            "hooktest.class", false, true, "Class", "Class profile", null, null));
    }
  }

  public static class RecordingHandler extends ElementVisitor {
    public void end(ElementEndContext context) {
      // The text is trimmed, so whitespace around a manifest element's text does not change the
      // entry compared in the test.
      recorded.add(context.getText().trim());
    }
  }
}

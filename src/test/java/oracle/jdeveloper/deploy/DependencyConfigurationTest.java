/*
 * Builds a project file and a JAR node in a class-wide temporary folder. It chains two example
 * profiles through a node dependable and a profile dependable, then checks lookups by profile
 * class and by JAR. It also checks that a dependable survives a round trip through
 * DeploymentDependableRecognizer, and what is stored once the dependencies are replaced.
 */
package oracle.jdeveloper.deploy;

import static org.junit.Assert.assertEquals;

import javax.ide.extension.ExtensionRegistry;

import example.ext.ExampleProfile;

import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.javatools.data.HashStructure;
import oracle.javatools.data.ListStructure;
import oracle.jdeveloper.deploy.common.NodeDependable;
import oracle.jdeveloper.deploy.common.ProfileDependable;
import oracle.jdevimpl.deploy.common.DefaultNodeDependable;
import oracle.jdevimpl.deploy.spi.DeploymentDependableRecognizer;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Dependencies from the start: one profile depends on another that depends on a JAR node; they are
 * kept in the project's properties, read back, followed and removed.
 */
public class DependencyConfigurationTest {
  @ClassRule
  public static TemporaryFolder dir = new TemporaryFolder();

  @BeforeClass
  public static void start() {
    // Called only to start the registry before any test; the result is unused.
    ExtensionRegistry.getExtensionRegistry();
  }

  @Test
  public void dependenciesAreKeptReadBackAndRemoved() throws Exception {
    Project project = (Project)NodeFactory.findOrCreate(dir.newFile("p.jpr").toURI().toURL());
    Node jar = (Node)NodeFactory.findOrCreate(dir.newFile("lib.jar").toURI().toURL());
    Context context = Context.newIdeContext(project);
    DeploymentProfiles profiles = DeploymentProfiles.getInstance(project);
    ExampleProfile base = ProfileFactory.getInstance().createProfile("base", ExampleProfile.class, context);
    ExampleProfile app = ProfileFactory.getInstance().createProfile("app", ExampleProfile.class, context);
    // base is added before app refers to it: app depends on base, and base depends on lib.jar.
    base.addDependency(new DefaultNodeDependable(jar, project));
    profiles.addProfile(base);
    app.addDependency(base);
    profiles.addProfile(app);

    Profile read = profiles.getProfileByName("app");
    // Only dependables on ExampleProfile profiles are returned; exactly base is expected.
    ProfileDependable[] onBase = DependencyConfiguration.getProfileDependables(read, ExampleProfile.class);
    assertEquals(1, onBase.length);
    assertEquals(base, onBase[0].getProfile());
    // app has no JAR dependency of its own, so the single JAR found is reached through base.
    NodeDependable[] jars = DependencyConfiguration.getAllJarDependables(read);
    assertEquals(1, jars.length);
    assertEquals(jar, jars[0].getNode());

    // the dependable made for a profile, kept in a HashStructure and read back
    Context made = Context.newIdeContext(project);
    // The context carries base as its element and the project as its parent; create,
    // toHashStructure and toDependable must give back a dependable equal to the one read.
    made.setElement(base);
    new DependableFactory.Parms(made).setParent(project);
    DeploymentDependableRecognizer recognizer = new DeploymentDependableRecognizer();
    assertEquals(onBase[0], recognizer.toDependable(recognizer.toHashStructure(recognizer.create(made), read), read));

    // removeDependency returns the dependable it removed.
    assertEquals(onBase[0], read.removeDependency(onBase[0]));
    // Replacing the dependencies with the JAR list and adding app again rewrites its stored
    // definition.
    DependencyConfiguration.setDependencies(read, jars);
    profiles.addProfile(read);
    // Reads the raw property path to check the stored form: one dependency whose sourceURL is
    // lib.jar's URL.
    HashStructure stored = project.getProperties().getHashStructure("oracle.jdeveloper.deploy.dt.DeploymentProfiles")
      .getHashStructure("profileDefinitions").getHashStructure("app");
    ListStructure dependencies = stored.getHashStructure("dependencies").getListStructure("dependencyList");
    assertEquals(1, dependencies.size());
    assertEquals(jar.getURL(), ((HashStructure)dependencies.get(0)).getURL("sourceURL"));
  }
}

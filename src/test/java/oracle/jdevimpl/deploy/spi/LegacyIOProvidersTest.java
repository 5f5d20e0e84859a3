/*
 * Exercises the framework's legacy providers against one project created once in start. The first
 * test writes a profile and its dependencies into the project's hash structures, then removes them
 * through a reader. The second registers a provider that makes ExampleProfile profiles dependable.
 * The third checks that each failure is reported with the exception of the API that was called.
 * The project and context are static and shared, so profiles added by one test stay in the project
 * the others use.
 */
package oracle.jdevimpl.deploy.spi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.net.URL;
import java.util.Iterator;

import javax.ide.extension.ExtensionRegistry;

import example.ext.ExampleProfile;

import oracle.ide.Context;
import oracle.ide.model.DefaultElement;
import oracle.ide.model.Dependable;
import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.javatools.data.HashStructure;
import oracle.jdeveloper.deploy.DependableFactory;
import oracle.jdeveloper.deploy.DependencyConfiguration;
import oracle.jdeveloper.deploy.DeploymentProfiles;
import oracle.jdeveloper.deploy.InvalidDependableException;
import oracle.jdeveloper.deploy.InvalidProfileException;
import oracle.jdeveloper.deploy.Profile;
import oracle.jdeveloper.deploy.ProfileFactory;
import oracle.jdeveloper.deploy.ToolkitFactory;
import oracle.jdeveloper.deploy.cmd.DeployCommandConfiguration;
import oracle.jdeveloper.deploy.cmd.DeployCommandException;
import oracle.jdeveloper.deploy.cmd.DeployToFile;
import oracle.jdeveloper.deploy.common.ProfileDependable;
import oracle.jdeveloper.deploy.spi.ProfileReader;
import oracle.jdeveloper.deploy.tk.spi.ToolkitProviders;
import oracle.jdevimpl.deploy.common.DefaultNodeDependable;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The framework's providers of profile and dependable storage and of profile dependables.
 */
public class LegacyIOProvidersTest {
  /**
   * Shared by every test; findOrCreate on the same URL gives back this same project.
   */
  static Project project;
  static Context context;

  @BeforeClass
  public static void start() throws Exception {
    // The result is dropped; the call is made only for the effect of obtaining the registry before
    // any node is created.
    ExtensionRegistry.getExtensionRegistry();
    project = (Project)NodeFactory.findOrCreate(new URL("file:/legacyio/p.jpr"));
    context = Context.newIdeContext(project);
  }

  @Test
  public void writingAgainReplacesAndRemovalDropsTheName() throws Exception {
    Profile profile = ProfileFactory.getInstance().createProfile("one", ExampleProfile.class, context);
    Node node = (Node)NodeFactory.findOrCreate(new URL("file:/legacyio/a.txt"));
    DependencyConfiguration dependencies = DependencyConfiguration.getInstance(profile);
    dependencies.add(new DefaultNodeDependable(node, project));
    dependencies.add(new DefaultNodeDependable(node, project));
    // The same node added twice leaves one entry, so writing an equal dependable again replaces
    // the entry instead of appending.
    assertEquals(1, profile.getHashStructure().getHashStructure("dependencies").getListStructure("dependencyList").size());

    DeploymentProfiles.getInstance(project).addProfile(profile);
    DeploymentProfiles.getInstance(project).addProfile(profile);
    // Fetched once and kept; the check after removal reads this same structure, so it only passes
    // if removal changes the stored data in place.
    HashStructure stored = project.getProperties().getHashStructure(LegacyProfileIOProvider.LEGACY_DATA_KEY);
    assertEquals(1, stored.getListStructure("profileList").size());
    // Takes the first ProfileReader built for the project; if none is built, indexing the empty
    // result throws and fails the test.
    ProfileReader reader = ToolkitFactory.Utils.build(project, context, ProfileReader.class, new ProfileReader[0])[0];
    Iterator<Profile> profiles = reader.iterator();
    while (profiles.hasNext()) {
      profiles.next();
      // Removing through the reader's iterator is what must drop the profile's name from
      // profileList.
      profiles.remove();
    }
    assertEquals(0, stored.getListStructure("profileList").size());
  }

  @Test
  public void aProviderForASubclassMakesItsProfilesDependable() throws Exception {
    // This registration is keyed by the spi DependableFactory's name, while the lookup below goes
    // through the deploy package's DependableFactory. getProfileClass limits the provider to
    // ExampleProfile profiles.
    ToolkitProviders.getToolkitProviders().register(oracle.jdeveloper.deploy.spi.DependableFactory.class.getName(),
      new ProfileDependableFactoryProvider() {
        protected Class<? extends Profile> getProfileClass() {
          return ExampleProfile.class;
        }
      });
    Profile profile = ProfileFactory.getInstance().createProfile("sub", ExampleProfile.class, context);
    // Casting the first element expects the factory to give back a ProfileDependable that wraps
    // the very same profile instance, not a copy.
    assertSame(profile, ((ProfileDependable)DependableFactory.getInstance().create(profile, project)[0]).getProfile());
  }

  @Test
  public void whatNoWriterServesGivesTheCallersOwnException() throws Exception {
    try {
      DeploymentProfiles.getInstance(project).addProfile(new UnservedProfile());
      fail("no profile-support registers UnservedProfile");
    } catch (InvalidProfileException expected) {
    }
    Profile profile = ProfileFactory.getInstance().createProfile("deps", ExampleProfile.class, context);
    try {
      // Its only source is the project, and no hash writer is registered for such a dependable.
      DependencyConfiguration.getInstance(profile).add(new Dependable() {
        public Element getSource() {
          return project;
        }
      });
      fail("no hash writer serves this dependable");
    } catch (InvalidDependableException expected) {
    }
    try {
      // A bare DefaultElement has no properties for the command to be written into, so addCommand
      // has to throw.
      DeployCommandConfiguration.getInstance(new DefaultElement()).addCommand(new DeployToFile());
      fail("no command writer serves an element without properties");
    } catch (DeployCommandException expected) {
    }
  }

  /**
   * No profile support is registered for this class, which is why adding it fails.
   */
  public static class UnservedProfile extends Profile {
  }
}

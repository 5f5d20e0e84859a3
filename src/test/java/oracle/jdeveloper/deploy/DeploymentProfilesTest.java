/*
 * Creates two example profiles in a project, one by class and one by class name, and checks their
 * stored form: a profileList entry plus a definition keyed by profile name that records the class
 * name. It then replaces the set and puts a raw definition of an unknown class into the store.
 * That definition is hidden unless NonmigratedProfile is enabled in the context. Finally it
 * removes profiles, including an absent name, and expects creating a profile of an unregistered
 * class to fail.
 */
package oracle.jdeveloper.deploy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import javax.ide.extension.ExtensionRegistry;

import example.ext.ExampleProfile;

import oracle.ide.Context;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.javatools.data.HashStructure;
import oracle.jdeveloper.deploy.spi.NonmigratedProfile;
import oracle.jdeveloper.deploy.tk.ToolkitBuildException;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Profiles from the start: created by class and by id through the registered profile support,
 * added, listed, found, replaced and removed in a project's properties.
 */
public class DeploymentProfilesTest {
  @BeforeClass
  public static void start() {
    ExtensionRegistry.getExtensionRegistry();
  }

  @Test
  public void profilesAreKeptInTheProjectsProperties() throws Exception {
    Project project = (Project)NodeFactory.findOrCreate(new URL("file:/profiles/p.jpr"));
    Context context = Context.newIdeContext(project);
    DeploymentProfiles profiles = DeploymentProfiles.getInstance(project);
    ExampleProfile one = ProfileFactory.getInstance().createProfile("one", ExampleProfile.class, context);
    // The type given as a class-name string resolves to the same ExampleProfile class.
    Profile two = ProfileFactory.getInstance().createProfile("two", "example.ext.ExampleProfile", context);
    assertTrue(two instanceof ExampleProfile);
    profiles.addProfile(one);
    profiles.addProfile(two);

    HashStructure stored = project.getProperties().getHashStructure("oracle.jdeveloper.deploy.dt.DeploymentProfiles");
    HashStructure definitions = stored.getHashStructure("profileDefinitions");
    assertEquals(2, stored.getListStructure("profileList").size());
    assertEquals("example.ext.ExampleProfile", definitions.getHashStructure("two").getString(Profile.PROFILE_CLASS_NAME));
    assertEquals(new HashSet<String>(Arrays.asList("one", "two")), profiles.getProfileNames());
    assertEquals(two, profiles.getProfileByName("two"));
    assertNull(profiles.getProfileByName("none"));

    // setProfiles drops every stored definition not in the array, here one.
    profiles.setProfiles(new Profile[] { two });
    assertEquals(Collections.singleton("two"), definitions.keySet());
    assertEquals(1, stored.getListStructure("profileList").size());

    // a raw profile of a type no extension supports shows only where enabled
    HashStructure raw = HashStructure.newInstance();
    // Written straight into the definitions map without addProfile, so raw never gets a
    // profileList entry.
    raw.putString(Profile.PROFILE_NAME, "raw");
    raw.putString(Profile.PROFILE_CLASS_NAME, "gone.Profile");
    definitions.putHashStructure("raw", raw);
    // Only two is returned; raw's class cannot be resolved.
    assertEquals(1, profiles.getProfiles().length);
    Context enabled = Context.newIdeContext(project);
    NonmigratedProfile.enableInContext(enabled);
    // With the flag in the context, the same definition comes back wrapped as a
    // NonmigratedProfile.
    assertTrue(DeploymentProfiles.getInstance(project, enabled).getProfileByName("raw") instanceof NonmigratedProfile);

    profiles.removeProfile("two");
    // Removing a name that is not there throws nothing.
    profiles.removeProfile("none");
    // raw stays in the definitions while profileList empties, since raw was never listed.
    assertEquals(Collections.singleton("raw"), definitions.keySet());
    assertEquals(0, stored.getListStructure("profileList").size());

    try {
      // Profile itself has no registered support, so creation fails with ToolkitBuildException.
      ProfileFactory.getInstance().createProfile("x", Profile.class, context);
      fail("a type that nothing registered");
    } catch (ToolkitBuildException expected) {
    }
  }
}

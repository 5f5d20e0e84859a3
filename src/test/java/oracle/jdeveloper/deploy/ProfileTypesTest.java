/*
 * Starts the test host with the hooktest resources once, then checks that getAllTypes gives
 * exactly three types. They are compared as "label id class" strings in a set, so order does not
 * matter. Lookups by class and by id must find them; an unknown id gives null, while a class with
 * no type throws ProfileException.
 */
package oracle.jdeveloper.deploy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import example.ext.ExampleProfile;

import oracle.jdevimpl.deploy.TestHost;
import oracle.jdevimpl.deploy.hook.DeploymentHookTest;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The registered profile types, from the example's manifest and the two types that
 * src/test/resources/hooktest declares.
 */
public class ProfileTypesTest {
  @BeforeClass
  public static void start() throws Exception {
    TestHost.start("hooktest");
  }

  @Test
  public void listsAndFindsTheRegisteredTypes() {
    ProfileTypes types = ProfileTypes.getInstance();
    Set<String> all = new HashSet<String>();
    for (ProfileType type : types.getAllTypes())
      all.add(type.getShortLabel() + " " + type.getId() + " " + type.getProfileClass().getName());
    assertEquals(new HashSet<String>(Arrays.asList(
      "Example JAR example.ext.ExampleProfile example.ext.ExampleProfile",
      "Info hooktest.info " + DeploymentHookTest.InfoProfile.class.getName(),
      "Class hooktest.class " + DeploymentHookTest.ClassProfile.class.getName())), all);

    // For the example type, the id is the class's full name.
    assertEquals("example.ext.ExampleProfile", types.getTypeFor(ExampleProfile.class).getId());
    assertEquals(DeploymentHookTest.InfoProfile.class, types.getTypeFor("hooktest.info").getProfileClass());
    assertNull(types.getTypeFor("none"));
    try {
      types.getTypeFor(Profile.class);
      fail("no type serves Profile itself");
    } catch (ProfileException expected) {
    }
  }
}

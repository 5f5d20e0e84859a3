/*
 * Recognizes profile types for a project context through recognizers that a test manifest
 * registers, then builds profiles with the resulting builder. All the recognizers extend
 * TestRecognizer, which answers only for Project elements. The special recognizer also answers
 * only while the context carries the SPECIAL property, so setting that property changes what
 * recognize and the builder return.
 */
package oracle.jdeveloper.deploy.prf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.net.URL;

import example.ext.ExampleProfile;

import oracle.ide.Context;
import oracle.ide.model.Element;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.jdeveloper.deploy.Profile;
import oracle.jdeveloper.deploy.prf.spi.AbstractBuilder;
import oracle.jdeveloper.deploy.prf.spi.AbstractRecognizer;
import oracle.jdeveloper.deploy.prf.spi.BuilderContext;
import oracle.jdevimpl.deploy.TestHost;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Profile types recognized for a context and profiles built, through the recognizers that a
 * test manifest registers (src/test/resources/lookuptest).
 */
public class ProfileRecognizerTest {
  @BeforeClass
  public static void start() throws Exception {
    TestHost.start("lookuptest");
  }

  @Test
  public void recognizesAndBuildsProfilesForAContext() throws Exception {
    Context context = Context.newIdeContext((Project)NodeFactory.findOrCreate(new URL("file:/prftest/p.jpr")));
    ProfileRecognizer recognizer = ProfileRecognizer.getProfileRecognizer();
    // the recognizer for no type is skipped (its assertion fails); the others still answer
    assertArrayEquals(new Class[] { ExampleProfile.class }, recognizer.recognize(context));

    // Turns on SpecialRecognizer (see recognizeImpl), which until now returned null.
    context.setProperty(SPECIAL, Boolean.TRUE);
    assertArrayEquals(new Class[] { SpecialProfile.class, ExampleProfile.class }, recognizer.recognize(context));
    ProfileBuilder builder = recognizer.createBuilder(context);
    // SpecialProfile extends ExampleProfile, and only SpecialProfile comes back as a narrow type.
    assertArrayEquals(new Class[] { SpecialProfile.class }, builder.narrowProfileTypes());
    Profile[] all = builder.buildAllProfiles();
    // All profiles are built in the order the types were recognized: special first, then jar.
    assertEquals("special jar", all[0].getName() + " " + all[1].getName());
    assertEquals("jar", builder.buildProfile(ExampleProfile.class).getName());
    assertEquals(1, builder.buildNarrowProfiles().length);

    try {
      // No registered recognizer produces OtherProfile, so no builder can be made for it.
      recognizer.createBuilder(context, OtherProfile.class);
      fail();
    } catch (ProfileException e) {
      assertEquals("Could not create builder for " + OtherProfile.class.getName(), e.getMessage());
    }
  }

  static final String SPECIAL = "special";

  public static class SpecialProfile extends ExampleProfile {
  }

  public static class OtherProfile extends Profile {
  }

  /**
   * Returns a builder only for a Project element. For SpecialProfile it also needs the SPECIAL
   * property on the IDE context.
   */
  static abstract class TestRecognizer extends AbstractRecognizer<Profile> {
    TestRecognizer(Class<? extends Profile> profileClass) {
      super(profileClass);
    }

    protected AbstractBuilder recognizeImpl(Element element, BuilderContext context, Class classOrIntf) {
      if (!(element instanceof Project) || (profileClass_ == SpecialProfile.class && context.getIdeContext().getProperty(SPECIAL) == null))
        return null;
      return new AbstractBuilder(this, context) {
        protected Profile build() {
          // profileClass_ picks both the profile class and its name: "special" for SpecialProfile,
          // otherwise "jar".
          Profile profile = profileClass_ == SpecialProfile.class ? new SpecialProfile() : new ExampleProfile();
          profile.setName(profileClass_ == SpecialProfile.class ? "special" : "jar");
          return profile;
        }
      };
    }
  }

  public static class JarRecognizer extends TestRecognizer {
    public JarRecognizer() {
      super(ExampleProfile.class);
    }
  }

  public static class SpecialRecognizer extends TestRecognizer {
    public SpecialRecognizer() {
      super(SpecialProfile.class);
    }
  }

  public static class NoTypeRecognizer extends TestRecognizer {
    public NoTypeRecognizer() {
      super(null);
    }
  }
}

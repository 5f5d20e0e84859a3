/*
 * Loads platforms from the framework's manifest and a test manifest, then looks them up by type,
 * version and match degree, and checks that a platform comes back equal after a HashStructure
 * round trip. It then sets a platform, or a deploy command, on fresh contexts and evaluates the
 * framework's rule functions through the RuleEngine. Further checks cover equality across platform
 * and component, and the hashing of metadata built from equal argument arrays.
 */
package oracle.jdeveloper.deploy.meta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.util.HashSet;
import java.util.List;

import oracle.ide.Context;
import oracle.ide.extension.rules.RuleEngine;
import oracle.javatools.data.HashStructure;
import oracle.jdeveloper.deploy.cmd.DeployCommand;
import oracle.jdeveloper.deploy.cmd.DeployToFile;
import oracle.jdeveloper.deploy.cmd.spi.HashDeployCommandReader;
import oracle.jdeveloper.deploy.cmd.spi.HashDeployCommandWriter;
import oracle.jdeveloper.deploy.meta.PlatformRegistry.VersionMatch;
import oracle.jdeveloper.deploy.shell.ShellAdapter;
import oracle.jdevimpl.deploy.TestHost;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Platforms registered by the framework's manifest and a test manifest (src/test/resources/lookuptest),
 * found by type and version, and the framework's rule functions evaluated through the RuleEngine.
 */
public class PlatformRegistryTest {
  @BeforeClass
  public static void start() throws Exception {
    TestHost.start("lookuptest");
  }

  @Test
  public void platformsFoundAndRulesEvaluated() throws Exception {
    Platform jse = PlatformRegistry.getDefaultPlatform();
    assertEquals("Java SE 17", jse.getLongLabel());
    assertEquals(7, PlatformRegistry.getPlatforms().length);
    assertEquals(2, PlatformRegistry.getPlatforms(PlatformType.WEBLOGIC).length);
    // The true flag is passed alongside the JEE type; the test expects 6 of the 7 platforms for
    // it.
    assertEquals(6, PlatformRegistry.getPlatforms(PlatformType.JEE, true).length);
    assertEquals("WebLogic 12.2.1", PlatformRegistry.getPlatform(PlatformType.WEBLOGIC, "12.2.1").getLongLabel());
    // MATCH_MINOR lets the requested 12.2 find the registered 12.2.1.
    Platform tomcat = PlatformRegistry.getPlatform(PlatformType.TOMCAT, new PlatformVersion("12.2"), VersionMatch.MATCH_MINOR);
    assertEquals("Tomcat Server 12.2.1", tomcat.getLongLabel());
    // Writing the platform to a HashStructure and reading it back must give an equal platform.
    assertEquals(tomcat, Platform.fromHashStructure(Platform.toHashStructure(tomcat)));
    try {
      PlatformRegistry.getPlatform(PlatformType.WEBLOGIC, "13");
      fail();
    } catch (MetadataException e) {
      assertEquals("No such platform defined", e.getMessage());
    }

    RuleEngine rules = RuleEngine.getInstance();
    String[] ids = { "test-platform-jee", "test-platform-jse-only", "test-platform-unknown" };
    // Row i holds the expected results for platforms[i], and column j those for ids[j]. For
    // example, the jse-only rule holds for Java SE and not for Tomcat, and the unknown rule holds
    // for neither.
    boolean[][] expected = { { false, true, false }, { true, false, false } };
    Platform[] platforms = { jse, tomcat };
    for (int i = 0; i < platforms.length; i++) {
      Context context = new Context();
      // The rules read the platform from the context's ShellAdapter, so each platform gets a
      // context of its own.
      ShellAdapter.getInstance(context).setPlatform(platforms[i]);
      for (int j = 0; j < ids.length; j++)
        assertEquals(ids[j] + " on " + platforms[i], expected[i][j], rules.evaluateRule(ids[j], context));
    }

    // The null pass leaves the hash empty and sets no command, so both rules must then be false.
    for (DeployCommand command : new DeployCommand[] { new DeployToFile(), null }) {
      Context context = new Context();
      HashStructure hash = HashStructure.newInstance();
      if (command != null)
        command.getState().saveTo(hash);
      // The SpiData objects place the hash structure and the command into the context, where the
      // two rules look for them.
      new HashDeployCommandReader.SpiData(context).setHashStructure(hash);
      new HashDeployCommandWriter.SpiData(context).setCommand(command);
      assertEquals(command != null, rules.evaluateRule("test-reads-deploy-to-file", context));
      assertEquals(command != null, rules.evaluateRule("test-writes-deploy-command", context));
    }
  }

  @Test
  public void highestVersionMatchingTheDegreeWinsWhateverTheOrder() throws Exception {
    // TOMCAT has 12.2.1 registered before 12.9, JBOSS after it
    for (PlatformType type : new PlatformType[] { PlatformType.TOMCAT, PlatformType.JBOSS })
      assertEquals(type.name(), "12.9", PlatformRegistry.getPlatform(type, new PlatformVersion("12.2.1"), VersionMatch.MATCH_MAJOR).getVersion().toString());
  }

  @Test
  public void equalityIsSymmetricAndEqualMetadataHashesAlike() throws Exception {
    Platform jse = PlatformRegistry.getDefaultPlatform();
    // A component made from the platform must not equal the platform.
    assertFalse(jse.equals(new PlatformComponent(jse, "web")));
    Object[] args = { "x" };
    // The two argument arrays are different objects with the same contents, so the set keeping
    // only one entry shows that equality and hashing go by the arrays' contents.
    assertEquals(1, new HashSet<Object>(List.of(new CustomMetaClass<Object>(String.class, args),
                                                new CustomMetaClass<Object>(String.class, args.clone()))).size());
  }
}

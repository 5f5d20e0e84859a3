/*
 * Writes an old install's settings file that holds an unrelated value and a deployment-options
 * block, then runs the registry's migrate on that folder. Afterwards it reads the migrated values
 * through DeploymentOptions.getDefault, and checks that a change made on the preferences' own
 * options is what getDefault sees next.
 */
package oracle.jdevimpl.deploy;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import javax.ide.extension.ExtensionRegistry;

import oracle.ide.config.Preferences;
import oracle.jdeveloper.deploy.DeploymentOptions;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Old deployment options migrated by the declared migrator from an old install's settings file
 * into the preferences, and
 * read and kept there through DeploymentOptions.
 */
public class DeploymentOptionsMigratorTest {
  @BeforeClass
  public static void start() {
    ExtensionRegistry.getExtensionRegistry();
  }

  @Test
  public void oldOptionsMigratedIntoThePreferences() throws Exception {
    // Before the migration, compile-before-deploy holds its default value of true.
    assertEquals(true, DeploymentOptions.getDefault(DeploymentOptions.class).isCompileBeforeDeploy());
    File oldInstall = Files.createTempDirectory("old-install").toFile();
    Files.writeString(new File(oldInstall, "extras.xml").toPath(),
      "<settings>\n" +
      "  <value n=\"other-options\" class=\"other.Options\"/>\n" +
      "  <value n=\"deployment-options\" class=\"oracle.jdeveloper.deploy.dt.DeploymentOptions\">\n" +
      "    <value n=\"compileBeforeDeploy\" v=\"false\"/>\n" +
      "    <value n=\"cleanBeforeCompile\" v=\"true\"/>\n" +
      "    <value n=\"followDependencies\" v=\"false\"/>\n" +
      "    <value n=\"applicationRelativeOutputFolder\" v=\"app-out\"/>\n" +
      "    <value n=\"deployOutputURL\" v=\"file:/out/\"/>\n" +
      "    <value n=\"defaultDeployHeapSize\" v=\"512\"/>\n" +
      "  </value>\n" +
      "</settings>\n");
    // as the host runs it: the migrator that the framework's manifest declares
    ExtensionRegistry.getExtensionRegistry().migrate(oldInstall);

    DeploymentOptions options = DeploymentOptions.getDefault(DeploymentOptions.class);
    // cleanBeforeCompile is carried over as true. followDependencies=false comes out as
    // isIgnoreDependencies true, so the flag's sense is inverted by the migration.
    assertEquals("false true true", options.isCompileBeforeDeploy() + " " + options.isCleanBeforeCompile() + " " + options.isIgnoreDependencies());
    // The old file has no project-relative folder, so "deploy" is what is read there after the
    // migration.
    assertEquals("app-out deploy", options.getApplicationRelativeOutputFolder() + " " + options.getProjectRelativeOutputFolder());
    assertEquals(new URL("file:/out/"), options.getProjectAbsoluteOutputURL());
    // The heap size remains readable as an int straight from the options' hash structure.
    assertEquals(512, options.getHashStructure().getInt("defaultDeployHeapSize"));

    // The options found in the preferences' properties are the same ones getDefault reads, so
    // setting QUIET here makes isQuiet true below.
    DeploymentOptions.findOrCreate(Preferences.getPreferences().getProperties(), DeploymentOptions.class)
      .setInfoLogLevel(DeploymentOptions.InfoLogLevel.QUIET);
    assertEquals(true, DeploymentOptions.getDefault(DeploymentOptions.class).isQuiet());
  }
}

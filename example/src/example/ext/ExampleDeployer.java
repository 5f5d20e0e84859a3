/*
 * Packages an ExampleProfile as a JAR. It finds the folder holding the profile's project file,
 * adds that folder's tree to a new archive, writes the JAR to the profile's URL and logs where it
 * went. Any failure while building or writing becomes a DeployException that names the target URL.
 */
package example.ext;

import java.io.File;
import java.io.PrintWriter;
import java.net.URL;

import oracle.jdeveloper.deploy.DefaultArchive;
import oracle.jdeveloper.deploy.DeployException;
import oracle.jdeveloper.deploy.DeployShell;
import oracle.jdeveloper.deploy.common.AbstractDeployer;
import oracle.jdeveloper.deploy.shell.ShellAdapter;
import oracle.ide.net.URLFileSystem;

/**
 * Writes the files of the profile's project folder into the profile's JAR with the framework's
 * DefaultArchive.
 */
public class ExampleDeployer extends AbstractDeployer {
  public ExampleDeployer(int sequence) {
    super(sequence);
  }

  @Override
  protected void deployImpl(int sequence, DeployShell shell) throws DeployException {
    // The deploy element is cast to ExampleProfile before the try, so a deploy element of another
    // type fails with ClassCastException rather than a DeployException.
    ExampleProfile profile = (ExampleProfile)ShellAdapter.getInstance(shell).getDeployElement();
    // This is the parent of the project file's URL: for example/files/files.jpr it is the
    // example/files folder.
    URL folder = URLFileSystem.getParent(profile.getDataContainer().getURL());
    try {
      DefaultArchive archive = DefaultArchive.create(true, false);
      // With an empty prefix, names stay relative to the folder, so src/Hello.java keeps that name
      // in the JAR.
      archive.addDirectoryTrees(new URL[] { folder }, "");
      archive.writeJarFile(profile.getJarURL(), new PrintWriter(System.err, true));
      shell.getLogger().info("Wrote " + new File(profile.getJarURL().toURI()));
    } catch (Exception e) {
      // Also wraps URI conversion errors from the log line above.
      throw new DeployException("Cannot write " + profile.getJarURL(), e);
    }
  }
}

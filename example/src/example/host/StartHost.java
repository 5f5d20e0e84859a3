package example.host;

import java.io.File;
import java.util.Collections;
import java.util.jar.JarFile;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.ide.extension.ExtensionRegistry;

import example.ext.ExampleProfile;

import oracle.ide.Context;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.jdeveloper.deploy.DeploymentOptions;
import oracle.jdeveloper.deploy.DeploymentProfiles;
import oracle.jdeveloper.deploy.ProfileFactory;
import oracle.jdeveloper.deploy.cmd.DeployToFile;
import oracle.jdevimpl.deploy.logging.DeployLogger;

/**
 * The host's part of the example: starts the host stand-in, which loads the framework's and the
 * example extension's manifests and, given an older install's settings folder (the third
 * argument), runs their migrators on it; prints the deployment options from the preferences,
 * opens a project over a folder (the first argument, by default example/files), creates and adds
 * an example profile, deploys it with the DeployToFile command to a JAR (the second argument, by
 * default target/example/example.jar) and prints the deploy log and the JAR's entries.
 */
public class StartHost {
  public static void main(String[] args) throws Exception {
    // Relative defaults resolve against the working directory, so run from the folder above
    // example.
    File folder = new File(args.length > 0 ? args[0] : "example/files").getAbsoluteFile();
    File jar = new File(args.length > 1 ? args[1] : "target/example/example.jar").getAbsoluteFile();

    ExtensionRegistry registry = ExtensionRegistry.getExtensionRegistry();
    // Migration runs only when a third argument names an older settings folder.
    if (args.length > 2)
      registry.migrate(new File(args[2]).getAbsoluteFile());
    // Read after migration, so migrated preferences show in these options.
    DeploymentOptions options = DeploymentOptions.getDefault(DeploymentOptions.class);
    System.out.println("Deployment options: compileBeforeDeploy=" + options.isCompileBeforeDeploy() +
                       " cleanBeforeCompile=" + options.isCleanBeforeCompile() +
                       " ignoreDependencies=" + options.isIgnoreDependencies());
    // Echoes the framework's deploy log to stdout. The handler keeps no state, so flush and close
    // do nothing.
    Logger.getLogger(DeployLogger.NAME).addHandler(new Handler() {
      public void publish(LogRecord record) {
        System.out.println("[deploy] " + record.getMessage());
      }
      public void flush() {
      }
      public void close() {
      }
    });

    // The project file is named after the folder, so example/files gives files/files.jpr.
    Project project = (Project)NodeFactory.findOrCreate(new File(folder, folder.getName() + ".jpr").toURI().toURL());
    Context context = Context.newIdeContext(project);
    ExampleProfile profile = ProfileFactory.getInstance().createProfile("example", ExampleProfile.class, context);
    profile.setJarURL(jar.toURI().toURL());
    DeploymentProfiles.getInstance(project).addProfile(profile);

    // A separate context whose element is the profile tells DeployToFile what to deploy.
    Context deployContext = Context.newIdeContext(project);
    deployContext.setElement(profile);
    DeployToFile command = new DeployToFile();
    // Synchronous, so the JAR is finished when doit returns and can be read below.
    command.setSynchronous(true);
    command.setContext(deployContext);
    int result = command.doit();

    System.out.println("Status: " + command.getStatus() + " (" + result + ")");
    // Opening the JAR throws if the deploy wrote no file.
    try (JarFile read = new JarFile(jar)) {
      System.out.println("Entries of " + jar + ":");
      for (Object entry : Collections.list(read.entries()))
        System.out.println("  " + entry);
    }
  }
}

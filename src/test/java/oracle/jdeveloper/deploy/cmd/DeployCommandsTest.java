/*
 * Tests DeployCommandConfiguration over projects in a temporary folder that holds a.txt and an
 * empty p.jpr. The first test stores two DeployToFile commands for two example profiles, reads
 * them back in order, removes the first, rebuilds the other from its stored hash and runs it
 * synchronously, expecting a JAR containing a.txt. The second test registers ListIO as an extra
 * reader and writer and checks that indexes run across both stores.
 */
package oracle.jdeveloper.deploy.cmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.jar.JarFile;

import javax.ide.extension.ExtensionRegistry;

import example.ext.ExampleProfile;

import oracle.ide.Context;
import oracle.ide.model.Displayable;
import oracle.ide.model.Element;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.javatools.data.HashStructure;
import oracle.javatools.data.ListStructure;
import oracle.jdeveloper.deploy.DeployCommandFactory;
import oracle.jdeveloper.deploy.DeploymentProfiles;
import oracle.jdeveloper.deploy.ProfileFactory;
import oracle.jdeveloper.deploy.cmd.spi.DeployCommandReader;
import oracle.jdeveloper.deploy.cmd.spi.DeployCommandWriter;
import oracle.jdeveloper.deploy.cmd.spi.providers.AbstractDeployCommandIOProvider;
import oracle.jdeveloper.deploy.spi.Cookie;
import oracle.jdeveloper.deploy.tk.spi.ToolkitContext;
import oracle.jdeveloper.deploy.tk.spi.ToolkitProviders;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Deploy commands kept in a project's properties, from the start (the framework's and the
 * example's manifests): saved, read back, removed, rebuilt from their hash and run.
 */
public class DeployCommandsTest {
  /**
   * Made once in start and shared by both tests.
   */
  static File dir;

  @BeforeClass
  public static void start() throws Exception {
    ExtensionRegistry.getExtensionRegistry();
    dir = Files.createTempDirectory("cmds").toFile();
    Files.writeString(new File(dir, "a.txt").toPath(), "a");
    // p.jpr's folder is the one its profiles package, so a.txt ends up in each JAR.
    new File(dir, "p.jpr").createNewFile();
  }

  static Project project(String name) throws Exception {
    return (Project)NodeFactory.findOrCreate(new File(dir, name).toURI().toURL());
  }

  @Test
  public void commandsAreSavedReadRemovedRebuiltAndRun() throws Exception {
    Project project = project("p.jpr");
    Context context = Context.newIdeContext(project);
    DeployCommandConfiguration conf = DeployCommandConfiguration.getInstance(project, context);
    // Each profile gets its own JAR URL in dir and is added to the project before its command
    // refers to it.
    for (int i = 0; i < 2; i++) {
      ExampleProfile profile = ProfileFactory.getInstance().createProfile("p" + i, ExampleProfile.class, context);
      profile.setJarURL(new File(dir, "p" + i + ".jar").toURI().toURL());
      DeploymentProfiles.getInstance(project).addProfile(profile);
      DeployToFile command = new DeployToFile();
      command.setProfile(profile);
      conf.addCommand(command);
    }
    // A fresh configuration instance reads the commands back from the project in the order they
    // were added.
    DeployCommand[] read = DeployCommandConfiguration.getInstance(project, context).getCommands();
    assertEquals("p0", ((DeployToFile)read[0]).getProfile().getName());
    assertEquals("p1", ((DeployToFile)read[1]).getProfile().getName());

    // After index 0 is removed, only p1's definition is left in the stored list.
    conf.removeCommand(0);
    ListStructure kept = project.getProperties().getHashStructure(
      "oracle.jdeveloper.deploy.cmd.DeployCommandsConfiguration").getListStructure("commandDefinitions");
    assertEquals(1, kept.size());
    context = Context.newIdeContext(project);
    // Rebuilds the command from its stored hash alone, with no reference to the earlier objects.
    DeployCommand command = DeployCommandFactory.getInstance().create((HashStructure)kept.get(0), context);
    command.setSynchronous(true);
    command.setContext(context);
    // The test expects 0 from doit; with synchronous set, the JAR exists when doit returns.
    assertEquals(0, command.doit());
    // p1.jar holds a.txt because the profile packages the folder of p.jpr.
    try (JarFile jar = new JarFile(new File(dir, "p1.jar"))) {
      assertNotNull(jar.getEntry("a.txt"));
    }
  }

  /**
   * Another extension's store of commands, a list in memory that takes no writes; a reader gives
   * all the commands that the list held when the reader was built.
   */
  static class ListIO extends AbstractDeployCommandIOProvider {
    /**
     * The live backing list; the test adds commands to it directly.
     */
    final List<DeployCommand> list = new ArrayList<DeployCommand>();
    /**
     * The snapshot is bound in the cookie under the List key, and getAllCommands reads that
     * binding, not the live list.
     */
    protected boolean canRead(Element e, ToolkitContext c, Cookie k) { k.bind(List.class, new ArrayList<DeployCommand>(list)); return true; }
    protected boolean canWrite(Element e, ToolkitContext c, Cookie k) { return true; }
    protected Iterator<DeployCommand> iterator(Element e, Cookie k) { return list.iterator(); }
    protected List<DeployCommand> getAllCommands(Element e, Cookie k) { return k.get(List.class); }
    protected List<Displayable> getDisplayables(Element e, Cookie k) { return new ArrayList<Displayable>(); }
    /**
     * Index access uses the live list, unlike getAllCommands.
     */
    protected DeployCommand getCommandAt(int i, Element e, Cookie k) { return list.get(i); }
    protected void removeAll(Element e, Cookie k) { list.clear(); }
    protected int count(Element e, Cookie k) { return list.size(); }
    protected void removeCommandAt(int i, Element e, Cookie k) { list.remove(i); }
    /**
     * Returns false, so the command the test adds is kept by the framework's store instead.
     */
    protected boolean write(DeployCommand c, Element e, Cookie k) { return false; }
  }

  /**
   * The later registered store comes first; an index past its commands reaches the framework's.
   * Setting no commands leaves none to read.
   */
  @Test
  public void indexesRunOnAcrossReadersAndWriters() throws Exception {
    // Registered under both the reader and writer service names, and unregistered at the end.
    ListIO io = new ListIO();
    ToolkitProviders.getToolkitProviders().register(DeployCommandReader.class.getName(), io);
    ToolkitProviders.getToolkitProviders().register(DeployCommandWriter.class.getName(), io);
    Project project = project("other.jpr");
    DeployCommandConfiguration conf = DeployCommandConfiguration.getInstance(project, Context.newIdeContext(project));
    conf.addCommand(new DeployToFile());
    // Added after the framework's command, yet they take indexes 0 and 1 because this store comes
    // first.
    io.list.addAll(Arrays.asList(new DeployToFile(), new DeployToFile()));

    // Index 2 is past io's two commands, so it reaches the framework's single command.
    assertNotNull(conf.getCommandAt(2));
    conf.removeCommand(2);
    // io still holds two commands, which shows the removal went to the framework's store.
    assertEquals(2, io.list.size());
    assertEquals(2, conf.getCommands().length);
    // An empty array clears both stores: io through removeAll and the framework's through its own
    // writer.
    conf.setCommands(new DeployCommand[0]);
    assertEquals(0, conf.getCommands().length);
    // Otherwise the provider would stay registered for tests that run later in the same JVM.
    ToolkitProviders.getToolkitProviders().unregister(io);
  }
}

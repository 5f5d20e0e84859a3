/*
 * Runs deployments start to finish on a project from the example folder. DeployToFile packages the
 * example profile into a jar, and DeploymentManager deploys TestProfile through a factory
 * registered in start() that always makes a TestDeployer. The tests check listener order and
 * vetoes, a failing shell configurator, background and cancelled runs, stateful runs and their
 * listeners, and pieces of the deploy log. A handler added to the DeployLogger logger copies every
 * message into log, which the tests clear before the runs whose messages they check.
 */
package oracle.jdevimpl.deploy.fwk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarFile;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.ide.extension.ExtensionRegistry;

import example.ext.ExampleProfile;

import oracle.ide.Context;
import oracle.ide.model.Element;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.jdeveloper.deploy.DefaultDeployerListener;
import oracle.jdeveloper.deploy.DeployEvent;
import oracle.jdeveloper.deploy.DeployException;
import oracle.jdeveloper.deploy.DeployShell;
import oracle.jdeveloper.deploy.DeployShellFactory;
import oracle.jdeveloper.deploy.DeploymentConstants;
import oracle.jdeveloper.deploy.DeploymentManager;
import oracle.jdeveloper.deploy.DeploymentProfiles;
import oracle.jdeveloper.deploy.ListenerCondition;
import oracle.jdeveloper.deploy.Profile;
import oracle.jdeveloper.deploy.ProfileFactory;
import oracle.jdeveloper.deploy.ProgressState;
import oracle.jdeveloper.deploy.Runnable;
import oracle.jdeveloper.deploy.StateException;
import oracle.jdeveloper.deploy.Stateful;
import oracle.jdeveloper.deploy.StatefulDeployer;
import oracle.jdeveloper.deploy.StatefulDeployment;
import oracle.jdeveloper.deploy.VetoableDeployException;
import oracle.jdeveloper.deploy.cmd.DeployCommand;
import oracle.jdeveloper.deploy.cmd.DeployToFile;
import oracle.jdeveloper.deploy.common.AbstractStatefulDeployer;
import oracle.jdeveloper.deploy.common.BatchDeployer;
import oracle.jdeveloper.deploy.contrib.Listener;
import oracle.jdeveloper.deploy.eventhub.EventHandler;
import oracle.jdeveloper.deploy.events.DeployerStateChange;
import oracle.jdeveloper.deploy.meta.MetadataException;
import oracle.jdeveloper.deploy.meta.Platform;
import oracle.jdeveloper.deploy.meta.PlatformType;
import oracle.jdeveloper.deploy.shell.ShellAdapter;
import oracle.jdeveloper.deploy.spi.DefaultDeployShellFactory;
import oracle.jdevimpl.deploy.logging.DeployLogOutputStream;
import oracle.jdevimpl.deploy.logging.DeployLogger;
import oracle.jdevimpl.deploy.res.FwkArb;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Deploy, from the start: the example's profile through DeployToFile, and test profiles through
 * DeploymentManager with listeners, cancel, background and stateful runs, and the deploy log.
 */
public class DeploymentManagerTest {
  static final int PACKAGING = DeploymentConstants.PACKAGING_SEQUENCE;
  /**
   * The list is synchronized because a background deploy adds log messages from another thread
   * while the test reads them.
   */
  static final List<String> log = Collections.synchronizedList(new ArrayList<String>());
  /**
   * Every test builds its contexts on this one project from example/files.
   */
  static Project project;

  @BeforeClass
  public static void start() throws Exception {
    ExtensionRegistry.getExtensionRegistry();
    Logger.getLogger(DeployLogger.NAME).addHandler(new Handler() {
      public void publish(LogRecord record) {
        log.add(record.getMessage());
      }
      public void flush() {
      }
      public void close() {
      }
    });
    File folder = new File("example/files").getAbsoluteFile();
    project = (Project)NodeFactory.findOrCreate(new File(folder, "files.jpr").toURI().toURL());
    // Every TestProfile deploy, in any sequence, runs a new TestDeployer for that sequence.
    DeploymentManager.registerDeployerFactory(TestProfile.class, null, (sequence, shell) -> new TestDeployer(sequence));
  }

  /**
   * Makes a packaging shell for the project with the given element as the deploy element, without
   * a parent shell.
   */
  static DeployShell shell(Element element) throws Exception {
    Context context = Context.newIdeContext(project);
    context.setElement(element);
    return DeployShellFactory.getInstance().create(PACKAGING, context, (DeployShell)null);
  }

  @Test
  public void deploysTheExampleProfileToItsJar() throws Exception {
    File jar = new File("target/deploytest/example.jar").getAbsoluteFile();
    // Deleting the jar first ensures the assertions below look at the jar this run writes.
    jar.delete();
    ExampleProfile profile = ProfileFactory.getInstance().createProfile("example", ExampleProfile.class, Context.newIdeContext(project));
    profile.setJarURL(jar.toURI().toURL());
    DeploymentProfiles.getInstance(project).addProfile(profile);
    Context context = Context.newIdeContext(project);
    context.setElement(profile);
    DeployToFile command = new DeployToFile();
    // Running synchronously lets doit return only after the deployment has ended, so the jar and
    // the log can be checked right away.
    command.setSynchronous(true);
    command.setContext(context);
    log.clear();

    assertEquals(0, command.doit());
    assertEquals(DeployCommand.Status.SUCCESS, command.getStatus());
    try (JarFile read = new JarFile(jar)) {
      assertNotNull(read.getEntry("src/Hello.java"));
    }
    // The log starts with the start message and the target platform line, and ends with the
    // elapsed time followed by the finished message.
    assertEquals(DeployMessages.deploymentStarted(), log.get(0));
    assertEquals("Target platform is Java SE (Java SE 17).", log.get(1));
    assertTrue(log.get(log.size() - 2).startsWith("Elapsed time for deployment:"));
    assertEquals(DeployMessages.deploymentFinished(), log.get(log.size() - 1));
  }

  @Test
  public void deploysThroughAFactoryWithAPlatformRule() throws Exception {
    for (String name : new String[] { "first", "second" }) {
      File jar = new File("target/deploytest/" + name + ".jar").getAbsoluteFile();
      jar.delete();
      // With a null platform, both jars are still written.
      DeploymentManager.deploy(PACKAGING, exampleContext(jar, null));
      assertTrue(jar.exists());
    }
    try {
      // With a JME platform no deployer is found, and the deployment aborts with a message that
      // names the packaging sequence.
      DeploymentManager.deploy(PACKAGING, exampleContext(new File("target/deploytest/me.jar"), new Platform(PlatformType.JME, "8")));
      fail();
    } catch (MetadataException expected) {
      assertEquals(FwkArb.format(FwkArb.DEPMGR_ABORTED_NO_DEPLOYER, "Deployment.PACKAGING_SEQUENCE"), expected.getMessage());
    }
  }

  @Test
  public void aFailingShellConfiguratorFailsTheShell() throws Exception {
    DefaultDeployShellFactory.Configurator failing = shell -> {
      throw new DeployException("no shell");
    };
    // A configurator that throws makes creating the shell fail with the same exception. The
    // finally block unregisters it so that later tests can build shells.
    DefaultDeployShellFactory.getInstance().registerConfigurator(failing);
    try {
      shell(new TestProfile());
      fail();
    } catch (DeployException expected) {
      assertEquals("no shell", expected.getMessage());
    } finally {
      DefaultDeployShellFactory.getInstance().unregisterConfigurator(failing);
    }
  }

  static Context exampleContext(File jar, Platform platform) throws Exception {
    ExampleProfile profile = ProfileFactory.getInstance().createProfile(jar.getName(), ExampleProfile.class, Context.newIdeContext(project));
    profile.setJarURL(jar.toURI().toURL());
    profile.setPlatform(platform);
    Context context = Context.newIdeContext(project);
    context.setElement(profile);
    return context;
  }

  @Test
  public void listenersFireByPriorityAndAVetoStopsTheDeploy() throws Exception {
    List<String> calls = new ArrayList<String>();
    ListenerCondition packaging = event -> event.getCurrentSequence() == PACKAGING;
    Recording low = new Recording("low", calls), high = new Recording("high", calls);
    DeploymentManager.addDeployerListener(packaging, low, 0.1);
    DeploymentManager.addDeployerListener(packaging, high, 0.9);
    DeploymentManager.deploy(PACKAGING, shell(new TestProfile()));
    // willDeploy runs from high to low priority and deployed runs in reverse, so the calls nest
    // with "high" outermost.
    assertEquals(Arrays.asList("high will", "low will", "low did", "high did"), calls);

    calls.clear();
    log.clear();
    // Once high vetoes, low's willDeploy is never called, the deploy logs that it is incomplete,
    // and the shell no longer counts as deploying.
    high.veto = true;
    DeployShell shell = shell(new TestProfile());
    try {
      DeploymentManager.deploy(PACKAGING, shell);
      fail();
    } catch (VetoableDeployException expected) {
    }
    assertEquals(Arrays.asList("high will"), calls);
    assertTrue(log.contains(DeployMessages.deploymentIncomplete()));
    assertFalse(shell.isDeploying(PACKAGING));

    // true although another listener stays on the condition
    assertTrue(DeploymentManager.getProfileListenerSupport().removeListener(high, packaging));
    // low is removed as well, so that these listeners do not record later deployments.
    DeploymentManager.removeDeployerListener(low);
  }

  @Test
  public void cancelEndsTheDeployAndABackgroundDeployNotifiesItsLock() throws Exception {
    Object lock = new Object();
    // The deploy starts while this thread holds the lock, so the background run's notify can only
    // arrive once wait has released it. The wait is capped at 10 seconds.
    synchronized (lock) {
      Runnable runner = DeploymentManager.deploy(PACKAGING, shell(new TestProfile()), lock);
      lock.wait(10000);
      assertEquals(ProgressState.FINISHED, runner.getState());
    }

    TestProfile cancelling = new TestProfile();
    // TestDeployer reads this flag and cancels its own progress object in the middle of the
    // deploy.
    cancelling.cancel = true;
    DeployShell shell = shell(cancelling);
    DeploymentManager.createRunnable(PACKAGING, shell);
    Runnable runner = (Runnable)DeploymentManager.createRunnable(PACKAGING, shell);
    log.clear();
    runner.run();
    assertEquals(ProgressState.FINISHED_WITH_EXCEPTION, runner.getState());
    assertTrue(log.contains(DeployMessages.deploymentCanceled()));
    String received = FwkArb.getString(FwkArb.DEPMGR_CANCEL_EVENT_RECEIVED);
    // Polls up to 100 times at 50 ms, about 5 seconds, for the cancel-received message. The extra
    // 200 ms then lets a second copy show up before the count is checked.
    for (int i = 0; i < 100 && !log.contains(received); i++)
      Thread.sleep(50);
    Thread.sleep(200);
    assertEquals(1, Collections.frequency(log, received));
  }

  @Test
  public void statefulRunsKeepTheirDeployerUntilReleased() throws Exception {
    TestProfile profile = new TestProfile();
    RunnableImpl runner = (RunnableImpl)DeploymentManager.createRunnable(PACKAGING, shell(profile));
    // Initializing before the run creates the stateful deployment, and the run must reuse its top
    // deployer.
    runner.initializeState();
    StatefulDeployment state = StatefulDeployment.getStatefulDeployment(runner.getDeployShell());
    StatefulDeployer top = state.getDeployer();
    runner.run();
    assertEquals(ProgressState.FINISHED, runner.getState());
    assertSame(top, state.getDeployer());

    List<String> events = new ArrayList<String>();
    // The top deployer is a SequenceDeployer that wraps the AbstractStatefulDeployer whose
    // listeners are tested.
    AbstractStatefulDeployer deployer = (AbstractStatefulDeployer)((SequenceDeployer)top).getDeployer();
    StatefulDeployer.Handle first = deployer.attachStateChangeListener(new StateListener("first", events));
    deployer.attachStateChangeListener(new StateListener("second", events));
    // With first disabled, the invalidation reaches only "second".
    first.disable();
    runner.invalidateState();
    assertEquals(Arrays.asList("second"), events);

    // invalidated while deploying: the deploy path's message, and the rerun is incomplete
    profile.invalidate = true;
    log.clear();
    runner.run();
    assertTrue(log.contains("Could not complete deploy operation"));
    assertTrue(log.contains(DeployMessages.deploymentIncomplete()));
    // Releasing the state leaves the deployment uninitialized.
    runner.releaseState();
    assertFalse(state.isInitialized());

    // no factory serves the class: initialization gives its interest back, the deploy ends
    // with the code's own message
    RunnableImpl unserved = (RunnableImpl)DeploymentManager.createRunnable(PACKAGING, shell(new Unserved()));
    try {
      unserved.initializeState();
      fail();
    } catch (StateException expected) {
    }
    log.clear();
    unserved.run();
    assertEquals(ProgressState.FINISHED_WITH_EXCEPTION, unserved.getState());
    assertTrue(log.contains("Cannot find a Deployer for object of type " + Unserved.class.getName()));

    // a rejected move fires nothing and keeps the state
    Stateful.State states = new Stateful.State() {
      protected void fireInitialized() { events.add("initialized"); }
      protected void fireInvalidated() { events.add("invalidated"); }
      protected void fireReleased() { events.add("released"); }
    };
    events.clear();
    states.tran(Stateful.State.INVALIDATED);
    try {
      // 7 is not a state, so tran throws IllegalArgumentException.
      states.tran(7);
      fail();
    } catch (IllegalArgumentException expected) {
    }
    // Neither call fired an event, and the state is still the released one.
    assertTrue(states.isReleased());
    assertEquals(Collections.emptyList(), events);

    // a batch tells each invalidation of its child, the one after a new initialization too
    BatchDeployer batch = new BatchDeployer(PACKAGING, new int[] { DeploymentManager.getDeploymentSequenceId("test.child") });
    TestDeployer child = new TestDeployer(PACKAGING);
    batch.getDeployers()[0] = child;
    batch.attachStateChangeListener(new StateListener("batch", events));
    // Each pass initializes the batch and then invalidates the child, so the batch's listener must
    // hear both invalidations.
    for (int i = 0; i < 2; i++) {
      batch.initializeState();
      child.invalidateState();
    }
    assertEquals(Arrays.asList("batch", "batch"), events);
  }

  @Test
  public void deployLogPieces() throws Exception {
    // 3605000 ms is 3600 s plus 5 s, which gives 1 hour and 5 seconds; no minutes part appears in
    // the expected text.
    assertEquals("Elapsed time for deployment:  1 hour, 5 seconds", DeployMessages.deploymentElapsed(3605000));

    List<Level> levels = new ArrayList<Level>();
    Logger logger = Logger.getAnonymousLogger();
    logger.setUseParentHandlers(false);
    logger.setLevel(Level.ALL);
    logger.addHandler(new Handler() {
      public void publish(LogRecord record) {
        levels.add(record.getLevel());
      }
      public void flush() {
      }
      public void close() {
      }
    });
    DeployLogOutputStream out = new DeployLogOutputStream(logger);
    // Lines without a marker are logged at this current level, while the line starting with ERROR
    // is logged as SEVERE.
    out.setCurrentLevel(Level.FINE);
    out.write("plain\nERROR bad\n".getBytes());
    assertEquals(Arrays.asList(Level.FINE, Level.SEVERE), levels);

    PrintStream err = System.err;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    // System.err is swapped for a buffer so that the warning from setSource can be checked, and it
    // is put back in the finally block.
    System.setErr(new PrintStream(printed, true));
    try {
      DeployException e = new DeployException("failed");
      e.setSource(null);
      // Setting a source after null prints nothing. A second non-null source keeps "first" and
      // prints a warning naming it.
      e.setSource("first");
      assertEquals("", printed.toString());
      e.setSource("second");
      assertEquals("first", e.getSource());
      assertTrue(printed.toString().contains("already set to first"));
    } finally {
      System.setErr(err);
    }
  }

  public static class TestProfile extends Profile {
    /**
     * Flags that TestDeployer checks during deployImpl: one cancels the running deploy, the other
     * invalidates the deployer's state.
     */
    boolean cancel, invalidate;
  }

  public static class Unserved extends Profile {
  }

  /**
   * The deployer that the factory registered in start() creates for TestProfile. It acts on the
   * flags of the profile it is deploying.
   */
  static class TestDeployer extends AbstractStatefulDeployer {
    TestDeployer(int sequence) {
      super(sequence);
    }

    protected void deployImpl(int sequence, DeployShell shell) {
      TestProfile profile = (TestProfile)ShellAdapter.getInstance(shell).getDeployElement();
      if (profile.cancel)
        ((Runnable)ShellAdapter.getInstance(shell).getDeploymentProgressObject()).cancel();
      if (profile.invalidate)
        invalidateState();
    }
  }

  /**
   * Adds "name will" and "name did" to the shared list. When veto is set it throws from
   * willDeploy, which stops the deployment.
   */
  static class Recording extends DefaultDeployerListener {
    final String name;
    final List<String> calls;
    boolean veto;

    Recording(String name, List<String> calls) {
      this.name = name;
      this.calls = calls;
    }

    public void willDeploy(DeployEvent event) throws VetoableDeployException {
      calls.add(name + " will");
      if (veto)
        throw new VetoableDeployException(name);
    }

    public void deployed(DeployEvent event) {
      calls.add(name + " did");
    }
  }

  public static class StateListener implements Listener<DeployerStateChange> {
    final String name;
    final List<String> events;

    StateListener(String name, List<String> events) {
      this.name = name;
      this.events = events;
    }

    @EventHandler
    public void onStateInvalidated(Object deployer) {
      events.add(name);
    }
  }
}

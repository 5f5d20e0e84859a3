/*
 * Sets up a temporary folder holding one file and a project inside it, then keeps contributors in
 * the project's properties, reads them back, removes one, and runs the processor picked for a
 * location contributor so that it lists that folder's files. FilesProvider is the processor the
 * test extension registers. Its canProcess puts the contributor into the cookie, and the processor
 * made by newProcessor takes it back out of the cookie to find the folder it lists. The second
 * test gets a stateful processor straight from ProcessorsImpl and checks how state-change
 * listeners added around a released one are told of changes. Both tests share the folder, context
 * and location contributor that start() creates.
 */
package oracle.jdeveloper.deploy.contrib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.ide.Context;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;
import oracle.jdeveloper.deploy.contrib.events.ContributedObjectChange;
import oracle.jdeveloper.deploy.contrib.events.ProcessorStateChange;
import oracle.jdeveloper.deploy.contrib.spi.DefaultStatefulProcessor;
import oracle.jdeveloper.deploy.contrib.spi.StatefulProcessor;
import oracle.jdeveloper.deploy.contrib.spi.providers.AbstractStatefulProcessorProvider;
import oracle.jdeveloper.deploy.eventhub.EventHandler;
import oracle.jdeveloper.deploy.eventhub.EventHub;
import oracle.jdeveloper.deploy.spi.Cookie;
import oracle.jdeveloper.deploy.tk.spi.ToolkitContext;
import oracle.jdevimpl.deploy.contrib.ProcessorsImpl;
import oracle.jdevimpl.deploy.TestHost;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Contributors kept in a project's properties and processed, from the start: the framework's and
 * the example's manifests and a calling extension's (src/test/resources/contribtest) that
 * registers FilesProvider, a stateful processor of location contributors.
 */
public class ContributorsTest {
  static File dir;
  static Context context;
  static LocationContributor location;

  @BeforeClass
  public static void start() throws Exception {
    TestHost.start("contribtest");
    dir = Files.createTempDirectory("contrib").toFile();
    // a.txt is the only file the first test expects the processor to list.
    Files.writeString(new File(dir, "a.txt").toPath(), "a");
    context = Context.newIdeContext((Project)NodeFactory.findOrCreate(new File(dir, "p.jpr").toURI().toURL()));
    // Both tests process this one contributor, which points at the temporary folder.
    location = new LocationContributor(dir.toURI().toURL());
  }

  /** The calling extension's processor: the files in a location contributor's folder, as URLs. */
  public static class FilesProvider extends AbstractStatefulProcessorProvider<URL> {
    protected boolean canProcess(Contributor c, Class<URL> type, ToolkitContext tk, Cookie cookie) {
      // The contributor is bound before the type check, so the cookie holds it even when this
      // provider declines. The processor's processImpl reads it back with
      // cookie.get(Contributor.class).
      cookie.bind(Contributor.class, c);
      return c instanceof LocationContributor && type == URL.class;
    }

    protected StatefulProcessor<URL> newProcessor(ToolkitContext tk, Cookie cookie) {
      return new DefaultStatefulProcessor<URL>(tk, cookie) {
        protected void processImpl(Visitor<URL> visitor, Cookie cookie) {
          // Each entry of the contributor's folder goes to the visitor as a URL. With only a.txt
          // present, the visitor is called once.
          for (URL url : URLFileSystem.list(((LocationContributor)cookie.get(Contributor.class)).getLocation()))
            visitor.visit(url);
        }
        // The three dispatch methods are empty, so processing this provider's objects puts no
        // added, modified or removed events on the hub.
        protected void dispatchObjectAddedEvent(EventHub hub, URL o, StatefulProcessor p, Context c) {}
        protected void dispatchObjectModifiedEvent(EventHub hub, URL o, StatefulProcessor p, Context c) {}
        protected void dispatchObjectRemovedEvent(EventHub hub, URL o, StatefulProcessor p, Context c) {}
        protected Class<? extends ContributedObjectChange> objectChangeEventCategory() {
          return ContributedObjectChange.class;
        }
      };
    }
  }

  public static class Recorder implements Listener<ProcessorStateChange> {
    int changed;
    @EventHandler
    public void onStateChanged(Object processor) {
      changed++;
    }
  }

  @Test
  public void contributorsAreKeptFoundRemovedAndProcessed() throws Exception {
    Contributor output = Contributor.create(ContributorType.PROJECT_OUTPUT_DIRECTORY);
    // Creates the contributor list in the project's properties if it is not there yet. The
    // getInstance calls below read the same properties back.
    Contributors kept = Contributors.getOrCreateInstance(context.getProject().getProperties(), context);
    kept.add(output);
    kept.add(location);

    Contributors read = Contributors.getInstance(context.getProject().getProperties(), context);
    // The contributors come back in the order they were added.
    assertEquals(Arrays.asList(output, location), Arrays.asList(read.getContributors()));
    // contains answers both for a contributor and for a ContributorType; the location contributor
    // counts as USER_SPECIFIED.
    assertTrue(read.contains(location) && read.contains(ContributorType.USER_SPECIFIED));
    List<URL> elements = new ArrayList<URL>();
    // Index 1 is the location contributor, so FilesProvider's processor is chosen, and
    // elements::add serves as the visitor.
    Processors.getProcessors().getProcessor(read.getContributors()[1], URL.class, context).process(elements::add);
    assertEquals(Arrays.asList(new File(dir, "a.txt").toURI().toURL()), elements);

    read.remove(location);
    // Once the location contributor is removed, only the output contributor is left, also when
    // read without a context.
    assertEquals(Arrays.asList(output), Arrays.asList(Contributors.getInstance(context.getProject().getProperties()).getContributors()));
  }

  /** getProcessorImpl finds the processor for its contributor; a released listener leaves the count right. */
  @Test
  public void statefulProcessorByImplTellsLaterListeners() {
    StatefulProcessor<URL> processor = (StatefulProcessor<URL>)((ProcessorsImpl)Processors.getProcessors())
      .getProcessorImpl(location, URL.class, context, StatefulProcessor.class);
    // This listener is disabled and released before any state change happens, so it never counts
    // one.
    StatefulProcessor.Handle first = processor.addStateChangeListener(new Recorder());
    first.disable();
    first.release();
    Recorder later = new Recorder();
    processor.addStateChangeListener(later);
    // Initializing the state is the one change fired here, so the listener added afterwards counts
    // exactly 1.
    processor.initializeState();
    assertEquals(1, later.changed);
  }
}

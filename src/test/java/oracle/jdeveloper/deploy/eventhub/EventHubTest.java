/*
 * Attaches Handler objects to the shared hub and to a private hub under @Events interfaces, fires
 * events through getDispatcher proxies, and checks which handlers record them. A handler attached
 * under a sub-interface also gets the events declared on its base interfaces. received is a static
 * list shared by both tests, and each test clears it first.
 */
package oracle.jdeveloper.deploy.eventhub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import javax.ide.extension.ExtensionRegistry;

import oracle.jdeveloper.deploy.eventhub.spi.AbstractHandle;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Handlers attached to the shared hub and to a private hub, enabled, disabled and released,
 * receiving events dispatched through @Events interfaces.
 */
public class EventHubTest {
  static final List<String> received = new ArrayList<String>();

  @BeforeClass
  public static void start() {
    // Loads the extension registry before any hub is used.
    ExtensionRegistry.getExtensionRegistry();
  }

  @Test
  public void handlersReceiveWhileEnabled() {
    received.clear();
    EventHub hub = EventHub.getEventHub();
    EventHub.Handle sub = hub.attach(SubEvents.class, new Handler("sub"));
    // Because "base" starts disabled, events 1 and 2 reach only "sub". After the swap below, event
    // 4 reaches only "base".
    EventHub.Handle base = hub.attachDisabled(BaseEvents.class, new Handler("base"));
    hub.getDispatcher(BaseEvents.class).started("1");
    hub.getDispatcher(SubEvents.class).finished("2", 3);
    base.enable();
    sub.disable();
    hub.getDispatcher(BaseEvents.class).started("4");
    sub.enable();
    base.release();
    EventHub privateHub = EventHub.createPrivateHub();
    // The wrapping handle counts enables. Two enables and one disable leave the private handler
    // enabled for event 5, and the second disable at the end turns it off, so event 6 is recorded
    // by nobody.
    AbstractHandle counted = new AbstractHandle(privateHub.attachDisabled(BaseEvents.class, new Handler("private")), false);
    counted.enable();
    counted.enable();
    counted.disable();
    // The link forwards BaseEvents fired on the shared hub into the private hub. That is how event
    // 5 reaches both "sub" and "private" until the link is released.
    EventHub.Handle link = hub.attachHub(BaseEvents.class, privateHub);
    hub.getDispatcher(BaseEvents.class).started("5");
    link.release();
    counted.disable();
    privateHub.getDispatcher(BaseEvents.class).started("6");
    assertEquals(List.of("sub.started 1", "sub.finished 2 3", "base.started 4", "sub.started 5", "private.started 5"), received);
    try {
      // base was already released above, so releasing it again must fail.
      base.release();
      fail();
    } catch (IllegalStateException e) {
      assertEquals("Handle already released", e.getMessage());
    }
  }

  @Test
  public void aHandlerReachedTwoWaysReceivesOnce() {
    received.clear();
    EventHub hub = EventHub.createPrivateHub();
    // BothEvents reaches BaseEvents by two paths, through SubEvents and through OtherEvents, yet
    // the handler must be called only once.
    hub.attach(BothEvents.class, new Handler("both"));
    hub.getDispatcher(BaseEvents.class).started("7");
    assertEquals(List.of("both.started 7"), received);
  }

  @Events
  public interface BaseEvents {
    @Event
    void started(String id);
  }

  @Events
  public interface SubEvents extends BaseEvents {
    @Event
    void finished(String id, int count);
  }

  @Events
  public interface OtherEvents extends BaseEvents {
  }

  @Events
  public interface BothEvents extends SubEvents, OtherEvents {
  }

  public static class Handler {
    final String name;

    Handler(String name) {
      this.name = name;
    }

    @EventHandler
    public void onStarted(String id) {
      received.add(name + ".started " + id);
    }

    @EventHandler
    public void onFinished(String id, int count) {
      received.add(name + ".finished " + id + " " + count);
    }
  }
}

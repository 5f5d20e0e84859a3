package oracle.jdeveloper.deploy.eventhub.spi;

import oracle.jdeveloper.deploy.eventhub.EventHub;

/**
 * This class implements reference counting on a contained EventHub.Handle: 
 * Handle instances returned to a client may be enabled or disabled and
 * this will reference count enable/disable in the delegate, enabling the
 * delegate when the reference count transitions from 0-to-1 and disabling
 * it when the reference count transitions from 1-to-0.
 * <p>
 * THREAD-SAFETY: This class is not thread-safe. Serialization of access must
 *                be done by the owner
 * </p>
 */
public class AbstractHandle 
  implements EventHub.Handle 
{
  public AbstractHandle(EventHub.Handle delegate, boolean isDelegateEnabled)
  {
    this.delegate = delegate;
    if (isDelegateEnabled)
    {
      // An already enabled delegate counts as one outstanding enable, so a single disable turns it
      // off. delegate.enable is not called here.
      refCount = 1;
      // This runs during construction, before any subclass fields are initialised.
      handleEnabled();
    }
    else
    {
      refCount = 0;
    }
  }

  private void incrementRefCount()
  {
    ++refCount;
    // Only the 0-to-1 transition enables the delegate. Further enables just count.
    if (refCount == 1)
    {
      delegate.enable();
      handleEnabled();
    }
  }

  private void decrementRefCount()
  {
    --refCount;
    // An unmatched disable drives the count below zero. For example, at -1 the next enable only
    // returns it to 0 and does not enable the delegate.
    if (refCount == 0)
    {
      delegate.disable();
      handleDisabled();
    }
  }

  public void enable()
  {
    incrementRefCount();
  }

  public void disable()
  {
    decrementRefCount();
  }

  public void release()
  {
    // This drops just one reference. If other enables are outstanding, the delegate is released
    // without disable being called.
    disable();
    delegate.release();
  }

  protected void handleEnabled() { }

  protected void handleDisabled() { }

  // Number of outstanding enables on this handle.
  private int refCount;
  private final EventHub.Handle delegate;
}

/*
 * Tracks a processor's lifecycle state and relays state and contributed-object change events to
 * listeners through a private event hub that is created on first use. Listener handles attach to
 * that hub and keep separate counts of state listeners and object listeners. The first
 * registration and the last release of each kind call overridable hooks, so subclasses can watch
 * their own sources only while someone is listening. Object events are fired only when the state
 * is initialized and at least one object listener exists. Subclasses supply the event category and
 * the dispatch for each event. process and addObjectChangeListener throw IllegalStateException
 * until the state is initialized.
 */
package oracle.jdeveloper.deploy.contrib.spi;

import oracle.ide.Context;
import oracle.jdeveloper.deploy.Stateful;
import oracle.jdeveloper.deploy.contrib.ContribException;
import oracle.jdeveloper.deploy.contrib.Listener;
import oracle.jdeveloper.deploy.contrib.events.ContributedObjectChange;
import oracle.jdeveloper.deploy.contrib.events.ProcessorStateChange;
import oracle.jdeveloper.deploy.eventhub.EventHub;
import oracle.jdeveloper.deploy.spi.Cookie;
import oracle.jdeveloper.deploy.tk.spi.ToolkitContext;

public abstract class DefaultStatefulProcessor<T> extends DefaultProcessor<T>
  implements StatefulProcessor<T>
{
  //Fields
  public Stateful.State state = new Stateful.State()
  {

    // Forwards the state's hooks to this processor; initialization is reported to listeners as
    // stateChanged, not as a separate initialized event.
    protected void fireInitialized()
    {
      fireStateChanged();
    }

    protected void fireInvalidated()
    {
       fireStateInvalidated();
    }

    protected void fireReleased()
    {
      fireStateReleased();
    }
  
  };  
  
  private boolean stateInitialized = false;
  private boolean stateInvalidated = false;
  
  /**
   * Counts of live handles of each kind, changed only when a handle is constructed or released;
   * every fire method checks them, so nothing is dispatched and the hub is not touched while a
   * count is zero.
   */
  private int objectChangeListeners = 0;
  private int stateChangeListeners = 0;
  
  /**
   * Handle for a state change listener attached to the private hub.
   */
  private class StateChangeListenerHandle implements Handle
  {
    EventHub.Handle delegate;

    private StateChangeListenerHandle(Object listener)
    {
       // Attach disabled, update the count, then enable: the listener receives nothing until the
       // first-listener hook has run.
       delegate = privateHub().attachDisabled(ProcessorStateChange.class,listener);
       incrementStateChangeListener();
       delegate.enable();
       
    }
    
    /**
     * Like object change handles, state change handles leave the count alone on enable and
     * disable; only construction and release change it.
     */
    public void enable()
    {
      delegate.enable();
    }

    public void disable()
    {
      delegate.disable();
    }
    
    /**
     * Decrements before releasing the delegate, so when the count reaches zero
     * removeStateChangeListeners runs while this listener is still attached.
     */
    public void release()
    {
      decrementStateChangeListener();
      delegate.release();
      delegate = null;
    }

  }

  
  /**
   * Same pattern as the state handle, but attached under the subclass's objectChangeEventCategory
   * and counted in objectChangeListeners.
   */
  private class ObjectChangeListenerHandle implements Handle
  {
    EventHub.Handle delegate;
    
    ObjectChangeListenerHandle(Object listener)
    {
      delegate = privateHub().attachDisabled(objectChangeEventCategory(),listener);
      incrementObjectChangeListener();
      delegate.enable();

    }

    public void enable()
    {
      delegate.enable();
    }

    public void disable()
    {
      delegate.disable();
    }
    
    public void release()
    {
      decrementObjectChangeListener();
      delegate.release();
      delegate = null;
    }

  }  

  private EventHub privateHub = null;

  
  /**
   * Construct this processor
   * @param tkContext
   * @param cookie
   */
  protected DefaultStatefulProcessor(ToolkitContext tkContext, Cookie cookie)
  {
    super(tkContext, cookie);
  }      
  
  /**
   * Requires initialized state, unlike addStateChangeListener, which accepts listeners at any
   * time.
   */
  public Handle addObjectChangeListener(Listener<? extends ContributedObjectChange> listener)
  {
    if(!state.isInitialized())
    {  
      throw new IllegalStateException("Should call initialize() before listening for object change events");
    }
    return new ObjectChangeListenerHandle(listener);
  }

  protected void processImpl(Visitor<T> visitor, Cookie cookie) throws ContribException
  {
  }
  
  public Handle addStateChangeListener(Listener<ProcessorStateChange> listener)
  {
    return new StateChangeListenerHandle(listener);
  }
  

  //States
  
  protected void fireStateChanged()
  {
    if(stateChangeListeners > 0)
      privateHub().getDispatcher(ProcessorStateChange.class).stateChanged(this);
  }
  
  protected void fireStateInvalidated()
  {
    if(stateChangeListeners > 0)
      privateHub().getDispatcher(ProcessorStateChange.class).stateInvalidated(this);
  }
  
  protected void fireStateReleased()
  {
    if(stateChangeListeners > 0)
      privateHub().getDispatcher(ProcessorStateChange.class).stateReleased(this);
  }
  
  //Object methods
  protected void fireObjectAdded(T object, Context ctx)
  {
    // Both guards must hold: an uninitialized processor drops the event even when listeners are
    // attached.
    if(state.isInitialized())
    {
      if(objectChangeListeners > 0)
        dispatchObjectAddedEvent(privateHub(), object, this, ctx);
    }
  }

  /**
   * The subclass sends the concrete added event through the given hub; it is reached only when
   * both guards in fireObjectAdded pass.
   */
  protected abstract void dispatchObjectAddedEvent(EventHub hub, T object, StatefulProcessor impl, Context ctx);
  
  protected void fireObjectModified(T object, Context ctx)
  {
    if(state.isInitialized())
    {
      if(objectChangeListeners > 0)
        dispatchObjectModifiedEvent(privateHub(), object, this, ctx);
    }
  }

  protected abstract void dispatchObjectModifiedEvent(EventHub hub, T object, StatefulProcessor impl, Context ctx);

  protected void fireObjectRemoved(T object, Context ctx)
  {
    if(state.isInitialized())
    {
      if(objectChangeListeners > 0)
       dispatchObjectRemovedEvent(privateHub(), object, this, ctx);
    }
  }

  protected abstract void dispatchObjectRemovedEvent(EventHub hub, T object, StatefulProcessor impl, Context ctx);  
  
    
    
  /**
   * The object change events supported by this {@code Processor}
   * @return Object change events
   */
  protected abstract Class<? extends ContributedObjectChange> objectChangeEventCategory() ;
  
  
  /**
   * Guards the inherited path to processImpl, which does nothing here unless a subclass overrides
   * it.
   */
  public void process(Visitor<T> visitor) throws ContribException
  {
    if(!state.isInitialized())
      throw new IllegalStateException("State not initialized: " + this);
    super.process(visitor);
  }  
  
  protected Object stateLockObject()
  {
    return this;
  }
    
  
  
  
  /**
   * The first handle takes the count from 0 to 1 and runs addObjectChangeListeners; a second goes
   * from 1 to 2 with no hook; releasing both returns it to 0 and runs removeObjectChangeListeners
   * once.
   */
  private void incrementObjectChangeListener()
  {
    objectChangeListeners++;
    if(objectChangeListeners == 1)
      addObjectChangeListeners();  
  }
  
  private void decrementObjectChangeListener()
  {
    objectChangeListeners--;
    if(objectChangeListeners == 0)
      removeObjectChangeListeners();
  }
  
  private void incrementStateChangeListener()
  {
    stateChangeListeners++;
    if(stateChangeListeners == 1)
      addStateChangeListeners();  
  }
  
  private void decrementStateChangeListener()
  {
    stateChangeListeners--;
    if(stateChangeListeners == 0)
      removeStateChangeListeners();
    
      
  }  
  
  public void initializeState()
  {
    state.tran(Stateful.State.INITIALIZED);
  }

  public void invalidateState()
  {
    state.tran(Stateful.State.INVALIDATED);
  }

  public void releaseState()
  {
    state.tran(Stateful.State.RELEASED);
  }

  
  /**
   * Creates the hub lazily on the first call; the method is synchronized on this, the object
   * stateLockObject returns, so concurrent first calls share one hub.
   */
  synchronized protected EventHub privateHub() 
  {
    if(null == privateHub)
      privateHub = createPrivateHub();
    
    return privateHub;
  }
  
  /**
   * Sets the field as well as returning the hub, which privateHub then assigns again.
   */
  protected EventHub createPrivateHub()
  {
    privateHub = EventHub.createPrivateHub();
    return privateHub;
  }
  
  /**
   * Called when the first object change listener is added.
   * Default is nas no-op
   * Subclass can use this to turn on listeners on contributed object
   * that need to let this process re-fire events.
   */
  protected void addObjectChangeListeners()
  {
    
  }
  
  /**
   * Called when the last object change listener is removed.
   * Default is nas no-op
   * Subclass can use this to turn off listeners on contributed objects.
   */
  protected void removeObjectChangeListeners()
  {
    
  }
  
  /**
   * Runs when the state listener count goes from 0 to 1; empty by default.
   */
  protected void addStateChangeListeners()
  {
    
  }

  /**
   * Runs when the state listener count returns to 0; empty by default.
   */
  protected void removeStateChangeListeners()
  {
    
  }  
  
  /**Provides utility methods and convenient access to the context and processor for the dispatches.
  * 
  */
  protected abstract class Dispatcher<R extends ContributedObjectChange>
  {
    protected Context getContext()
    {
      return DefaultStatefulProcessor.this.getContext();
    }
    
    protected StatefulProcessor getProcessor()
    {
      return DefaultStatefulProcessor.this;
    }
  
    /**
     * Sends only when the state is initialized and at least one object listener exists, matching
     * the guards in the fire methods; a count above zero means a handle already created the hub,
     * so the field is read directly.
     */
    public final void dispatch()
    {
      if(state.isInitialized() && objectChangeListeners > 0)
      {
        // The unchecked cast assumes R is the interface returned by objectChangeEventCategory.
        sendEvent((R) privateHub.getDispatcher(objectChangeEventCategory()));  
      }
    }  
    protected abstract void sendEvent(R dispatcher);
    
  }    

}

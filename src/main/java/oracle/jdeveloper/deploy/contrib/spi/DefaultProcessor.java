package oracle.jdeveloper.deploy.contrib.spi;

import oracle.ide.Context;
import oracle.jdeveloper.deploy.contrib.ContribException;
import oracle.jdeveloper.deploy.spi.Cookie;
import oracle.jdeveloper.deploy.tk.spi.ToolkitContext;

/**
 * Default implementation for {@link Processor}.  Concrete implementations must
 * provide the {@link #processImpl} methods.
 */
public abstract class DefaultProcessor<T> implements Processor<T>
{
  /**
   * Fixed at construction; the IDE context returned by getContext is read from it on every call.
   */
  private final ToolkitContext tkContext;
  
  private final Cookie cookie;
  
  /**
   * Construct this processor
   * 
   * @param tkContext the context for entry to the {@code Toolkit}
   * @param cookie the object cookie managing the contributed object
   */
  protected DefaultProcessor(ToolkitContext tkContext, Cookie cookie)
  {
    this.tkContext = tkContext;
    this.cookie = cookie;
  }

  protected ToolkitContext getToolkitContext()
  {
    return tkContext;
  }
  
  protected Cookie getCookie()
  {
    return cookie;
  }
  
  /**
   * Provide access to the {@code Context} of this {@code Processor}'s data.
   * 
   * @return the {@code Context}.
   */
  protected Context getContext()
  {
    return tkContext.getIdeContext();
  }
  
  /**
   * Hands the stored cookie to processImpl so subclasses receive the contributed object's cookie
   * without tracking it themselves.
   */
  public void process(Visitor<T> visitor) throws ContribException
  {
    processImpl(visitor,cookie);
  }

  
  /**
   * Unlike process, this is declared without ContribException, so implementations may throw only
   * unchecked exceptions.
   */
  protected abstract void processImpl(Visitor<T> visitor, Cookie cookie);
  
}

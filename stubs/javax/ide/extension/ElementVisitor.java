/*
 * Stand-in for the host IDE's API (javax.ide.extension.ElementVisitor): told of the start and the
 * end of each manifest element it is registered for.
 */
package javax.ide.extension;

import java.util.logging.Level;

public abstract class ElementVisitor
{
  public void start(ElementStartContext context)
  {
  }

  public void end(ElementEndContext context)
  {
  }

  /** The class loader of the extension whose manifest holds the element. */
  public static ClassLoader getClassLoader(ElementContext context)
  {
    return ((ElementContextImpl)context).getExtension().loader;
  }

  protected void log(ElementEndContext context, Level level, String message)
  {
    context.getLogger().log(level, message);
  }
}

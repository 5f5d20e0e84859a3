/*
 * Stand-in for the host IDE's API (javax.ide.extension.ElementContext): what a visitor is told of
 * the manifest element it visits. Scope data put here is seen by the element's descendants and by
 * its own end; a descendant's own entries hide those of its ancestors.
 */
package javax.ide.extension;

import java.util.Map;

public interface ElementContext
{
  Map getScopeData();
}

/*
 * Stand-in for the host IDE's API (javax.ide.extension.ElementEndContext): the context of an
 * element's end, with the element's own text.
 */
package javax.ide.extension;

import java.util.logging.Logger;

public interface ElementEndContext extends ElementContext
{
  ElementName getElementName();

  Extension getExtension();

  Logger getLogger();

  String getText();
}

/*
 * Stand-in for the host IDE's API (javax.ide.extension.ElementStartContext): the context of an
 * element's start. A child visitor serves the element's direct children of that name; a visitor
 * factory serves every descendant that no nearer registration serves.
 */
package javax.ide.extension;

import java.util.logging.Logger;

public interface ElementStartContext extends ElementContext
{
  ElementName getElementName();

  String getAttributeValue(String name);

  Object getExtensionSourceURI();

  Logger getLogger();

  void registerChildVisitor(ElementName name, ElementVisitor visitor);

  void registerVisitorFactory(ElementVisitorFactory factory);
}

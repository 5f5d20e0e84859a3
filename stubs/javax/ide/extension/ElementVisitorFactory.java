/*
 * Stand-in for the host IDE's API (javax.ide.extension.ElementVisitorFactory): gives the visitor of
 * an element by its name, or null.
 */
package javax.ide.extension;

public interface ElementVisitorFactory
{
  ElementVisitor getVisitor(ElementName name);
}

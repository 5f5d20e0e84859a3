/*
 * Stand-in for the host IDE's API (oracle.ide.model.Element): an object of the host's model.
 */
package oracle.ide.model;

public interface Element
{
  /** The element's data; by default the element itself. */
  default Object getData()
  {
    return this;
  }
}

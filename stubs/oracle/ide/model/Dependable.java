/*
 * Stand-in for the host IDE's API (oracle.ide.model.Dependable): something that an element depends on.
 */
package oracle.ide.model;

public interface Dependable
{
  Element getSource();
}

/*
 * Stand-in for the host IDE's API (oracle.javatools.util.Copyable): an object that copies its state
 * into another, or into a new one when given null.
 */
package oracle.javatools.util;

public interface Copyable
{
  Object copyTo(Object target);
}

/*
 * Stand-in for the host IDE's API (oracle.javatools.data.PropertyStorage): an object that keeps its
 * properties in a HashStructure.
 */
package oracle.javatools.data;

public interface PropertyStorage
{
  HashStructure getProperties();
}

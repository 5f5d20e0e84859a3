/*
 * Stand-in for the host IDE's API (oracle.ide.model.DiscoveredDependable): a dependable that a recognizer found.
 */
package oracle.ide.model;

public class DiscoveredDependable
{
}

/*
 * Stand-in for the host IDE's API (oracle.ide.util.Copyable): marks an object that can be copied.
 */
package oracle.ide.util;

public interface Copyable
{
}

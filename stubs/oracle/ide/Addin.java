/*
 * Stand-in for the host IDE's API (oracle.ide.Addin): an extension's start-up class, created and
 * initialized by the host when it loads the extension.
 */
package oracle.ide;

public interface Addin
{
  void initialize();
}

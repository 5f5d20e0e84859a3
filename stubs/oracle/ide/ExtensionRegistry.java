/*
 * Stand-in for the host IDE's API (oracle.ide.ExtensionRegistry): the host's own view of the one
 * extension registry.
 */
package oracle.ide;

public class ExtensionRegistry extends javax.ide.extension.ExtensionRegistry
{
  public static ExtensionRegistry getExtensionRegistry()
  {
    return (ExtensionRegistry)javax.ide.extension.ExtensionRegistry.getExtensionRegistry();
  }
}

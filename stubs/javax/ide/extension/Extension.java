/*
 * Stand-in for the host IDE's API (javax.ide.extension.Extension): a loaded extension: its id,
 * name, class loader and manifest.
 */
package javax.ide.extension;

public final class Extension
{
  private final String id_;
  private final String name_;
  final ClassLoader loader;
  final String source;

  Extension(String id, String name, ClassLoader loader, String source)
  {
    id_ = id;
    name_ = name;
    this.loader = loader;
    this.source = source;
  }

  public String getID()
  {
    return id_;
  }

  public String getName()
  {
    return name_;
  }
}

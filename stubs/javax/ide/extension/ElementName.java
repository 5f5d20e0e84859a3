/*
 * Stand-in for the host IDE's API (javax.ide.extension.ElementName): the namespace and local name
 * of a manifest element.
 */
package javax.ide.extension;

public final class ElementName
{
  private final String namespace_;
  private final String name_;

  public ElementName(String namespace, String name)
  {
    namespace_ = namespace == null ? "" : namespace;
    name_ = name;
  }

  @Override
  public boolean equals(Object o)
  {
    return o instanceof ElementName && namespace_.equals(((ElementName)o).namespace_) &&
           name_.equals(((ElementName)o).name_);
  }

  @Override
  public int hashCode()
  {
    return namespace_.hashCode() * 31 + name_.hashCode();
  }

  @Override
  public String toString()
  {
    return name_;
  }
}

/*
 * Platform tagged with an extra component object, which also takes part in equality and hashing;
 * its labels and icon fall back to the type's defaults.
 */
package oracle.jdeveloper.deploy.meta;

public class PlatformComponent extends Platform {
  public PlatformComponent (PlatformType type, PlatformVersion version, Object component) {
    super(type, version);
    component_ = component;
  }
  public PlatformComponent (Platform platform, Object component) {
    this(platform.getType(), platform.getVersion(), component);
  }
  /**
   * component_ must be non-null, or equals and hashCode throw NullPointerException.
   */
  public boolean equals(Object o) {
    if (!(o instanceof PlatformComponent)) return false;
    return super.equals(o) && component_.equals(((PlatformComponent)o).component_);
  }
  public int hashCode() {
    return super.hashCode() ^ component_.hashCode(); 
  }
  private Object component_;
}

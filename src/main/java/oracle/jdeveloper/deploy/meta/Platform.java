package oracle.jdeveloper.deploy.meta;

import javax.swing.Icon;

import oracle.ide.model.Displayable;
import oracle.ide.util.Assert;
import oracle.javatools.data.HashStructure;

/**
 * Identity is the type plus the version; labels and icon are for display only. compareTo uses only
 * the type, so two versions of the same type compare as 0 even though they are not equal.
 */
public class Platform implements Displayable, Comparable {
  public Platform(PlatformType type, PlatformVersion version, String longLabel, String shortLabel, Icon icon) {
    type_ = type;
    version_ = version;
    longLabel_ = longLabel;
    shortLabel_ = shortLabel;
    icon_ = icon;
  }
  public Platform(PlatformType type, PlatformVersion version, String longLabel, String shortLabel) {
    this(type, version, longLabel, shortLabel, null);
  }
  
  public Platform(PlatformType type, String version, String longLabel, String shortLabel) {
    this(type, new PlatformVersion(version), longLabel, shortLabel);
  }
  
  public Platform(PlatformType type, PlatformVersion version) {
    this(type, version, null, null, null);
  }
  
  public Platform(PlatformType type, String version) {
    this(type, new PlatformVersion(version));
  }

  /**
   * Stores the enum name of the type and the canonical version string; fromHashStructure reverses
   * this.
   */
  public static HashStructure toHashStructure(Platform platform){
    HashStructure hash = HashStructure.newInstance();

    hash.putString(PLATFORM_TYPE,
                   platform.getType().name());
    hash.putString(PLATFORM_VERSION,
                   platform.getVersion().toCanonicalString());

    return hash;
  }


  public static Platform fromHashStructure(HashStructure hash) {
    // valueOf is outside the try block, so an unknown type name throws IllegalArgumentException
    // directly.
    PlatformType type =
      PlatformType.valueOf(hash.getString(PLATFORM_TYPE));
    String version = hash.getString(PLATFORM_VERSION);
    try {
      // The registered instance is preferred because it carries the registered labels and icon. An
      // unregistered version falls back to a bare Platform with default labels.
      return PlatformRegistry.getPlatform(type, version);
    } catch (Exception e) {
      // this version isn't registered, so just create a new Platform instance
      try {
        return new Platform(type, version);
      } catch (Exception ex) {
        // Obviously hash was augmented in some unexpected way
        throw new IllegalArgumentException("Not a Platform HashStructure", e);
      }
    }
  }
  
  public PlatformVersion getVersion() {
    return version_;
  }
  
  public PlatformType getType() {
    return type_;
  }
  
  /**
   * Find out if this Platform supports the platform type and features passed in. The features parameter
   * currently is not supported; specific feature checks always return false.
   *
   * For example, providing a Platform object of jse will return true for jee, oc4j, tomcat, etc. since
   * they are more specific than jse.
   *
   * @param other The platform to test against
   * @param features The features that need to be supported
   * @return true if this Plaform supports the type passed in.
   */
  public boolean supports(Platform other, Object[] features) {
    if (other == null) return false;
    // With no features given, this is true when this platform's type is, or descends from, other's
    // type, for example a JEE platform given a JSE one. Versions are ignored, and a platform of
    // type ANY never matches.
    if (features == null) {
      return type_.isExtensionOf(other.getType());
    }
    // Specific feature checks are not implemented
    Assert.println("Specific feature checks not implemented yet");
    return false;
  }
  
  public String toString() {
    return getLongLabel();
  }
  
  public String getShortLabel() {
    // The default label is the type's label followed by a space and the canonical version.
    return shortLabel_ != null ? shortLabel_ : 
      type_.getDisplayable().getShortLabel()+" "+version_.toCanonicalString();
  }
  
  public String getLongLabel() {
    return longLabel_ != null ? longLabel_ : 
      type_.getDisplayable().getLongLabel()+" "+version_.toCanonicalString();
  }
  
  public Icon getIcon() {
    return icon_ != null ? icon_ : 
      type_.getDisplayable().getIcon();
  }
  
  public String getToolTipText() {
    return getLongLabel();
  }
  
  public boolean equals(Object o) {
    // Only a platform of the same class is equal, so a plain Platform never equals a
    // PlatformComponent either way.
    if (o == null || o.getClass() != getClass())return false;
    Platform other = (Platform)o;
    return type_.equals(other.type_) && version_.equals(other.version_);
  }
  
  public int hashCode() {
    return type_.hashCode() ^ version_.hashCode();
  }
  
  public int compareTo(Object o) {
    // A non-Platform argument throws ClassCastException.
    Platform other = (Platform)o;
    return type_.compareTo(other.type_);
  }
  
  private PlatformType type_;
  private PlatformVersion version_;
  private String longLabel_;
  private String shortLabel_;
  private Icon icon_;

  // Keys for storing stuff in Hashstructure
  private static final String PLATFORM_TYPE = "Platform.platformType";
  private static final String PLATFORM_VERSION = "Platform.platformVersion";

}

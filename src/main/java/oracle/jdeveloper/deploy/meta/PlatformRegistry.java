package oracle.jdeveloper.deploy.meta;

import java.util.ArrayList;
import java.util.List;

/**
 * A static facade over a lazily created singleton that keeps platforms in registration order. The
 * list itself is not synchronized.
 */
public class PlatformRegistry {
  public static void setDefaultPlatform(Platform platform)throws MetadataException{
    // Stores the registered instance that MATCH_ALL finds, not the argument. Throws
    // MetadataException when nothing matches.
    defaultPlatform_ = getPlatform(platform.getType(), platform.getVersion());
  }
  
  public static Platform getDefaultPlatform() {
    return defaultPlatform_;
  }
  
  /**
   * matchRequired is the minimum number of leading version parts that must agree. The negative
   * values mark EXACT and ALL, which use the full length of the requested version instead.
   */
  public enum VersionMatch {
    MATCH_ALL(-2),
    MATCH_EXACT(-1),
    MATCH_NONE(0),
    MATCH_MAJOR(1),
    MATCH_MINOR(2),
    MATCH_UPDATE(3);
    
    private VersionMatch(int matchRequired){
      this.matchRequired = matchRequired;
    }

    public int matchRequired() {
      return matchRequired;
    }

    private int matchRequired;
  } 
  
  private PlatformRegistry() {
    platforms_= new ArrayList<Platform>();
  }
  
  private static synchronized PlatformRegistry getInstance() {
    if (platformRegistry_ == null) {
      platformRegistry_ = new PlatformRegistry();
    }
    return platformRegistry_;
  }
  
  public static void registerPlatform(Platform platform) {
    // Duplicates are not rejected. Registration order decides ties in lookups.
    getInstance().platforms_.add(platform);
  }
  
  /**
   * Execption version. Throws a MetadataException if a platform cannot be found. If that is not appropriate,
   * use the getPlatform with VersionMatch searchType instead.
   *
   * @param type
   * @param version
   * @return
   * @throws MetadataException
   */
  public static Platform getPlatform(PlatformType type, PlatformVersion version)throws MetadataException{
    return getInstance().getPlatformImpl(type, version);
  }
  
  private Platform getPlatformImpl(PlatformType type, PlatformVersion version) throws MetadataException {
    Platform platform = getPlatformImpl(type, version, VersionMatch.MATCH_ALL);
    if (platform == null) {
      throw new MetadataException(PLATFORM_REGISTRY_METADATA_ERROR);
    }
    return platform;
  }

  /**
   * Execption version. Throws a MetadataException if a platform cannot be found. If that is not appropriate,
   * use the getPlatform with VersionMatch searchType instead.
   *
   * @param type
   * @param version
   * @return
   * @throws MetadataException
   */
  public static Platform getPlatform(PlatformType type, String version)throws MetadataException{
    return getInstance().getPlatformImpl(type, version);
  }
  
  private Platform getPlatformImpl(PlatformType type, String version)throws MetadataException {
    return getPlatformImpl(type, new PlatformVersion(version));
  }

  /**
   * Get the "Best" match for the platform type and version. The best match depends on the search type.
   * If search type is MATCH_ALL - then this method will return the HIGHEST version of the platforms with the closest
   * version match.
   *
   * In all other cases, this method will return the highest version that at least matches to the degree
   * specified. For example, if the searchType is VersionMatch.MATCH_MINOR, then this method will return
   * the highest platform version that has the same major and minor versions as the one provided. (A 2.1.x platform
   * will match the criteria and with more than one of these versions the 2.1.8 would be returned)
   *
   * The EXACT match in this method returns the first platform whose version has precisely the same
   * parts as the platform version passed in; longer versions such as 2.1.2.1 do not match 2.1.2.
   *
   * @param type
   * @param version
   * @param matchType
   * @return
   */
  public static Platform getPlatform(PlatformType type, PlatformVersion version, VersionMatch matchType) {
    return getInstance().getPlatformImpl(type, version, matchType);
  }
  
  private Platform getPlatformImpl(PlatformType type, PlatformVersion version, VersionMatch matchType) {
    // Holds the m value, possibly negative, of the current best match.
    int matchedNumbers = 0;
    Platform matchedPlatform = null;
    // EXACT and ALL require all parts of the given version to match
    int matchRequired = 0;
    if (matchType == VersionMatch.MATCH_EXACT || matchType == VersionMatch.MATCH_ALL) {
      // For example, a request for "2.1" requires both parts to match.
      matchRequired = version.toIntArray().length;
    } else {
      matchRequired = matchType.matchRequired();
    }

    for (Platform platform: platforms_) {
      if (platform.getType() != type) {
        continue;
      }
      // m is negative when the registered version is longer and matches every requested part. For
      // example, 2.1.8 against 2.1 gives -2, and Math.abs turns that into 2 matching parts.
      int m = platform.getVersion().matchNumbers(version);
      if (Math.abs(m) < matchRequired) {
        continue;
      }
      boolean store = false;
      boolean exactMatch = false;
      switch (matchType) {
      case MATCH_ALL:
        // Every candidate that gets here matched all requested parts. For a request of 2.1, with
        // 2.1, 2.1.3 and 2.1.8 registered, the highest version by compareTo wins, here 2.1.8.
        if (Math.abs(m) >= matchedNumbers) {
          // Prefer the highest version among the matching ones
          if (matchedPlatform == null || 
            platform.getVersion().compareTo(matchedPlatform.getVersion()) > 0)
              store = true;
        }
        break;
      case MATCH_EXACT:
        // This requires the number of parts to match up with the specified version
        if (m == matchRequired) {
          store = true;
          // In this case, we can get out of the loop as we know we found what matched.
          exactMatch = true;
        }
        break;
      default: // MATCH is satisfied - get the best match
        // The highest version with enough matching leading parts wins. The same version registered
        // again replaces the earlier one and ends the search.
        if (Math.abs(m) >= matchRequired) {
          // If matching version has exactly equal number of parts,
          // get the one with the greatest number
          if (matchedPlatform == null)
            store = true;
          else if (platform.getVersion().compareTo(matchedPlatform.getVersion()) == 0) {
            store = true;
            exactMatch = true;
          } else if (platform.getVersion().compareTo(matchedPlatform.getVersion()) > 0) {
            store = true;
          }
        }
      }
      if (store) {
        matchedPlatform = platform;
        matchedNumbers = m;
      }
      if (exactMatch) break;
    }
    return matchedPlatform;
  }

  /**
   * Return all the PlatformS currently defined
   *
   * @return an array of PlatformS.
   */

  public static Platform[] getPlatforms() {
    return getInstance().getPlatformsImpl(PlatformType.ANY, true);
  }

  /**
   * Return all the PlatformS currently defined of the given type.
   *
   * @param filterOnType
   * @return
   */

  public static Platform[] getPlatforms(PlatformType filterOnType) {
    return getInstance().getPlatformsImpl(filterOnType, false);
  }

  /**
   * Return all the PlatformS currently defined of this type. If includeSubTypes is set to true, include subtypes.
   *
   * @param filterOnType
   * @param includeSubTypes
   * @return
   */
  public static Platform[] getPlatforms(PlatformType filterOnType, boolean includeSubTypes) {
    return getInstance().getPlatformsImpl(filterOnType, includeSubTypes);
  }

  /**
   * The result is a new array. With ANY and subtypes included, every platform is returned: ANY
   * itself matches by identity and every other type extends ANY.
   */
  private Platform[] getPlatformsImpl(PlatformType filterOnType, boolean includeSubTypes) {
    List<Platform> platforms = new ArrayList<Platform>();
    for (Platform p: platforms_) {
      PlatformType type = p.getType();
      if (type == filterOnType) {
        platforms.add(p);
      } else {
        if (includeSubTypes && type.isExtensionOf(filterOnType)) {
          platforms.add(p);
        }
      }
    }
    return platforms.toArray(new Platform[platforms.size()]);
  }
  
  static synchronized void reset() {
    // Drops the registered platforms but keeps defaultPlatform_.
    platformRegistry_ = null;
  }
  
  private ArrayList<Platform> platforms_;
  private static PlatformRegistry platformRegistry_ = null;

  private static Platform defaultPlatform_ = null;
  private static final String PLATFORM_REGISTRY_METADATA_ERROR =
    "No such platform defined";
}

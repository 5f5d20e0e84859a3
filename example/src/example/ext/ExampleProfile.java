package example.ext;

import java.net.URL;

import oracle.javatools.data.HashStructure;
import oracle.jdeveloper.deploy.PlatformDeployable;
import oracle.jdeveloper.deploy.Profile;
import oracle.jdeveloper.deploy.meta.Platform;
import oracle.jdeveloper.deploy.meta.PlatformRegistry;

/**
 * The example extension's profile type: a JAR of a project's files, written to the URL that the
 * profile keeps. A profile without a platform of its own deploys to the registry's default one.
 */
public class ExampleProfile extends Profile implements PlatformDeployable {
  /**
   * These are the keys in the profile's HashStructure. Renaming one loses values stored under the
   * old name.
   */
  static final String JAR_URL = "jarURL";
  static final String PLATFORM = "platform";

  public ExampleProfile() {
  }

  public ExampleProfile(HashStructure hash) {
    super(hash);
  }

  public URL getJarURL() {
    return getHashStructure().getURL(JAR_URL);
  }

  public void setJarURL(URL url) {
    getHashStructure().putURL(JAR_URL, url);
  }

  public Platform getPlatform() {
    HashStructure hash = getHashStructure().getHashStructure(PLATFORM);
    // A missing platform hash means the registry's default platform.
    return hash == null ? PlatformRegistry.getDefaultPlatform() : Platform.fromHashStructure(hash);
  }

  public void setPlatform(Platform platform) {
    getHashStructure().putHashStructure(PLATFORM, platform == null ? null : Platform.toHashStructure(platform));
  }
}

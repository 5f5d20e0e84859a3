package oracle.jdevimpl.deploy;

import oracle.ide.Context;
import oracle.jdeveloper.deploy.Profile;
import oracle.jdeveloper.deploy.ProfileException;
import oracle.jdeveloper.deploy.ProfileType;
import oracle.jdeveloper.deploy.ProfileTypes;
import oracle.jdeveloper.deploy.ToolkitFactory;
import oracle.jdeveloper.deploy.spi.ProfileInfo;

/**
 * The framework's ProfileTypes: the ProfileInfo toolkits that each registered profile-support
 * provides, found through the toolkit registry.
 */
public class ProfileTypesImpl extends ProfileTypes {

  public ProfileType[] getAllTypes() {
    // No class plus the all-types id selects every registered type.
    return find(null, ProfileInfo.SpiData.PROFILE_ID_ALL);
  }

  public ProfileType getTypeFor(Class<? extends Profile> profileClass)
  throws ProfileException {
    ProfileType[] types = find(profileClass, null);
    // A missing type is an error when looked up by class, but null when looked up by id.
    if (types.length == 0) {
      throw new ProfileException("No profile type for " + profileClass.getName());
    }
    // When several types match, the first one found wins.
    return types[0];
  }

  public ProfileType getTypeFor(String profileId) {
    ProfileType[] types = find(null, profileId);
    return types.length == 0 ? null : types[0];
  }

  /**
   * The ProfileInfo toolkits that serve the profile class or id; empty when none does.
   */
  private static ProfileType[] find(Class<? extends Profile> profileClass, String profileId) {
    // A fresh context for each query carries the search keys to the toolkits through SpiData.
    Context context = new Context();
    ProfileInfo.SpiData spi = ProfileInfo.SpiData.getInstance(context);
    spi.setProfileClass(profileClass);
    spi.setProfileId(profileId);
    ProfileInfo[] infos =
      ToolkitFactory.Utils.buildOrNull(context, ProfileInfo.class, new ProfileInfo[0]);
    // A null result from buildOrNull, meaning no toolkit matched, becomes an empty array.
    return infos == null ? new ProfileType[0] : infos;
  }
}

/*
 * Re-declares each protected setter of DefaultProfileInfo as a plain call to super. This makes the
 * setters callable from other classes in this package, such as ProfileInfoElementsHandler, which
 * fills an instance from the children of a profile-info element.
 */
package oracle.jdevimpl.deploy.hook;

import javax.ide.util.MetaClass;

import oracle.jdeveloper.deploy.Profile;
import oracle.jdeveloper.deploy.spi.profilesupport.DefaultProfileInfo;

public class HookProfileInfo extends DefaultProfileInfo {
  
  @Override
  protected void setProfileMetaClass(MetaClass<Profile> profileMetaClass) {
    super.setProfileMetaClass(profileMetaClass);
  }

  @Override
  protected void setApplicationLevel(boolean applicationLevel) {
    super.setApplicationLevel(applicationLevel);
  }

  @Override
  protected void setId(String id) {
    super.setId(id);
  }

  @Override
  protected void setLongLabel(String longLabel) {
    super.setLongLabel(longLabel);
  }

  @Override
  protected void setProjectLevel(boolean projectLevel) {
    super.setProjectLevel(projectLevel);
  }

  @Override
  protected void setShortLabel(String shortLabel) {
    super.setShortLabel(shortLabel);
  }

  @Override
  protected void setToolTipText(String tooltip) {
    super.setToolTipText(tooltip);
  }
}

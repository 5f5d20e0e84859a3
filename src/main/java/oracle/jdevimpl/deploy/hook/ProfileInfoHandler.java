/*
 * Handles a profile-info element. On start it stores a new HookProfileInfo in scope data under its
 * class name and sends the children to the shared ProfileInfoElementsHandler. On end it passes the
 * filled info to the HookProfileSupport found in scope data.
 */
package oracle.jdevimpl.deploy.hook;

import javax.ide.extension.ElementEndContext;
import javax.ide.extension.ElementName;
import javax.ide.extension.ElementStartContext;

public class ProfileInfoHandler extends ProfileSupportBase {
  
  static final ElementName EN_PROFILE_INFO = e("profile-info");
  
  /**
   * This instance is shared by every ProfileInfoHandler, which works because it reads all its data
   * from scope data.
   */
  static ProfileInfoElementsHandler pieHandler = new ProfileInfoElementsHandler();
  
  public ProfileInfoHandler() {
    super();
  }

  public void start(ElementStartContext context) {
    context.registerVisitorFactory(pieHandler);
    context.getScopeData().put(HookProfileInfo.class.getName(),
                                                newHookProfileInfo());
  }

  public void end(ElementEndContext context) {
    HookProfileInfo info =
      (HookProfileInfo)context.getScopeData().get(HookProfileInfo.class.getName());
    HookProfileSupport ps =
      (HookProfileSupport)context.getScopeData().get(HookProfileSupport.class.getName());
    // This expects a HookProfileSupport already stored under its class name; otherwise ps is null
    // here.
    ps.setProfileInfo(info);
  }
  
  /**
   * Subclasses can override this to supply their own HookProfileInfo.
   */
  protected HookProfileInfo newHookProfileInfo() {
    return new HookProfileInfo();
  }
}

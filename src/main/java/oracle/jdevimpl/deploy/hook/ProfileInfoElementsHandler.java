/*
 * Fills the HookProfileInfo that ProfileInfoHandler stores in scope data, one child element of
 * profile-info at a time as each child ends. getVisitor returns this for every nested name, so
 * end() runs for each child, and names it does not know are ignored. The handler keeps no state of
 * its own, so one shared instance can serve every profile-info element.
 */
package oracle.jdevimpl.deploy.hook;

import javax.ide.extension.ElementEndContext;
import javax.ide.extension.ElementName;
import javax.ide.extension.ElementVisitor;
import javax.ide.extension.ElementVisitorFactory;
import javax.ide.util.MetaClass;

import oracle.jdeveloper.deploy.Profile;

/**
 * ProfileInfoElementsHandler is the delegate for ProfileInfoHandler.
 * It exists to handle the elements inside of the profile-info tag that
 * adds a profile info spec.  
 * 
 * <code>
 * &lt;profile-info&gt;
 *   &lt;profile-class&gt;web.foo.WSDLProfile&lt;/profile-class&gt;
 *   &lt;profile-id&gt;oracle.jdeveloper.deploy.WSDLProfileInfo&lt;/profile-id&gt;
 *   &lt;short-label&gt;WSDL&lt;/short-label&gt;
 *   &lt;long-label&gt;Web Service Sample&lt;/long-label&gt;
 *   &lt;application-level&gt;false&lt;/application-level&gt;
 *   &lt;project-level&gt;true&lt;/project-level&gt;
 * &lt;/profile-info&gt;
 * </code>
 */
public class ProfileInfoElementsHandler extends ProfileSupportBase implements
ElementVisitorFactory {
  private final static ElementName EN_PROFILE_CLASS = e("profile-class");
  private final static ElementName EN_PROFILE_ID = e("profile-id");
  private final static ElementName EN_SHORT_LABEL = e("short-label");
  private final static ElementName EN_LONG_LABEL = e("long-label");
  private final static ElementName EN_APP_LEVEL = e("application-level");
  private final static ElementName EN_PROJECT_LEVEL = e("project-level");
  
  public ProfileInfoElementsHandler() {
    super();
  }

  public void end(ElementEndContext context) {
    // The key is the class name string, the same key ProfileInfoHandler.start uses to store the
    // info.
    HookProfileInfo info =
      (HookProfileInfo)context.getScopeData().get(HookProfileInfo.class.getName());
    assert info != null;
    ElementName en = context.getElementName();
    // The text is trimmed first, so " true " counts as true and a label keeps no surrounding
    // spaces.
    String text = context.getText().trim();
    if (EN_PROFILE_CLASS.equals(en)) {
      // The profile class is stored as a MetaClass and is not instantiated here.
      MetaClass<Profile> profileClass =
        makeMetaClass(context, text);
      info.setProfileMetaClass(profileClass);
    }
    else if (EN_PROFILE_ID.equals(en))
      info.setId(text);
    else if (EN_SHORT_LABEL.equals(en))
      info.setShortLabel(text);
    else if (EN_LONG_LABEL.equals(en))
      info.setLongLabel(text);
    else if (EN_APP_LEVEL.equals(en))
      info.setApplicationLevel(Boolean.parseBoolean(text));
    else if (EN_PROJECT_LEVEL.equals(en))
      info.setProjectLevel(Boolean.parseBoolean(text));
  }

  public ElementVisitor getVisitor(ElementName name) {
    return this;
  }
}

package oracle.jdeveloper.deploy.res;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Logging and command bundles
 */
public class CmdBundle extends ListResourceBundle
{
  @Override
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * The text of the key in the bundle of the default locale.
   */
  public static String get(String key)
  {
    // The bundle is looked up by class name on each call. A missing key throws
    // MissingResourceException.
    return ResourceBundle.getBundle(CmdBundle.class.getName()).getString(key);
  }

  /**
   * DEPLOYTOFILE_SHORT_LABEL keeps a %s slot for the caller to fill.
   */
  static final Object[][] contents = {
    { CmdBundle.DEPLOYTOFILE_SHORT_LABEL, "%s to File" },
    { CmdBundle.DEPLOYMENT_CANCELLED, "Deployment cancelled" },
  };
  public static final String DEPLOYTOFILE_SHORT_LABEL = "DEPLOYTOFILE_SHORT_LABEL";
  public static final String DEPLOYMENT_CANCELLED = "DEPLOYMENT_CANCELLED";
}

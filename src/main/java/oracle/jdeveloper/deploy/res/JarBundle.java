package oracle.jdeveloper.deploy.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * JAR resource bundles
 */
public class JarBundle extends ListResourceBundle
{
  @Override
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * The text of the key in the bundle of the default locale, with {0} and {1} filled in.
   */
  public static String format(String key, String arg0, String arg1)
  {
    // MessageFormat treats a single quote as an escape, so a quote in a message must be doubled.
    return MessageFormat.format(ResourceBundle.getBundle(JarBundle.class.getName()).getString(key),
                                arg0, arg1);
  }

  /**
   * {0} is the manifest's source and {1} the reason, in the order format passes them.
   */
  static final Object[][] contents = {
    {
      JarBundle.AO_ERROR_MERGING_MANIFEST,
      "Error: an error occurred while merging the manifest from {0}: {1}"
    },
  };
  public static final String AO_ERROR_MERGING_MANIFEST = "AO_ERROR_MERGING_MANIFEST";
}

/*
 * Resource bundle holding the core deployment extension's display name and owner, looked up by the
 * two key constants below.
 */
package oracle.jdeveloper.deploy.res;

import java.util.ListResourceBundle;

/**
 * Core extension bundles
 */
public class CoreExtensionBundle extends ListResourceBundle
{
  @Override
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Pairs of key and text; each key constant's value is its own name.
   */
  static final Object[][] contents=
              {{CoreExtensionBundle.EXTENSION_NAME, "Oracle Deployment Core Module"},
               {CoreExtensionBundle.EXTENSION_OWNER, "Oracle"}};
  public static final String EXTENSION_NAME = "EXTENSION_NAME";
  public static final String EXTENSION_OWNER = "EXTENSION_OWNER";
}

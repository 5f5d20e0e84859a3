/*
 * A two-entry key-to-text table served through ListResourceBundle, keyed by constants whose values
 * equal their own names.
 */
package oracle.jdeveloper.deploy.res;

import java.util.ListResourceBundle;

/**
 * Core extension bundles for Japanese
 */
public class CoreExtensionBundle_ja extends ListResourceBundle
{
  @Override
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row pairs a key constant with its text; reading the later constants here works because
   * literal string constants are compile-time constants.
   */
  static final Object[][] contents=
              {{CoreExtensionBundle_ja.EXTENSION_NAME, "Oracle\u30c7\u30d7\u30ed\u30a4\u30e1\u30f3\u30c8\u30fb\u30b3\u30a2\u30fb\u30e2\u30b8\u30e5\u30fc\u30eb"},
               {CoreExtensionBundle_ja.EXTENSION_OWNER, "Oracle"}};
  public static final String EXTENSION_NAME = "EXTENSION_NAME";
  public static final String EXTENSION_OWNER = "EXTENSION_OWNER";
}

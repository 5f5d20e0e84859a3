/*
 * A one-entry ListResourceBundle whose key constant's value equals its own name.
 */
package oracle.jdeveloper.deploy.res;

import java.util.ListResourceBundle;

/**
 * JAR resource bundles for Japanese
 */
public class JarBundle_ja extends ListResourceBundle
{
  @Override
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * The message text holds {0} and {1} slots, so formatting it takes two arguments in that order.
   */
  static final Object[][] contents = {
    {
      JarBundle_ja.AO_ERROR_MERGING_MANIFEST,
      "\u30A8\u30e9\u30fc: {0}\u304b\u3089manifest\u3092\u30de\u30fc\u30b8\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f: {1}"
    },
  };
  public static final String AO_ERROR_MERGING_MANIFEST = "AO_ERROR_MERGING_MANIFEST";
}

/*
 * A fixed key-to-text table served through ListResourceBundle, which matches each lookup key
 * against an entry's first column and returns its second column.
 */
package oracle.jdeveloper.deploy.res;

import java.util.ListResourceBundle;

/**
 * Logging and command bundles for Japanese
 */
public class CmdBundle_ja extends ListResourceBundle
{
  @Override
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * The key constants declared below already hold their values here because literal string
   * constants are inlined at compile time.
   */
  static final Object[][] contents = {
    {
      CmdBundle_ja.DEPLOYTOFILE_SHORT_LABEL,
      "%s\u304b\u3089\u30d5\u30a1\u30a4\u30eb\u3078"
    },
    {
      CmdBundle_ja.DEPLOYMENT_CANCELLED,
      "\u30c7\u30d7\u30ed\u30a4\u30e1\u30f3\u30c8\u304c\u53d6\u308a\u6d88\u3055\u308c\u307e\u3057\u305f"
    },
  };
  public static final String DEPLOYTOFILE_SHORT_LABEL = "DEPLOYTOFILE_SHORT_LABEL";
  public static final String DEPLOYMENT_CANCELLED = "DEPLOYMENT_CANCELLED";
}

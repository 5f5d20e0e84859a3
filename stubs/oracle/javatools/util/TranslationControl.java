/*
 * Stand-in for the host IDE's API (oracle.javatools.util.TranslationControl): the bundle control
 * that loads resource bundles from classes only.
 */
package oracle.javatools.util;

import java.util.ResourceBundle;

public final class TranslationControl
{
  private static final ResourceBundle.Control CLASS_FORMAT =
    ResourceBundle.Control.getControl(ResourceBundle.Control.FORMAT_CLASS);

  private TranslationControl()
  {
  }

  public static ResourceBundle.Control getClassFormatTranslationControl()
  {
    return CLASS_FORMAT;
  }
}

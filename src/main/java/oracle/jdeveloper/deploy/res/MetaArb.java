/*
 * An index-based message table: each int constant is a position in the contents array, and the
 * static getters look that position up in a bundle that ResourceBundle.getBundle finds for this
 * class's name when the class is initialized. Because getBundle may return a locale variant such
 * as MetaArb_en, the getters read whichever bundle was found, not necessarily this class's array.
 */
package oracle.jdeveloper.deploy.res;

import java.util.ResourceBundle;

import oracle.ide.util.ArrayResourceBundle;
import oracle.javatools.util.TranslationControl;

/**
 * Meta resource bundle.
 */
public final class MetaArb extends ArrayResourceBundle 
{
  /**
   * Loaded once during class initialization; getBundle tries locale-specific names first and falls
   * back to this class, and the cast fails at class load if the found bundle is not an
   * ArrayResourceBundle.
   */
  private static final ArrayResourceBundle resources= 
    (ArrayResourceBundle) 
    ResourceBundle.getBundle(MetaArb.class.getName(),
                             TranslationControl.getClassFormatTranslationControl());

  /**
   * These values are array positions, not key strings, so their order must match the contents
   * array and every locale variant.
   */
  public static final int CHAINOFR_NODE_INDEX_NOT_FOUND = 0;
  public static final int CHAINOFR_DUPLICATE_INDEX = 1;
  public static final int CHAINOFR_NONEXISTENT_PARENT_INDEX = 2;
  public static final int CHAINOFR_NODE_FOR_INDEX_NOT_FOUND = 3;
  public static final int CHAINOFR_INVALID_INDEX_OR_NULL_NODE = 4;
  public static final int PLATFORMTYPE_LONG_ANY = 5;
  public static final int PLATFORMTYPE_LONG_JSE = 6;
  public static final int PLATFORMTYPE_LONG_JME = 7;
  public static final int PLATFORMTYPE_LONG_JEE = 8;
  public static final int PLATFORMTYPE_LONG_OC4J = 9;
  public static final int PLATFORMTYPE_LONG_IAS = 10;
  public static final int PLATFORMTYPE_LONG_OAS = 11;
  public static final int PLATFORMTYPE_LONG_TOMCAT = 12;
  public static final int PLATFORMTYPE_LONG_JBOSS = 13;
  public static final int PLATFORMTYPE_LONG_WEBLOGIC = 14;
  public static final int PLATFORMTYPE_LONG_GLASSFISH = 15;
  public static final int PLATFORMTYPE_LONG_WEBSPHERE = 16;
  public static final int PLATFORMTYPE_LONG_CLOUD = 17;
  /**
   * Example: SHORT_ANY is 18, the first short label, coming just after LONG_CLOUD at 17; both it
   * and LONG_ANY at 5 map to "All Platforms".
   */
  public static final int PLATFORMTYPE_SHORT_ANY = 18;
  public static final int PLATFORMTYPE_SHORT_JSE = 19;
  public static final int PLATFORMTYPE_SHORT_JME = 20;
  public static final int PLATFORMTYPE_SHORT_JEE = 21;
  public static final int PLATFORMTYPE_SHORT_OC4J = 22;
  public static final int PLATFORMTYPE_SHORT_IAS = 23;
  public static final int PLATFORMTYPE_SHORT_OAS = 24;
  public static final int PLATFORMTYPE_SHORT_TOMCAT = 25;
  public static final int PLATFORMTYPE_SHORT_JBOSS = 26;
  public static final int PLATFORMTYPE_SHORT_WEBLOGIC = 27;
  public static final int PLATFORMTYPE_SHORT_GLASSFISH = 28;
  public static final int PLATFORMTYPE_SHORT_WEBSPHERE = 29;
  public static final int PLATFORMTYPE_SHORT_CLOUD = 30;



  
  /**
   * Returns the bundle chosen at class initialization, so its text follows the locale in effect
   * then.
   */
  public static final ArrayResourceBundle getInstance()
  {
    return resources;
  }
  @Override
  protected Object[] getContents() {
    return contents;
  }

  /**
   * Looks up the entry at position key in the located bundle; getChar and getInteger below use the
   * same index scheme.
   */
  public static String getString(
    int key)
  {
    return resources.getStringImpl(key);
  }
  
  public static char getChar(
    int key)
  {
    return resources.getCharImpl(key);
  }
  
  public static Integer getInteger(
    int key)
  {
    return resources.getIntegerImpl(key);
  }

  /**
   * Thirty-one entries at positions 0 through 30; a new message needs a new constant with the next
   * index and an entry appended here and in MetaArb_en.
   */
  private static final Object[] contents = 
  {
    "Node index not found",
    "Index being added already exists",
    "Parent index does not exist",
    "There is no Node for given index",
    "Invalid index, or Node is null",
    "All Platforms",
    "Java Standard Edition",
    "Java Micro Edition",
    "Java Enterprise Edition",
    "Standalone OC4J",
    "Oracle Application Server",
    "Oracle Fusion Application Server",
    "Tomcat Server",
    "JBoss Server",
    "Weblogic Server",
    "Glassfish Server",
    "Websphere Server",
    "Oracle Cloud Server",
    "All Platforms",
    "Java SE",
    "Java ME",
    "Java EE",
    "OC4J",
    "Oracle IAS",
    "OAS",
    "Tomcat",
    "JBoss",
    "Weblogic",
    "Glassfish",
    "Websphere",
    "Oracle Cloud"
    
  };
}

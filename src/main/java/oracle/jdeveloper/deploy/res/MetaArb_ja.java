/*
 * Supplies the Japanese resource bundle for deployment metadata, which is a fixed array of
 * localized strings read by int index. Each public constant is the position of its text in
 * contents. The ArrayResourceBundle base class gets the array through getContents.
 */
package oracle.jdeveloper.deploy.res;

import oracle.ide.util.ArrayResourceBundle;

public final class MetaArb_ja
  extends ArrayResourceBundle
{
  /**
   * Values 0 to 4 select messages about indexes in a chain of nodes: an index not found, a
   * duplicate index, a missing parent index, no node at an index, and an invalid index or null
   * node.
   */
  public static final int CHAINOFR_NODE_INDEX_NOT_FOUND = 0;
  public static final int CHAINOFR_DUPLICATE_INDEX = 1;
  public static final int CHAINOFR_NONEXISTENT_PARENT_INDEX = 2;
  public static final int CHAINOFR_NODE_FOR_INDEX_NOT_FOUND = 3;
  public static final int CHAINOFR_INVALID_INDEX_OR_NULL_NODE = 4;
  /**
   * Values 5 to 17 are long platform display names and 18 to 30 are the matching short names. Each
   * short constant is its long counterpart plus 13, for example JEE long 8 and short 21, or CLOUD
   * long 17 and short 30.
   */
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
   * Returns the static array itself, so every lookup on this bundle reads the one shared array.
   */
  protected Object[] getContents()
  {
    return contents;
  }
  
  /**
   * The order must match the constants: entry n is the text for the constant whose value is n.
   * Inserting a string therefore shifts every later message. The 31 entries cover values 0 to 30.
   */
  private static final Object[] contents = {"ノード索引が見つかりません", "追加する索引はすでに存在します", "親索引が存在しません", "指定された索引にノードがありません", "無効な索引か、ノードがnullです", "すべてのプラットフォーム", "Java Standard Edition", "Java Micro Edition", "Java Enterprise Edition", "スタンドアロンOC4J", "Oracle Application Server", "Oracle Fusion Application Server", "Tomcatサーバー", "JBossサーバー", "Weblogicサーバー", "Glassfish Server", "Websphereサーバー", "Oracle Cloudサーバー", "すべてのプラットフォーム", "Java SE", "Java ME", "Java EE", "OC4J", "Oracle IAS", "OAS", "Tomcat", "JBoss", "Weblogic", "Glassfish", "Websphere", "Oracle Cloud"};
}

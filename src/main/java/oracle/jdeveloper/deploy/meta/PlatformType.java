/*
 * Enumerates platform types as a single-parent tree: ANY is the root, JSE and JME sit under it,
 * JEE under JSE, the server types under JEE, and IAS and OAS under OC4J. isExtensionOf walks up
 * the parent chain, so any type but ANY counts as an extension of itself and of each ancestor.
 * Labels are fetched from MetaArb when the enum initializes.
 */
package oracle.jdeveloper.deploy.meta;

import javax.swing.Icon;

import oracle.ide.model.DefaultDisplayable;
import oracle.ide.model.Displayable;
import oracle.jdeveloper.deploy.res.MetaArb;

public enum PlatformType implements Type {
  /**
   * Each parent constant must be declared before its children, because each constructor receives
   * the parent as an argument.
   */
  ANY(null, MetaArb.getString(MetaArb.PLATFORMTYPE_SHORT_ANY),
      MetaArb.getString(MetaArb.PLATFORMTYPE_LONG_ANY)), 
  JSE(ANY, MetaArb.getString(MetaArb.PLATFORMTYPE_SHORT_JSE),
      MetaArb.getString(MetaArb.PLATFORMTYPE_LONG_JSE)), 
  JME(ANY, MetaArb.getString(MetaArb.PLATFORMTYPE_SHORT_JME),
      MetaArb.getString(MetaArb.PLATFORMTYPE_LONG_JME)), 
  JEE(JSE, MetaArb.getString(MetaArb.PLATFORMTYPE_SHORT_JEE),
      MetaArb.getString(MetaArb.PLATFORMTYPE_LONG_JEE)), 
  OC4J(JEE, MetaArb.getString(MetaArb.PLATFORMTYPE_SHORT_OC4J),
       MetaArb.getString(MetaArb.PLATFORMTYPE_LONG_OC4J)), 
  IAS(OC4J,MetaArb.getString(MetaArb.PLATFORMTYPE_SHORT_IAS),
      MetaArb.getString(MetaArb.PLATFORMTYPE_LONG_IAS)), 
  OAS(OC4J,MetaArb.getString(MetaArb.PLATFORMTYPE_SHORT_OAS),
      MetaArb.getString(MetaArb.PLATFORMTYPE_LONG_OAS)), 
  TOMCAT(JEE,MetaArb.getString(MetaArb.PLATFORMTYPE_SHORT_TOMCAT),
         MetaArb.getString(MetaArb.PLATFORMTYPE_LONG_TOMCAT)),
  JBOSS(JEE,MetaArb.getString(MetaArb.PLATFORMTYPE_SHORT_JBOSS),
        MetaArb.getString(MetaArb.PLATFORMTYPE_LONG_JBOSS)),
  GLASSFISH(JEE,MetaArb.getString(MetaArb.PLATFORMTYPE_SHORT_GLASSFISH),
        MetaArb.getString(MetaArb.PLATFORMTYPE_LONG_GLASSFISH)),
  WEBLOGIC(JEE,MetaArb.getString(MetaArb.PLATFORMTYPE_SHORT_WEBLOGIC),
           MetaArb.getString(MetaArb.PLATFORMTYPE_LONG_WEBLOGIC)),
  WEBSPHERE(JEE,MetaArb.getString(MetaArb.PLATFORMTYPE_SHORT_WEBSPHERE),
            MetaArb.getString(MetaArb.PLATFORMTYPE_LONG_WEBSPHERE)),
  CLOUD(JEE,MetaArb.getString(MetaArb.PLATFORMTYPE_SHORT_CLOUD),
             MetaArb.getString(MetaArb.PLATFORMTYPE_LONG_CLOUD)); 
     

  PlatformType(PlatformType extend, String shortLabel, String longLabel) {
    extend_ = extend;
    shortLabel_ = shortLabel;
    longLabel_ = longLabel;
  }
  /**
   * ANY has no parent, so it is an extension of nothing, not even of itself. For example, WEBLOGIC
   * against JSE: its parent JEE is neither WEBLOGIC nor JSE, so the call recurses, and JEE's
   * parent JSE matches, giving true.
   */
  public boolean isExtensionOf(PlatformType other) {
    // init_ gives each parent it sets the same value the constructor gave, so results do not
    // depend on whether it has run.
    if (!initialized_) initialized_ = init_();
    return (extend_ != null &&
            (this == other || // I am the same.
             other == extend_ || // I am directly extended from other
            extend_.isExtensionOf(other)));  // My parent is an extension of other.
  }

  /**
   * A new displayable is built on each call, with no icon, so its getIcon falls back to
   * DefaultDisplayable's.
   */
  public Displayable getDisplayable() {
    return new PlatformTypeDisplayable(shortLabel_, longLabel_);
  }

  /**
   * JME and GLASSFISH keep their constructor parents; the result is always true, which the caller
   * stores in initialized_.
   */
  static synchronized boolean init_() {

    // Set remaining parents here. This execution occurs once.
    // Unsynchronized access is possible but should work this way.
    
    
    ANY.extend_ = null;
    JSE.extend_ = ANY;
    JEE.extend_ = JSE;
    OC4J.extend_ = JEE;

    IAS.extend_ = OC4J;
    OAS.extend_ = OC4J;

    WEBLOGIC.extend_ = JEE;
    WEBSPHERE.extend_ = JEE;
        
    JBOSS.extend_ = JEE;
    TOMCAT.extend_ = JEE;

    CLOUD.extend_ = JEE;
    return true;
  }

  /**
   * A null icon defers to the superclass icon.
   */
  public static class PlatformTypeDisplayable extends DefaultDisplayable {

    private Icon icon_ = null;
    private String shortLabel_;
    private String longLabel_;


    public PlatformTypeDisplayable(String shortLabel, String longLabel) {
      this(shortLabel, longLabel, null);
    }

    public PlatformTypeDisplayable(String shortLabel, String longLabel, Icon icon) {
      shortLabel_ = shortLabel;
      longLabel_ = longLabel;
      icon_ = icon;
    }


    public String getShortLabel() {
      return shortLabel_;
    }
    public String getLongLabel() {
      return longLabel_;
    }

    public Icon getIcon() {
      if (icon_ != null) {
        return icon_;
      }
      return super.getIcon();
    }
  }

  private PlatformType extend_;
  private String shortLabel_;
  private String longLabel_;
  static boolean initialized_ = false;
}

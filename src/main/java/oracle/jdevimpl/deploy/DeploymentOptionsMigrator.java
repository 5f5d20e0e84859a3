/*
 * Migrates deployment settings stored under a legacy class name into the current
 * DeploymentOptions. loadClass() maps the old class attribute onto the nested
 * DeprecatedDeploymentOptions holder and rewrites the attribute to match; adjustObject() then
 * copies the holder's values into a new DeploymentOptions, writing some of them directly into its
 * HashStructure. In the holder, each output folder and output URL pair is kept exclusive: changing
 * one member clears the other.
 */
package oracle.jdevimpl.deploy;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import oracle.ide.migration.ExtensionMigrator;
import oracle.javatools.data.HashStructure;
import oracle.javatools.util.ModelUtil;
import oracle.jdeveloper.deploy.DeploymentOptions;

import org.w3c.dom.Element;

/**
 * This class is the implementation of oracle.ide.migration.ExtensionMigrator
 * for deployment options.
 */
public class DeploymentOptionsMigrator extends ExtensionMigrator {
  /**
   * Only the legacy deployment-options key is listed, so no other stored setting is migrated here.
   */
  protected List getSettingKeys() {
    ArrayList list = new ArrayList();
    list.add(DeprecatedDeploymentOptions.DATA_KEY);
    return list;
  }

  protected String getExtensionID() {
    return "oracle.deploy.core";
  }

  @Override
  protected ClassLoader getMigratorClassLoader() {
    // Stored class names are resolved through the loader that defined DeploymentOptions.
    return DeploymentOptions.class.getClassLoader();
  }

  protected Class loadClass(Element element) throws ClassNotFoundException {
    String className = element.getAttribute("class");
    // Only this one legacy class name is accepted; every other name ends in
    // ClassNotFoundException.
    if (className.equals("oracle.jdeveloper.deploy.dt.DeploymentOptions")) {
      // Rewriting the attribute to the nested holder's binary name, with $ before the nested
      // class, makes the element name the same class that is returned.
      element.setAttribute("class", "oracle.jdevimpl.deploy.DeploymentOptionsMigrator$DeprecatedDeploymentOptions");
      return DeprecatedDeploymentOptions.class;
    }
    throw new ClassNotFoundException("ClassName : " + className + " not found.");
  }

  protected File getSourceFile(File sourceDir) {
    return getSourceFileOrJDevExtrasFile(sourceDir);
  }

  protected boolean addToProductPreferences() {
    return true;
  }

  protected AdjustedObject[] adjustObject(String s, Object object) {
    // The cast relies on loadClass(), which returns no class other than
    // DeprecatedDeploymentOptions.
    DeprecatedDeploymentOptions old = (DeprecatedDeploymentOptions)object;
    // The new options start from an empty HashStructure, so only the values copied below are
    // carried over.
    DeploymentOptions newOpts = new DeploymentOptions(HashStructure.newInstance());
    // The legacy setters clear the other member of each folder and URL pair, so when set through
    // them at most one of each pair is non-null, and both are copied as they stand.
    newOpts.setApplicationAbsoluteOutputURL(old.getApplicationAbsoluteOutputURL());
    newOpts.setApplicationRelativeOutputFolder(old.getApplicationRelativeOutputFolder());
    newOpts.setCleanBeforeCompile(old.isCleanBeforeCompile());
    newOpts.setCompileBeforeDeploy(old.isCompileBeforeDeploy());
    // The sense is inverted: following dependencies becomes ignoreDependencies false, and not
    // following becomes true.
    newOpts.setIgnoreDependencies(!old.isFollowDependencies());
    // The legacy project output URL and folder map onto the new project absolute and relative
    // settings.
    newOpts.setProjectAbsoluteOutputURL(old.getDeployOutputURL());
    newOpts.setProjectRelativeOutputFolder(old.getDeployOutputFolder());
    // Special fields
    HashStructure hash = newOpts.getHashStructure();
    // These remaining values are written straight into the backing HashStructure under fixed keys
    // rather than through DeploymentOptions setters.
    hash.putBoolean("forceJarRewrite", old.isForceJarRewrite());
    // A null heap size writes no key at all, so the entry stays absent instead of holding a value.
    if (old.getDefaultDeployHeapSize() != null)
      hash.putInt("defaultDeployHeapSize", old.getDefaultDeployHeapSize());
    hash.putBoolean("autoGenerateMar", old.isAutoGenerateMar());
    hash.putBoolean("includeDataSources", old.isIncludeDataSources());
    hash.putBoolean("autoUpdateWebXmlEjbRefs", old.isAutoUpdateWebXmlEjbRefs());
    hash.putBoolean("compactJavaScript", old.isCompactJavaScript());
    // Exactly one adjusted object is returned, under the name deploymentOptions.
    AdjustedObject[] adjustedObjects = {new AdjustedObject("deploymentOptions", newOpts)};
    return adjustedObjects;
  }

  /**
   * Plain holder the legacy settings are loaded into: it keeps field values only, and its folder
   * and URL setters keep each pair from both holding values.
   */
  @Deprecated
  public static class DeprecatedDeploymentOptions {

      /**
       * Key under which the legacy settings are stored; getSettingKeys() offers it for migration.
       */
      public static final String DATA_KEY = "deployment-options";
      // Compact JavaScript
      private boolean _compactJavaScript;
      // Compile before deploy
      private boolean _compileBeforeDeploy;

      /**
       * Clean before compile; off by default.
       */
      private boolean _cleanBeforeCompile;

      // Follow dependencies
      private boolean _followDependencies;

      // Custom Oc4jHome
      private File _oc4jHome;

      // Auto update web.xml ejb-refs
      private boolean _autoUpdateWebXmlEjbRefs;

      // Application-relative deployment descriptor output folder
      private String  _appRelativeOutputFolder;

      // Application-absolute deployment descriptor output URL
      private URL     _appAbsoluteOutputURL;

      // Project-relative deployment descriptor output folder
      private String  _deployOutputFolder;

      // Project-absolute deployment JAR output URL
      private URL     _deployOutputURL;

      // Force JAR rewriting
      private boolean _forceJarRewrite;

      // Default deployment heap size
      private Integer _defaultDeployHeapSize;

      // Include data sources in EAR
      private boolean _includeDataSources;

      // Auto-generate Metadata Archives
      private boolean _autoGenerateMar;

      // Allow access to internal OC4J classes
      private boolean _accessInternalOC4JClasses;

      /**
       * Creates a DeprecatedDeploymentOptions instance initialized with the
       * default values.
       */
      public DeprecatedDeploymentOptions() {
          // Defaults: following dependencies, compiling before deploy, updating ejb-refs,
          // including data sources and generating MARs are on; cleaning, internal OC4J access and
          // JavaScript compaction are off. Setting both relative folders to deploy leaves both
          // absolute URLs null, and the heap size and OC4J home stay null.
          setFollowDependencies(true);
          setCompileBeforeDeploy(true);
          setCleanBeforeCompile(false);
          setAutoUpdateWebXmlEjbRefs(true);
          setApplicationRelativeOutputFolder("deploy");
          setDeployOutputFolder("deploy");
          setIncludeDataSources(true);
          setAutoGenerateMar(true);
          setAccessInternalOC4JClasses(false);
          setCompactJavaScript(false);
      }

      public boolean isCompactJavaScript() {
          return _compactJavaScript;
      }

      public void setCompactJavaScript(boolean compactJavaScript) {
          // These boolean setters assign only on a change, which ends in the same value as
          // assigning directly.
          if (_compactJavaScript != compactJavaScript) {
              _compactJavaScript = compactJavaScript;
          }
      }

      public boolean isCompileBeforeDeploy() {
          return _compileBeforeDeploy;
      }

      public boolean isCleanBeforeCompile() {
          return _cleanBeforeCompile;
      }

      public void setCompileBeforeDeploy(boolean compileBeforeDeploy) {
          if (_compileBeforeDeploy != compileBeforeDeploy) {
              _compileBeforeDeploy = compileBeforeDeploy;
          }
      }

      public void setCleanBeforeCompile(boolean clean) {
          if (clean != _cleanBeforeCompile) {
              _cleanBeforeCompile = clean;
          }
      }

      public boolean isFollowDependencies() {
          return _followDependencies;
      }

      public void setFollowDependencies(boolean follow) {
          _followDependencies = follow;
      }

      /**
       * Gets the Oc4jHome used to register the EJB to.
       * @return the Oc4jHome
       */
      public File getOc4jHome() {
          return _oc4jHome;
      }

      /**
       * Sets the Oc4jHome to register EJBs to.
       * @param oc4jHome the Oc4jHome to register EJBs to.
       */
      public void setOc4jHome(File oc4jHome) {
          if (ModelUtil.areDifferent(_oc4jHome, oc4jHome)) {
              _oc4jHome = oc4jHome;
          }
      }

      public boolean isAutoUpdateWebXmlEjbRefs() {
          return _autoUpdateWebXmlEjbRefs;
      }

      public void setAutoUpdateWebXmlEjbRefs(boolean autoUpdateWebXmlEjbRefs) {
          if (_autoUpdateWebXmlEjbRefs != autoUpdateWebXmlEjbRefs) {
              _autoUpdateWebXmlEjbRefs = autoUpdateWebXmlEjbRefs;
          }
      }

      public String getApplicationRelativeOutputFolder() {
          return _appRelativeOutputFolder;
      }

      public void setApplicationRelativeOutputFolder(String appRelativeOutputFolder) {
          if (ModelUtil.areDifferent(_appRelativeOutputFolder, appRelativeOutputFolder)) {
              // Changing the relative folder, even to null, drops the absolute URL.
              _appRelativeOutputFolder = appRelativeOutputFolder;
              _appAbsoluteOutputURL = null;
          }
      }

      public URL getApplicationAbsoluteOutputURL() {
          return _appAbsoluteOutputURL;
      }

      public void setApplicationAbsoluteOutputURL(URL appAbsoluteOutputURL) {
          if (ModelUtil.areDifferent(_appAbsoluteOutputURL, appAbsoluteOutputURL)) {
              // Example: after the constructor's deploy folder, setting a URL stores it and sets
              // the folder to null.
              _appAbsoluteOutputURL = appAbsoluteOutputURL;
              _appRelativeOutputFolder = null;
          }
      }

      public String getDeployOutputFolder() {
          return _deployOutputFolder;
      }

      public void setDeployOutputFolder(String deployOutputFolder) {
          // Same exclusivity as the application pair: a new folder clears the project URL.
          if (ModelUtil.areDifferent(_deployOutputFolder, deployOutputFolder)) {
              _deployOutputFolder = deployOutputFolder;
              _deployOutputURL = null;
          }
      }

      public URL getDeployOutputURL() {
          return _deployOutputURL;
      }

      public void setDeployOutputURL(URL deployOutputURL) {
          // A new project URL clears the project folder.
          if (ModelUtil.areDifferent(_deployOutputURL, deployOutputURL)) {
              _deployOutputURL = deployOutputURL;
              _deployOutputFolder = null;
          }
      }

      public boolean isForceJarRewrite() {
          return _forceJarRewrite;
      }

      public void setForceJarRewrite(boolean forceJarRewrite) {
          if (_forceJarRewrite != forceJarRewrite) {
              _forceJarRewrite = forceJarRewrite;
          }
      }

      public Integer getDefaultDeployHeapSize() {
          return _defaultDeployHeapSize;
      }
       public void setDefaultDeployHeapSize(Integer defaultDeployHeapSize) {
          // Null means no heap size; adjustObject() then writes no heap size key.
          if (ModelUtil.areDifferent(_defaultDeployHeapSize, defaultDeployHeapSize)) {
              _defaultDeployHeapSize = defaultDeployHeapSize;
          }
      }

      public boolean isIncludeDataSources() {
          return _includeDataSources;
      }

      public void setIncludeDataSources(boolean includeDataSources) {
          if (_includeDataSources != includeDataSources) {
              _includeDataSources = includeDataSources;
          }
      }

      public boolean isAutoGenerateMar() {
          return _autoGenerateMar;
      }
      public void setAutoGenerateMar(boolean autoGenerateMar) {
          if (_autoGenerateMar != autoGenerateMar) {
              _autoGenerateMar = autoGenerateMar;
          }
      }

      public boolean isAccessInternalOC4JClasses () {
          return _accessInternalOC4JClasses;
      }

      public void setAccessInternalOC4JClasses(boolean accessInternalOC4JClasses) {
          if (_accessInternalOC4JClasses != accessInternalOC4JClasses) {
              _accessInternalOC4JClasses = accessInternalOC4JClasses;
          }
      }
  }
}

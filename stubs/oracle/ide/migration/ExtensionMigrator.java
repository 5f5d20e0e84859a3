/*
 * Stand-in for the host IDE's API (oracle.ide.migration.ExtensionMigrator): the host's migration of
 * an extension's settings from an older install. migrate(dir) reads the old settings file that
 * getSourceFile(dir) names, builds an object for each of getSettingKeys() through loadClass and its
 * setters, and stores what adjustObject makes of it in the preferences. The old file's form is this
 * stand-in's own:
 *
 *   <settings>
 *     <value n="setting key" class="old class name">
 *       <value n="property" v="text"/>   (given to the setter setProperty)
 *     </value>
 *   </settings>
 */
package oracle.ide.migration;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.List;

import javax.ide.extension.ExtensionRegistry;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.ide.config.Preferences;
import oracle.javatools.data.HashStructureAdapter;

import org.w3c.dom.Element;

public abstract class ExtensionMigrator
{
  /** A migrated setting: the preferences key and the object stored under it. */
  public static class AdjustedObject
  {
    private final String key_;
    private final HashStructureAdapter object_;

    public AdjustedObject(String key, HashStructureAdapter object)
    {
      key_ = key;
      object_ = object;
    }
  }

  protected abstract List getSettingKeys();

  protected abstract String getExtensionID();

  protected ClassLoader getMigratorClassLoader()
  {
    return getClass().getClassLoader();
  }

  protected abstract Class loadClass(Element element) throws ClassNotFoundException;

  protected abstract File getSourceFile(File sourceDir);

  protected abstract boolean addToProductPreferences();

  protected abstract AdjustedObject[] adjustObject(String key, Object object);

  /** The extension's own settings file in the old install, or else the shared extras.xml. */
  protected File getSourceFileOrJDevExtrasFile(File sourceDir)
  {
    File own = new File(sourceDir, getExtensionID() + ".xml");
    return own.exists() ? own : new File(sourceDir, "extras.xml");
  }

  /** Migrates the settings of the old install in sourceDir; a missing file migrates nothing. */
  public void migrate(File sourceDir) throws Exception
  {
    File file = getSourceFile(sourceDir);
    if (file == null || !file.isFile())
      return;
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    Element root = factory.newDocumentBuilder().parse(file).getDocumentElement();
    for (Element setting : ExtensionRegistry.children(root, null))
    {
      if (!getSettingKeys().contains(setting.getAttribute("n")))
        continue;
      Object object = loadClass(setting).getDeclaredConstructor().newInstance();
      for (Element p : ExtensionRegistry.children(setting, null))
        setProperty(object, p.getAttribute("n"), p.getAttribute("v"));
      AdjustedObject[] adjusted = adjustObject(setting.getAttribute("n"), object);
      if (addToProductPreferences() && adjusted != null)
        for (AdjustedObject a : adjusted)
          Preferences.getPreferences().getProperties().putHashStructure(
            a.key_, a.object_.getHashStructure().copyTo(null));
    }
  }

  private static void setProperty(Object object, String name, String text) throws Exception
  {
    String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
    for (Method m : object.getClass().getMethods())
    {
      if (!m.getName().equals(setter) || m.getParameterCount() != 1)
        continue;
      Class<?> type = m.getParameterTypes()[0];
      Object value = text;
      if (type == boolean.class || type == Boolean.class)
        value = Boolean.valueOf(text);
      else if (type == int.class || type == Integer.class)
        value = Integer.valueOf(text);
      else if (type == URL.class)
        value = new URL(text);
      else if (type == File.class)
        value = new File(text);
      m.invoke(object, value);
      return;
    }
  }
}

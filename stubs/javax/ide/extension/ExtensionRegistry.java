/*
 * Stand-in for the host IDE's API (javax.ide.extension.ExtensionRegistry): the host's loader of
 * extensions. On first use it reads every META-INF/extension.xml that the thread's context class
 * loader finds, each after the extensions it requires, registers the hooks they declare, gives each
 * element under <hooks> to the hook of its name and creates and initializes each addin. The
 * manifest's form is this stand-in's own:
 *
 *   <extension id="..." name="...">
 *     <requires>id of another extension</requires>
 *     <hook-handlers>
 *       <hook-handler tag-name="..." namespace="..." handler-class="an ExtensionHook"/>
 *     </hook-handlers>
 *     <addins><addin>an oracle.ide.Addin</addin></addins>
 *     <rules>...</rules>   (read by oracle.ide.extension.rules.RuleEngine)
 *     <singletons>...</singletons>   (read by oracle.ide.model.SingletonProvider)
 *     <migrators><migrator>an oracle.ide.migration.ExtensionMigrator</migrator></migrators>
 *     <hooks>elements for the hooks</hooks>
 *   </extension>
 *
 * migrate(dir) runs the declared migrators, in load order, on an older install's settings folder.
 */
package javax.ide.extension;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ExtensionRegistry
{
  public static final String MANIFEST = "META-INF/extension.xml";
  private static ExtensionRegistry registry_;
  private final Map<ElementName, Object> hooks_ = new HashMap<ElementName, Object>();
  private final Map<String, Extension> migrators_ = new LinkedHashMap<String, Extension>();

  protected ExtensionRegistry()
  {
  }

  public static synchronized ExtensionRegistry getExtensionRegistry()
  {
    if (registry_ == null)
    {
      registry_ = new oracle.ide.ExtensionRegistry();
      registry_.load(Thread.currentThread().getContextClassLoader());
    }
    return registry_;
  }

  public Object getHook(ElementName name)
  {
    return hooks_.get(name);
  }

  /**
   * Runs each declared migrator on the settings of the older install in oldInstall. A migrator
   * that fails is reported, and the others still run.
   */
  public void migrate(File oldInstall)
  {
    for (Map.Entry<String, Extension> migrator : migrators_.entrySet())
    {
      try
      {
        ((oracle.ide.migration.ExtensionMigrator)create(migrator.getValue().loader, migrator.getKey())).migrate(oldInstall);
      }
      catch (Exception e)
      {
        Logger.getLogger(migrator.getValue().getID()).log(Level.WARNING,
          "Migration by " + migrator.getKey() + " failed: " + e);
      }
    }
  }

  /** The root elements of every manifest the class loader finds, in class path order. */
  public static List<Element> readManifests(ClassLoader loader)
  {
    List<Element> manifests = new ArrayList<Element>();
    try
    {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      for (URL url : Collections.list(loader.getResources(MANIFEST)))
      {
        try (InputStream in = url.openStream())
        {
          Element root = factory.newDocumentBuilder().parse(in, url.toExternalForm()).getDocumentElement();
          root.setUserData(MANIFEST, url.toExternalForm(), null);
          manifests.add(root);
        }
      }
    }
    catch (Exception e)
    {
      throw new IllegalStateException("Cannot read the extension manifests", e);
    }
    return manifests;
  }

  /** The child elements of the element with the given local name, or all of them for null. */
  public static List<Element> children(Element parent, String name)
  {
    List<Element> children = new ArrayList<Element>();
    for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling())
      if (n instanceof Element && (name == null || name.equals(n.getLocalName())))
        children.add((Element)n);
    return children;
  }

  private static Element child(Element parent, String name)
  {
    List<Element> children = children(parent, name);
    return children.isEmpty() ? null : children.get(0);
  }

  private void load(ClassLoader loader)
  {
    List<Element> pending = readManifests(loader);
    List<Element> ordered = new ArrayList<Element>();
    Set<String> done = new HashSet<String>();
    while (!pending.isEmpty())
    {
      Element next = pending.get(0);
      for (Element m : pending)
      {
        boolean ready = true;
        for (Element r : children(m, "requires"))
          ready &= done.contains(r.getTextContent().trim());
        if (ready)
        {
          next = m;
          break;
        }
      }
      pending.remove(next);
      ordered.add(next);
      done.add(next.getAttribute("id"));
    }
    for (Element m : ordered)
      for (Element h : children(child(m, "hook-handlers"), "hook-handler"))
        hooks_.put(new ElementName(h.getAttribute("namespace"), h.getAttribute("tag-name")),
                   create(loader, h.getAttribute("handler-class")));
    for (Element m : ordered)
    {
      Extension extension = new Extension(m.getAttribute("id"), m.getAttribute("name"), loader,
                                          (String)m.getUserData(MANIFEST));
      for (Element e : children(child(m, "hooks"), null))
      {
        Object hook = hooks_.get(ElementContextImpl.nameOf(e));
        if (hook instanceof MultiDeferredElementVisitorHook)
          ((MultiDeferredElementVisitorHook)hook).hookElement(e, extension);
        else if (hook instanceof ElementVisitor)
          ElementContextImpl.visit((ElementVisitor)hook, e, null, extension);
        else
          Logger.getLogger(extension.getID()).log(Level.WARNING, "No hook for " + e.getLocalName());
      }
      for (Element g : children(child(m, "migrators"), "migrator"))
        migrators_.put(g.getTextContent().trim(), extension);
      for (Element a : children(child(m, "addins"), "addin"))
        ((oracle.ide.Addin)create(loader, a.getTextContent().trim())).initialize();
    }
  }

  /** A new instance of the named class, made with its public no-arg constructor. */
  public static Object create(ClassLoader loader, String className)
  {
    try
    {
      return Class.forName(className.trim(), true, loader).getDeclaredConstructor().newInstance();
    }
    catch (ReflectiveOperationException e)
    {
      throw new IllegalStateException("Cannot create " + className, e);
    }
  }
}

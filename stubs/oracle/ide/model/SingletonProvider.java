/*
 * Stand-in for the host IDE's API (oracle.ide.model.SingletonProvider): the host's registry of
 * service singletons. On first use it reads the <singletons> of every manifest that the thread's
 * context class loader finds, in this stand-in's own form:
 *
 *   <singletons>
 *     <singleton type="the service class" class="its implementation, with a public no-arg constructor"/>
 *   </singletons>
 *
 * find gives one instance per declared type, created on the first call, and null for a type that
 * no manifest declares.
 */
package oracle.ide.model;

import java.util.HashMap;
import java.util.Map;

import javax.ide.extension.ExtensionRegistry;

import org.w3c.dom.Element;

public final class SingletonProvider
{
  private static Map<String, String> classes_;
  private static final Map<Class<?>, Object> instances_ = new HashMap<Class<?>, Object>();

  private SingletonProvider()
  {
  }

  public static synchronized Object find(Class<?> type)
  {
    ClassLoader loader = Thread.currentThread().getContextClassLoader();
    if (classes_ == null)
    {
      classes_ = new HashMap<String, String>();
      for (Element manifest : ExtensionRegistry.readManifests(loader))
        for (Element singletons : ExtensionRegistry.children(manifest, "singletons"))
          for (Element s : ExtensionRegistry.children(singletons, "singleton"))
            classes_.put(s.getAttribute("type").trim(), s.getAttribute("class").trim());
    }
    String className = classes_.get(type.getName());
    if (className != null && !instances_.containsKey(type))
      instances_.put(type, ExtensionRegistry.create(loader, className));
    return instances_.get(type);
  }
}

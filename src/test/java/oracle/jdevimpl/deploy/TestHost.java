package oracle.jdevimpl.deploy;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

import javax.ide.extension.ExtensionRegistry;

/**
 * Starts the host stand-in on the manifests of the test class path and on the one under
 * src/test/resources/<folder>/META-INF.
 */
public final class TestHost {
  private TestHost() {
  }

  public static void start(String folder) throws Exception {
    // The trailing slash makes URLClassLoader treat the URL as a directory.
    URL extra = new File("src/test/resources/" + folder + "/").toURI().toURL();
    // The folder's META-INF manifest is found through this loader when the registry starts.
    Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[] { extra }, TestHost.class.getClassLoader()));
    ExtensionRegistry.getExtensionRegistry();
  }
}

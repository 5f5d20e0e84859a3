/*
 * Keeps one module's deploy shell, archive and archive options in a string-keyed map, each under
 * its class's full name. Callers can put other entries beside them through the map itself.
 */
package oracle.jdeveloper.deploy.common;

import java.util.HashMap;

import oracle.ide.model.Element;
import oracle.jdeveloper.deploy.Archive;
import oracle.jdeveloper.deploy.DeployShell;
import oracle.jdeveloper.deploy.jar.ArchiveOptions;
import oracle.jdeveloper.deploy.shell.ShellAdapter;

public class ModuleContext extends HashMap<String, Object> {

  protected ModuleContext() { }

  public static ModuleContext newInstance(DeployShell shell, Archive archive, ArchiveOptions options) {
    return new ModuleContext(shell, archive, options);
  }

  protected ModuleContext(DeployShell shell, Archive archive, ArchiveOptions options) {
    setDeployShell(shell);
    setArchive(archive);
    setArchiveOptions(options);
  }

  /**
   * The keys are class names, so another entry put under the same name replaces the value that the
   * typed getter reads.
   */
  private static final String DEPLOY_SHELL_KEY = DeployShell.class.getName();
  private static final String ARCHIVE_KEY = Archive.class.getName();
  private static final String ARCHIVE_OPTIONS_KEY = ArchiveOptions.class.getName();

  public DeployShell getDeployShell() {
    return (DeployShell)get(DEPLOY_SHELL_KEY);
  }

  public void setDeployShell(DeployShell shell) {
    put(DEPLOY_SHELL_KEY, shell);
  }

  public Archive getArchive() {
    return (Archive)get(Archive.class.getName());
  }

  public void setArchive(Archive archive) {
    put(ARCHIVE_KEY, archive);
  }

  public ArchiveOptions getArchiveOptions() {
    return (ArchiveOptions)get(ArchiveOptions.class.getName());
  }

  public void setArchiveOptions(ArchiveOptions archiveOptions) {
    put(ARCHIVE_OPTIONS_KEY, archiveOptions);
  }

  /**
   * When no shell was stored, getDeployShell() returns null and that null is what
   * ShellAdapter.getInstance receives.
   */
  public Element getDeployElement() {
      return ShellAdapter.getInstance(getDeployShell()).getDeployElement();
  }
}

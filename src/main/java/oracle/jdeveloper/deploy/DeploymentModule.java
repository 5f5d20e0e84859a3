package oracle.jdeveloper.deploy;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.URL;
import java.util.logging.Logger;

import oracle.javatools.data.PropertyStorage;
import oracle.jdevimpl.deploy.stripe.DeploymentModuleImpl;

/**
 * The DeploymentModule represents a deployment package. How it is
 * persisted is defined by DeploymentModuleIO instances.
 *
 * @see DeploymentModuleIO
 */
public abstract class DeploymentModule
  extends DefaultArchive
  implements PropertyStorage, Stateful {

  protected DeploymentModule() {
    // The archive is always created with fastUpdate set to false.
    super(/*fastUpdate*/false);
  }

  /**
   * Module IO names that can be passed to create and setModuleIO.
   */
  public static final String MODULEIO_FILE = "Persistence.FILE";
  public static final String MODULEIO_DIRECTORY = "Persistence.DIRECTORY";
  public static final String MODULEIO_PACKINGLIST_FILE = "Persistence.PackingList.FILE";
  public static final String MODULEIO_PACKINGLIST_DIRECTORY =
    "Persistence.PackingList.DIRECTORY";

  public static final String MODULE_ID_KEY = "MODULE_ID";

  /**
   * Creates a DeploymentModule based on the given ioModule.
   * @param ioModule the module IO name
   */
  public static DeploymentModule create(String ioModule) {
    // Creates a new module with no existing archive, no logger and no tags.
    return create(null, ioModule, null, null);
  }


  /**
   * Creates a DeploymentModule based on the given ioModule, optionally from an
   * existing archive. If initialTags is not null, the module is tagged with
   * these objects.
   *
   * @param existing may be null.
   * @param ioModule the module IO name
   * @param logger the log to use, may be null
   * @param initialTags If not null, this assigns a series of tags to the module.
   * @return the created module
   */
  public static DeploymentModule create(Archive existing, String ioModule, Logger logger, Object[] initialTags) {
    // All creation goes through DeploymentModuleImpl, including module IO lookup and tagging.
    return DeploymentModuleImpl.create(existing, ioModule, logger, initialTags);
  }

  /**
   * Creates an empty DeploymentModule based on the given ioModule.
   * To copy an existing module use {@link #create(Archive, String, Logger, Object[])}.
   * @param ioModule the module IO name
   * @param logger the log to use, may be null
   */
  public static DeploymentModule create(String ioModule, Logger logger) {
    return create(null, ioModule, logger, null);
  }

  public abstract URL getURL();

  public abstract void setURL(URL url) throws IOException;

  public abstract void setModuleIO(String moduleIONameOrDescription);

  /**
   * Returns all nested modules, if any.
   */
  public abstract DeploymentModule[] getContainedModules();

  public abstract void load() throws IOException;

  /**
   * Returns an output stream to write the given entry to.
   */
  public abstract OutputStream openOutputStream(ArchiveEntry entry) throws IOException;

  public abstract InputStream openInputStream(ArchiveEntry entry) throws IOException;

  /**
   * Close one or more streams, convenience method to close multiple streams at once
   * @see DeploymentModuleImpl#close(Object...) 
   */
  public static void close(Throwable t, Object... streams) throws Throwable 
  {
      // The given Throwable is passed along with the streams to DeploymentModuleImpl.close; this
      // variant may itself throw.
      DeploymentModuleImpl.close(t, streams);
  }
  
  /**
   * Close one or more streams, convenience method to close multiple streams at once
   * @see DeploymentModuleImpl#close(Object...) 
   */
  public static void close(Object... streams)
  {
      // This variant declares no checked exception.
      DeploymentModuleImpl.close(streams);
  }

  /**
   * Commits the changes made to this module.
   * @throws DeployException if the commit fails
   */
  public abstract void commit() throws DeployException;

  /**
   * Discards the changes made to this module.
   * @throws DeployException if the rollback fails
   */
  public abstract void rollback() throws DeployException;

  /**
   * Releases this module.
   * @throws DeployException on release fail 
   */
  public abstract void release() throws DeployException;

  public abstract void addChangeListener(DeploymentModuleListener listener);

  public abstract void removeChangeListener(DeploymentModuleListener listener);

  /**
   * Registers a factory for DeploymentModuleIO instances.
   */
  public static void addModuleIOFactory(DeploymentModuleIOFactory factory) {
    // Registration is static and so applies to every module created afterwards.
    DeploymentModuleImpl.addModuleIOFactoryImpl(factory);
  }    

  public abstract Logger getLogger();
  
  public abstract PrintWriter getPrintWriter();

  /**
   * Adds a tag to this module.
   * @param tag the tag to add
   */
  public abstract void addTag(Object tag);

  public abstract Object[] getTags();

  public abstract Object removeTag(Object object);

  public abstract DeploymentModuleIO getModuleIO();

  /**
   * Sets the id of this module.
   * @param id the module id
   */
  public abstract void setModuleId(String id);

  public abstract String getModuleId();

  /**
   * The Stateful hooks are no-ops by default; subclasses override them as needed.
   */
  @Override
  public void initializeState() throws StateException {
  }

  @Override
  public void invalidateState() throws StateException {
  }

  @Override
  public void releaseState() throws StateException {
  }
}

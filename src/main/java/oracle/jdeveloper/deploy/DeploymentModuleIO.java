package oracle.jdeveloper.deploy;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Handles the persistence of a {@link DeploymentModule} at a URL, including
 * commit, rollback and release of its resources.
 */
public interface DeploymentModuleIO
{

  /**
   * Set the archive owner instance of this module IO.
   *
   */
  public void setArchive(DeploymentModule archive) throws IOException;

  /**
   * The location used by the no-argument load().
   */
  public URL getURL();

  /**
   * Changes where this IO loads from; load(URL) reads a given URL instead.
   */
  public void setURL(URL module);

  /**
   * Loads the URL of this DeploymentModuleIO into the archive.
   */
  public void load() throws IOException;

  /**
   * Loads the URL provided into the archive.
   * 
   * @param module the URL of the archive to load
   */
  public void load(URL module) throws IOException;

  /**
   * Gets an <code>OutputStream</code> to write to a particular
   * <code>ArchiveEntry</code>
   */
  public OutputStream getOutputStream(ArchiveEntry entry)
    throws IOException;

  /**
   * Gets an <code>InputStream</code> to read from a particular
   * <code>ArchiveEntry</code>
   */
  public InputStream getInputStream(ArchiveEntry entry)
    throws IOException;

  /**
   * Commits the written data.
   */
  public void commit() throws IOException;

  /**
   * Rolls back the changes.
   */
  public void rollback() throws IOException;

  /**
   * Release any resources needed by this DeploymentModuleIO.
   */
  public void release() throws IOException;
}

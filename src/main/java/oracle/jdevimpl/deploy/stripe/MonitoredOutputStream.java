package oracle.jdevimpl.deploy.stripe;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.swing.event.ChangeListener;

/**
 * Filter stream that reports status changes to change listeners and records whether any write
 * has happened.
 */
class MonitoredOutputStream extends FilterOutputStream
  implements MonitoredStream {

  MonitoredOutputStream(OutputStream out)
  {
    super(out);
    status_.setStatus(OPEN);
  }

  /**
   * Creates a placeholder with no underlying stream; writes fail until setStreamAndStatus attaches
   * one.
   */
  MonitoredOutputStream()
  {
    this(null);
    status_.setStatus(UNDEFINED);
  }

  /**
   * Unlike the input stream, any status is accepted here, UNDEFINED included.
   */
  public void setStreamAndStatus(OutputStream out, int status)
  {
    this.out = out;
    status_.setStatus(status);
  }

  public void addChangeListener(ChangeListener listener)
  {
    listenerSupport.addListener(listener);
  }

  public void removeChangeListener(ChangeListener listener)
  {
    listenerSupport.removeListener(listener);
  }

  public int getStatus()
  {
    return status_.getStatus();
  }

  public void write(int b) throws IOException
  {
    if (!dirty_)
      dirty_ = true;
    super.write(b);
  }

  // Not quite efficient as super, but ok.
  public void write(byte[] b, int off, int len) throws IOException
  {
    if (!dirty_)
      dirty_ = true;
    out.write(b, off, len);
  }

  /**
   * Writes to the delegate directly; going through super would end in one write(int) call per
   * byte.
   */
  public void write(byte[] b) throws IOException
  {
    if (!dirty_)
      dirty_ = true;
    out.write(b, 0, b.length);
  }

  /**
   * A flush is no change; close() flushes, so a stream closed without writing stays clean.
   */
  public void flush() throws IOException
  {
    super.flush();
  }

  /**
   * Listener code that runs while CLOSED is set can throw CouchedException; an IOException inside
   * it is rethrown as itself so callers see the real IO failure.
   */
  public void close() throws IOException
  {
    // May throw IOException
    super.close();
    try {
      status_.setStatus(CLOSED);
    }
    catch (AbstractModuleIO.CouchedException e) {
      if (e.getCause() instanceof IOException)
        throw (IOException) e.getCause();
      throw e;
    }

  }

  public boolean isDirty()
  {
    return dirty_;
  }

  ListenerSupport listenerSupport = new ListenerSupport();
  StatusSupport   status_         = new StatusSupport(listenerSupport, this);
  boolean         dirty_          = false;
}

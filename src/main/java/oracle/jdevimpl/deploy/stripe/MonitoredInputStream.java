/*
 * Wraps an input stream so its holder can tell whether anything was read, skipped or reset, and
 * what lifecycle status the stream is in. Status is kept in a StatusSupport, which notifies the
 * registered ChangeListeners only when the value actually changes. A stream can be built with no
 * source and UNDEFINED status, and be given its source and OPEN status later through
 * setStreamAndStatus.
 */
package oracle.jdevimpl.deploy.stripe;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.event.ChangeListener;

import oracle.ide.util.Assert;

class MonitoredInputStream extends FilterInputStream
  implements MonitoredStream {

  MonitoredInputStream(InputStream in)
  {
    super(in);
    status_.setStatus(OPEN);
  }

  /**
   * Going through the one-argument constructor sets OPEN first, so UNDEFINED here is a real
   * change. No listener can be registered yet, so neither change reaches anyone, and the
   * underlying stream stays null until setStreamAndStatus.
   */
  MonitoredInputStream()
  {
    this(null);
    status_.setStatus(UNDEFINED);
  }

  public void setStreamAndStatus(InputStream in, int status)
  {
    // Providers such as FileInputStreamProvider treat UNDEFINED as meaning no source is attached
    // yet, so attaching a stream with that status is refused.
    Assert.check(status != UNDEFINED,
      "Cannot set UNDEFINED status on initial stream");
    this.in = in;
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

  /**
   * The flag is set before delegating, so a read that throws or returns -1 still marks the stream
   * dirty.
   */
  public int read(byte[] b, int off, int len) throws IOException
  {
    if (!dirty_)
      dirty_ = true;
    return super.read(b, off, len);
  }

  public synchronized void reset() throws IOException
  {
    if (!dirty_)
      dirty_ = true;
    super.reset();
  }

  public int read(byte[] b) throws IOException
  {
    if (!dirty_)
      dirty_ = true;
    return super.read(b);
  }

  public int read() throws IOException
  {
    if (!dirty_)
      dirty_ = true;
    return super.read();
  }

  public long skip(long n) throws IOException
  {
    if (!dirty_)
      dirty_ = true;
    return super.skip(n);
  }

  /**
   * Status becomes CLOSED only after the underlying close returns; if close throws, the status
   * stays and listeners hear nothing.
   */
  public void close() throws IOException
  {
    super.close();
    status_.setStatus(CLOSED);
  }

  public boolean isDirty()
  {
    return dirty_;
  }

  ListenerSupport        listenerSupport = new ListenerSupport();
  StatusSupport          status_         = new StatusSupport(listenerSupport,
    this);
  boolean                dirty_          = false;
}

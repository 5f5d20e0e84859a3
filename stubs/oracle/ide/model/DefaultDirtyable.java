/*
 * Stand-in for the host IDE's API (oracle.ide.model.DefaultDirtyable): a dirty flag.
 */
package oracle.ide.model;

public class DefaultDirtyable implements Dirtyable
{
  private boolean dirty_;

  public DefaultDirtyable()
  {
  }

  public boolean isDirty()
  {
    return dirty_;
  }

  public void markDirty(boolean dirty)
  {
    dirty_ = dirty;
  }
}

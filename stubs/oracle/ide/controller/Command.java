/*
 * Stand-in for the host IDE's API (oracle.ide.controller.Command): an action of the host, with the
 * context it runs in.
 */
package oracle.ide.controller;

import oracle.ide.Context;

public abstract class Command
{
  private final int id_;
  private final int type_;
  private Context context_;

  protected Command(int id, int type)
  {
    id_ = id;
    type_ = type;
  }

  public Context getContext()
  {
    return context_;
  }

  public void setContext(Context context)
  {
    context_ = context;
  }
}

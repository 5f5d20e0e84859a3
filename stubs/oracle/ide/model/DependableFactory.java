/*
 * Stand-in for the host IDE's API (oracle.ide.model.DependableFactory): the parameters a dependable factory reads from its context.
 */
package oracle.ide.model;

import oracle.ide.Context;

public class DependableFactory
{
  private DependableFactory()
  {
  }

  /** The parameters live in the context, so every Params over one context sees the same ones. */
  public static class Params
  {
    private static final String PARENT = Params.class.getName() + ".parent";
    private final Context context_;

    public Params(Context context)
    {
      context_ = context;
    }

    public Context getContext()
    {
      return context_;
    }

    /** The element the dependables are made for. */
    public Object getOrigin()
    {
      return context_.getElement();
    }

    public Element getParent()
    {
      return (Element)context_.getProperty(PARENT);
    }

    public void setParent(Element parent)
    {
      context_.setProperty(PARENT, parent);
    }
  }
}

/*
 * Stand-in for the host IDE's API (oracle.ide.model.ElementAttributes): the flags an element can carry.
 */
package oracle.ide.model;

public class ElementAttributes extends Attributes
{
  public static final Object DELETEABLE = "DELETEABLE";
  public static final Object DIRTY = "DIRTY";

  public ElementAttributes(Object flag)
  {
    super(flag);
  }
}

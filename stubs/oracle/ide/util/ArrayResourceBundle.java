/*
 * Stand-in for the host IDE's API (oracle.ide.util.ArrayResourceBundle): a resource bundle whose
 * keys are the indices of its contents array, formatted with MessageFormat.
 */
package oracle.ide.util;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.Enumeration;
import java.util.ResourceBundle;

public abstract class ArrayResourceBundle extends ResourceBundle
{
  protected abstract Object[] getContents();

  public String getStringImpl(int key)
  {
    return (String)getContents()[key];
  }

  public char getCharImpl(int key)
  {
    Object value = getContents()[key];
    return value instanceof Character ? (Character)value : value.toString().charAt(0);
  }

  public Integer getIntegerImpl(int key)
  {
    Object value = getContents()[key];
    return value instanceof Integer ? (Integer)value : Integer.valueOf(value.toString().trim());
  }

  public String formatImpl(int key, Object[] args)
  {
    return MessageFormat.format(getStringImpl(key), args);
  }

  public String formatImpl(int key, Object arg)
  {
    return formatImpl(key, new Object[] { arg });
  }

  public String formatImpl(int key, Object arg, Object arg2)
  {
    return formatImpl(key, new Object[] { arg, arg2 });
  }

  public String formatImpl(int key, Object arg, Object arg2, Object arg3)
  {
    return formatImpl(key, new Object[] { arg, arg2, arg3 });
  }

  @Override
  protected Object handleGetObject(String key)
  {
    try
    {
      int index = Integer.parseInt(key);
      Object[] contents = getContents();
      return index >= 0 && index < contents.length ? contents[index] : null;
    }
    catch (NumberFormatException e)
    {
      return null;
    }
  }

  @Override
  public Enumeration<String> getKeys()
  {
    java.util.List<String> keys = new java.util.ArrayList<String>();
    for (int i = 0; i < getContents().length; i++)
      keys.add(String.valueOf(i));
    return Collections.enumeration(keys);
  }
}

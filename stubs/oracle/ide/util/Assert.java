/*
 * Stand-in for the host IDE's API (oracle.ide.util.Assert): the host's diagnostic checks. A failed
 * check is printed to System.err and does not stop the caller.
 */
package oracle.ide.util;

import java.util.HashSet;
import java.util.Set;

public final class Assert
{
  private static final Set<String> tracking_ = new HashSet<String>();

  private Assert()
  {
  }

  public static void check(boolean condition)
  {
    check(condition, "Assertion failed");
  }

  public static void check(boolean condition, String message)
  {
    if (!condition)
      fail(message);
  }

  public static void fail(String message)
  {
    new AssertionError(message).printStackTrace();
  }

  public static void println(String message)
  {
    System.err.println(message);
  }

  public static void println(boolean condition, String message)
  {
    if (condition)
      println(message);
  }

  public static void printStackTrace()
  {
    new Throwable("Stack trace").printStackTrace();
  }

  public static void printStackTrace(Throwable t)
  {
    t.printStackTrace();
  }

  public static void printStackTrace(String message)
  {
    new Throwable(message).printStackTrace();
  }

  public static void printStackTrace(boolean condition, String message)
  {
    if (condition)
      printStackTrace(message);
  }

  public static synchronized void startTracking(String key)
  {
    tracking_.add(key);
  }

  public static synchronized void markTracking(String key)
  {
    tracking_.add(key);
  }

  public static synchronized void checkTracking(String key, Object owner)
  {
    check(tracking_.contains(key), "Not tracking " + key + " for " + owner);
  }

  public static synchronized void endTracking(String key)
  {
    tracking_.remove(key);
  }
}

/*
 * Stand-in for the host IDE's API (oracle.ide.util.Assert): the host's diagnostic checks. A failed
 * check is printed to System.err and does not stop the caller.
 */
package oracle.ide.util;

import java.util.HashMap;
import java.util.Map;

public final class Assert
{
  // Starts per key: a key stays tracked until every start has its end.
  private static final Map<String, Integer> tracking_ = new HashMap<String, Integer>();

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
    tracking_.merge(key, 1, Integer::sum);
  }

  public static synchronized void markTracking(String key)
  {
    tracking_.putIfAbsent(key, 1);
  }

  public static synchronized void checkTracking(String key, Object owner)
  {
    check(tracking_.containsKey(key), "Not tracking " + key + " for " + owner);
  }

  public static synchronized void endTracking(String key)
  {
    tracking_.computeIfPresent(key, (k, n) -> n > 1 ? n - 1 : null);
  }
}

/*
 * Stand-in for the host IDE's API (oracle.ide.performance.PerformanceLogger): times named actions
 * and logs them at FINE level.
 */
package oracle.ide.performance;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PerformanceLogger
{
  private static final PerformanceLogger instance_ = new PerformanceLogger();
  private final Map<String, Long> starts_ = new HashMap<String, Long>();

  public static PerformanceLogger get()
  {
    return instance_;
  }

  public synchronized void startTiming(String key)
  {
    starts_.put(key, System.currentTimeMillis());
  }

  public synchronized void stopTiming(String key, String message, int count)
  {
    Long start = starts_.remove(key);
    if (start != null)
      Logger.getLogger(PerformanceLogger.class.getName()).log(Level.FINE, "{0}: {1} ms ({2})",
        new Object[] { message, System.currentTimeMillis() - start, count });
  }
}

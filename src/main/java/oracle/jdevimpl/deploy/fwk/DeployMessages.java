package oracle.jdevimpl.deploy.fwk;

import java.text.DateFormat;
import java.util.Calendar;

import oracle.jdevimpl.deploy.res.FwkArb;

public class DeployMessages {
    
    /** Get message displayed after deployment has started. */
    public static String deploymentStarted() {
        return FwkArb.getString (14);
    }

    /** Get message displayed after deployment has finished*/
    public static String deploymentFinished() {
        return FwkArb.getString (16);
    }

    /** Get message displayed after deployment has been canceled*/
    public static String deploymentCanceled() {
        return FwkArb.getString (18);
    }
    
    /** Get message displayed after deployment did not complete successfully */
    public static String deploymentIncomplete() {
        return FwkArb.getString (19);
    }
    
    /** Get message displayed reporting deployment time spent */
    public static String deploymentElapsed(long ms) {
        // Rounds to the nearest second: 1499 ms gives 1, while 499 ms gives 0 and takes message 39
        // instead.
        long time = (ms + 500) / 1000; // seconds
        String elapsed;
        if (time == 0) {
            elapsed =  FwkArb.getString(39);
            return FwkArb.format (30, elapsed);
        }
        
        // Splits the seconds into hours, minutes and seconds; 3725000 ms gives 3725 s, which is 1
        // h, 2 m and 5 s.
        long h, m, s;
        m = time / 60;
        s = time - m * 60;
        h = m / 60;
        m = m - h * 60;
        
        int format;
        
        // Each unit uses a different resource when its count is exactly 1. Seconds are always
        // shown, even 0 when minutes or hours are present.
        format = s == 1 ? 36 : 35;
        String sec = FwkArb.format (format, Long.toString (s));
        String minutes = "";
        if (m > 0) {
            format = m == 1 ? 34 : 33;
            minutes = FwkArb.format (format, Long.toString (m));
        }
        
        String hours = "";
        if (h > 0) {
            format = h == 1 ? 32 : 31;
            hours = FwkArb.format (format, Long.toString(h));
        }

        String s_elapsed;
        // With hours and no minutes, the two-part form joins hours and seconds.
        if (hours.length() > 0 && minutes.length() > 0) {
            s_elapsed = FwkArb.format (38, hours, minutes, sec);
        } else if (hours.length() + minutes.length() > 0) {
            s_elapsed = FwkArb.format (37, hours + minutes, sec);
        } else {
            s_elapsed = sec;
        }
        
        return FwkArb.format (30, s_elapsed);
    }
    
    /** Get string representing current date and time */
    public static String currentDateTime() {
        // Uses the JVM's default locale and time zone.
        return DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());
    }
    
    
}

package oracle.jdevimpl.deploy.fwk;

import java.text.DateFormat;
import java.util.Calendar;

import oracle.jdevimpl.deploy.res.FwkArb;

public class DeployMessages {
    
    /** Get message displayed after deployment has started. */
    public static String deploymentStarted() {
        return FwkArb.getString (FwkArb.MSG_DEPLOYMENT_STARTED);
    }

    /** Get message displayed after deployment has finished*/
    public static String deploymentFinished() {
        return FwkArb.getString (FwkArb.MSG_DEPLOYMENT_FINISHED);
    }

    /** Get message displayed after deployment has been canceled*/
    public static String deploymentCanceled() {
        return FwkArb.getString (FwkArb.MSG_DEPLOYMENT_CANCELED);
    }
    
    /** Get message displayed after deployment did not complete successfully */
    public static String deploymentIncomplete() {
        return FwkArb.getString (FwkArb.MSG_DEPLOYMENT_INCOMPLETE);
    }
    
    /** Get message displayed reporting deployment time spent */
    public static String deploymentElapsed(long ms) {
        // Rounds to the nearest second: 1499 ms gives 1, while 499 ms gives 0 and takes message 39
        // instead.
        long time = (ms + 500) / 1000; // seconds
        String elapsed;
        if (time == 0) {
            elapsed =  FwkArb.getString(FwkArb.MSG_ELAPSED_FAST);
            return FwkArb.format (FwkArb.MSG_DEPLOYMENT_ELAPSED_TIME, elapsed);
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
        format = s == 1 ? FwkArb.MSG_ELAPSED_SECOND : FwkArb.MSG_ELAPSED_SECONDS;
        String sec = FwkArb.format (format, Long.toString (s));
        String minutes = "";
        if (m > 0) {
            format = m == 1 ? FwkArb.MSG_ELAPSED_MINUTE : FwkArb.MSG_ELAPSED_MINUTES;
            minutes = FwkArb.format (format, Long.toString (m));
        }
        
        String hours = "";
        if (h > 0) {
            format = h == 1 ? FwkArb.MSG_ELAPSED_HOUR : FwkArb.MSG_ELAPSED_HOURS;
            hours = FwkArb.format (format, Long.toString(h));
        }

        String s_elapsed;
        // With hours and no minutes, the two-part form joins hours and seconds.
        if (hours.length() > 0 && minutes.length() > 0) {
            s_elapsed = FwkArb.format (FwkArb.MSG_ELAPSED_TIME3, hours, minutes, sec);
        } else if (hours.length() + minutes.length() > 0) {
            s_elapsed = FwkArb.format (FwkArb.MSG_ELAPSED_TIME2, hours + minutes, sec);
        } else {
            s_elapsed = sec;
        }
        
        return FwkArb.format (FwkArb.MSG_DEPLOYMENT_ELAPSED_TIME, s_elapsed);
    }
    
    /** Get string representing current date and time */
    public static String currentDateTime() {
        // Uses the JVM's default locale and time zone.
        return DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());
    }
    
    
}

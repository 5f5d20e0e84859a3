package oracle.jdevimpl.deploy.logging;

import java.util.logging.ConsoleHandler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * Logger for deployment. It never logs to the console and does not
 * forward records to the parent handlers.
 *
 * Clients can redirect the logging to their own handlers by using
 * <pre>
 * Logger logger = Logger.getLogger(DeployLogger.NAME);
 * logger.setUseParentHandlers(false);
 * logger.addHandler(myHandler);
 * </pre>
 * 
 * To disable warnings, the following code can be used:
 * <pre>
 * Logger logger = Logger.getLogger(DeployLogger.NAME);
 * logger.setLevel(Level.SEVERE);
 * </pre>
 * 
 * In order to restrict the logging based upon the calling class, simply
 * configure the logger following these examples: <br>
 * <br>
 * <pre>
 * Logger logger = Logger.getLogger (DeployLogger.NAME);
 *
 * // to disable all logging output
 * logger.setLevel (Level.OFF);
 *
 * // to allow only FINE logging
 * logger.setLevel (Level.FINE);
 *
 * // to allow WARNING logging
 * logger.setLevel (Level.WARNING);
 *
 * // to inhibit logging from oracle.jdeveloper.deploy.javatransaction.impl
 * // while logging everything from oracle.jdeveloper.deploy.PlatformManager
 * logger.setLevel (Level.FINE);
 * logger.setFilter (new Filter () {
 *   public boolean isLoggable (LogRecord record) {
 *     String className = record.getSourceClassName();
 *     String fqPackageName = record.getLoggerName();
 *     String pn = className.substring (0, fqPackageName.length());
 *
 *     if ("oracle.jdeveloper.deploy.javatransaction.impl".equals (pn)) {
 *       return false;
 *     }
 *
 *     return true;
 *   }
 * });
 * </pre>
 */
public class DeployLogger extends Logger {
    public static final String NAME = "oracle.jdeveloper.deploy";

    public DeployLogger() {
        // The null second argument means no resource bundle, so messages are logged exactly as
        // given.
        super(NAME,null);

        // This console handler publishes nothing; its publish() only turns off parent forwarding
        // again each time it is called.
        addHandler(new ConsoleHandler() {
            @Override
            public void publish(LogRecord record) {
                // don't log to the console ever
                setUseParentHandlers(false);
            }
        });


        
        // don't forward records to the parent handlers
        setUseParentHandlers(false);
    }

}

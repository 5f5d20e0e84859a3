package oracle.jdevimpl.deploy.logging;

import java.io.IOException;
import java.io.OutputStream;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * Output stream that places {@link DeployLogRecord}s in the 
 * deploy log. Lines starting with "***", "&gt;&gt;&gt;", "###" or "WARNING"
 * are treated as important and log at WARNING level, lines starting with
 * "ERROR" log at SEVERE level, and all others at the current level (INFO by default).
 *
 * Deprecated: Send the log messages directly to the Java logging system
 */
@Deprecated
public class DeployLogOutputStream extends OutputStream {
    final Logger logger_;

    final byte[] buffer_ = new byte[256];
    int charCount_;

    Level currentLevel_ = Level.INFO;
    
    public DeployLogOutputStream(Logger logger) {
        logger_ = logger;
        charCount_ = 0;
    }

    public void setCurrentLevel (Level newLevel){
        this.currentLevel_ = newLevel;
    }
    
    public Level getCurrentLevel(){
        return currentLevel_;
    }

    @Override
    public void write (int b) {
        // Every byte is stored before the check, and the buffer is flushed once it is full, so the
        // index always stays within its 256 slots.
        buffer_[charCount_++] = (byte) b;
        // A record is emitted at each newline or every 256 bytes, so a longer line is split across
        // several records.
        if (charCount_ == buffer_.length || b == '\n') {
            flushBuffer();
        }
    }

    private void flushBuffer() {
        if (charCount_ == 0) {
            return;
        }
        // Bytes are decoded with the platform default charset; a multibyte character that
        // straddles a 256-byte split is decoded in two pieces.
        String msg = new String(buffer_, 0, charCount_);

        Level level;
            // The prefix test ignores case, so "warning: x" also logs at WARNING; other lines log
            // at currentLevel_.
            if (startsWith ("***", msg) || startsWith (">>>", msg) ||
                startsWith ("###", msg) || startsWith ("WARNING", msg)) { 
                level = Level.WARNING;
            }
            else if (startsWith ("ERROR", msg)) {
                level = Level.SEVERE;
            }
            else {
                level = currentLevel_;
            }
        LogRecord rc = new DeployLogRecord (level, msg);
        logger_.log (rc);

        // The count is reset only after logging, so the same bytes are not emitted twice.
        charCount_ = 0;
    }

    @Override
    public void flush() throws IOException {
        flushBuffer();
        super.flush();
    }

    @Override
    public void close() throws IOException {
        flushBuffer();
        super.close();
    }
    
    private boolean startsWith (String str, String msg) {
        // Returns false when msg is shorter than the prefix, so substring never goes out of range.
        int i = str.length();
        if (msg.length() < i) {
            return false;
        }
        
        return str.substring (0, i).toUpperCase().equals 
                    (msg.substring (0, i).toUpperCase());
    }

    /**
     * A LogRecord that determines the calling class and calling method
     * to allow for some user-friendlyness about the log display.
     * This also makes it a bit easier to restrict the logging based 
     * upon the classname, when troubleshooting.
     */
    class DeployLogRecord extends LogRecord {
        private String methodName_;
        private String className_;

        public DeployLogRecord (Level level, String msg) {
            super (level, msg);

            // now determine the caller info
            determineStackInfo();
        }

        @Override
        public String getSourceClassName() {
            return className_;
        }

        @Override
        public String getSourceMethodName() {
            return methodName_;
        }

        /**
         * Traverses the stack trace to determine  caller class and method name
         */
        void determineStackInfo () {
            //skip all the classes in this package
            String packageName = DeployLogRecord.class.getPackage().getName();
            // The stack is walked from the innermost frame outward, and the first frame outside
            // this package, java.* and sun.* is reported as the caller.
            for (StackTraceElement ste : new Throwable().getStackTrace()) {
                String cn = ste.getClassName();
                //skip java.* or sun.* classes
                if (!(cn.startsWith (packageName) ||
                      cn.startsWith ("java.") ||
                      cn.startsWith ("sun."))
                ) {
                      className_ = ste.getClassName();
                      methodName_ = ste.getMethodName();    
                      return;
                }
            }
            // Used when every frame belongs to a skipped package.
            className_ = "<unknown>";
            methodName_ = "<unknown>";
         }
     }
}

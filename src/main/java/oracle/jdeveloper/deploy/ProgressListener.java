/*
 * Receives progress events through its single handleEvent callback.
 */
package oracle.jdeveloper.deploy;

public interface ProgressListener
{    
    public void handleEvent(ProgressEvent event);
}

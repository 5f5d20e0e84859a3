/*
 * A progress event; the three constants give types for start, finish and exception events, and the
 * constructor passes source and type to the base class.
 */
package oracle.jdeveloper.deploy;

public class ProgressEvent extends ProgressEventBase
{
    public static final Object EXCEPTION_EVENT_TYPE = "ExceptionEventType";
    public static final Object FINISH_EVENT_TYPE = "FinishEventType";
    public static final Object START_EVENT_TYPE = "StartEventType";

    public ProgressEvent(Object source,Object type)
    {
        super(source,type);
    }
}

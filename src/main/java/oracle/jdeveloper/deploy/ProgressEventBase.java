/*
 * A progress event with a source, a type fixed at construction and a data payload that can be set
 * later; the four public constants give string values for that type.
 */
package oracle.jdeveloper.deploy;

import java.util.EventObject;

public class ProgressEventBase extends EventObject {

    public static final Object START_EVENT_TYPE = "StartEventType";
    public static final Object EXCEPTION_EVENT_TYPE = "ExceptionEventType";
    public static final Object FINISH_EVENT_TYPE = "FinishEventType";
    public static final Object MESSAGE_EVENT_TYPE = "MessageEventType";

    private Object _type;
    
    /**
     * Null until setData is called.
     */
    private Object _data;

    public ProgressEventBase(Object source, Object type) {
        super(source);
        _type = type;
    }
   

    public Object getType() {
        return _type;
    }


    public Object getData() {
        return _data;
    }

    public void setData(Object data) {
        _data = data;
    }
}

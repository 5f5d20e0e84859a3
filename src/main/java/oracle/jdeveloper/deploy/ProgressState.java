/*
 * Defines the progress states a Runnable can report as shared constant objects. Each constant is
 * built by its own private factory method, which returns a descriptive string.
 */
package oracle.jdeveloper.deploy;

/**
 * Progress states for a Runnable.
 */
public interface ProgressState {

    /**
     * Typed as Object rather than String, so code holding a state sees only Object methods such as
     * equals and toString unless it casts.
     */
    public static final Object UNDEFINED =
        createUndefined();

    public static final Object RUNNING =
        createRunning();

    public static final Object CANCELLING =
        createCancelling();

    public static final Object FINISHED =
        createFinished();

    public static final Object FINISHED_WITH_EXCEPTION =
        createFinishedWithException();

    private static Object createUndefined()
    { return "Undefined"; }

    private static Object createRunning()
    { return "Running"; }

    private static Object createCancelling()
    { return "Cancelling"; }

    private static Object createFinished()
    { return "Finished"; }

    private static Object createFinishedWithException()
    { return "FinishedWithException"; }

}

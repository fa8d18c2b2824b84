package app.exception;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Catch Utilities
 */
public class ExceptionUtils {
    /**
     * Checks if the RuntimeException originated from any of the provided
     * exceptions
     *
     * @param t       The Exception
     * @param matches Exceptions to look for
     */
    public static boolean isCausedBy(Exception t,
                                     Class<? extends Exception>... matches) {
        // The walk starts at the cause, so t itself is never matched. Throwable.getCause returns
        // null for a self-cause, which ends the loop.
        for (Throwable throwable = t.getCause(); throwable != null; throwable = throwable
                .getCause()) {
            for (Class<? extends Exception> match : matches) {
                if (match.isInstance(throwable)) {
                    return true;
                }
            }
        }

        // An empty matches list always lands here.
        return false;
    }

    /**
     * Gets the full text of stacktrace of this exception
     */
    public static String getStackTraceText(Exception t) {
        StringWriter errors = new StringWriter();
        // The text includes cause and suppressed traces as printStackTrace writes them.
        t.printStackTrace(new PrintWriter(errors));
        return errors.toString();
    }

    /**
     * Converts the regular Exception into a RuntimeException. If t is already a
     * RuntimeException, it will be returned immediately.
     */
    public static RuntimeException toRuntimeException(Exception t) {
        // The original stays as the cause, so isCausedBy can still find it.
        return t instanceof RuntimeException ? (RuntimeException) t
                : new RuntimeException(t);
    }
}

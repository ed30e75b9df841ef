/*
 * Static helpers that throw NullPointerException for null arguments, compare two values with null
 * handled, and join a prefix to a value. Each helper that throws first cuts its own class's frames
 * from the stack trace, so the trace starts at the caller.
 */
package runtime.support;

import java.util.Arrays;

public final class NullChecks {
    public static void checkNotNull(Object pointer, String errMessage) {
        if (pointer != null) return;
        NullPointerException npe = new NullPointerException(errMessage + " must not be null");
        sanitizeStackTrace(npe);
        throw npe;
    }

    public static void checkParameterNotNull(Object param, String errMessage) {
        if (param != null) return;
        // The class and method named in the message come from index 4 of the current thread's
        // stack. This depends on the exact number of calls between the checked method and here.
        StackTraceElement element = Thread.currentThread().getStackTrace()[4];
        NullPointerException npe = new NullPointerException("Parameter specified as non-null is null: method "
                + element.getClassName() + "." + element.getMethodName() + ", parameter " + errMessage);
        sanitizeStackTrace(npe);
        throw npe;
    }

    public static boolean areEqual(Object first, Object second) {
        // Two nulls are equal and a null never equals a non-null; otherwise first.equals decides.
        return first == null ? second == null : first.equals(second);
    }

    public static void requireNotNull(Object arg) {
        if (arg != null) return;
        NullPointerException exception = new NullPointerException();
        sanitizeStackTrace(exception);
        throw exception;
    }

    // Drops all frames up to and including the last one that belongs to this class.
    public static void sanitizeStackTrace(java.lang.RuntimeException exception) {
        String nullChecklClassName = NullChecks.class.getName();
        StackTraceElement[] stackTrace = exception.getStackTrace();
        int length = stackTrace.length;
        int lastIntrinsic = -1;
        // If frames 0 and 1 belong to this class, lastIntrinsic ends at 1 and frames from index 2
        // are kept. If no frame belongs to it, -1 keeps the whole trace.
        for (int index = 0; index < length; index++)
            if (nullChecklClassName.equals(stackTrace[index].getClassName())) lastIntrinsic = index;
        exception.setStackTrace(Arrays.copyOfRange(stackTrace, lastIntrinsic + 1, length));
    }

    public static String concatString(Object value, String prefix) {
        // A null value becomes the text null through string concatenation.
        return prefix + value;
    }
}

/*
 * Stands in for the djinni support library bundled with the Scandit SDK (not served): the outcome
 * of a native call, either a result or an error.
 */
package com.snapchat.djinni;

/** Holds either a result or an error. */
public final class Outcome {
    /** Maps a delivered result to the next value. */
    public interface ResultHandler {
        Object apply(Object value);
    }

    /** Maps a delivered error to the next value. */
    public interface ErrorHandler {
        Object apply(Object value);
    }

    public final Object result;
    public final Object error;

    private Outcome(Object result, Object error) {
        this.result = result;
        this.error = error;
    }

    /** An outcome holding the result value. */
    public static Outcome fromResult(Object result) {
        return new Outcome(result, null);
    }

    /** An outcome holding the error value. */
    public static Outcome fromError(Object error) {
        return new Outcome(null, error);
    }
}

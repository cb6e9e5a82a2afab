/*
 * Stands in for the Scandit data capture SDK's native-call layer (not served): the outcome of a
 * native call, either a result or an error.
 */
package com.scandit.djinni;

/** Holds either a result or an error. */
public final class ResultOrError {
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

    private ResultOrError(Object result, Object error) {
        this.result = result;
        this.error = error;
    }

    /** An outcome holding the result value. */
    public static ResultOrError ofResult(Object result) {
        return new ResultOrError(result, null);
    }

    /** An outcome holding the error value. */
    public static ResultOrError ofError(Object error) {
        return new ResultOrError(null, error);
    }

    /** The result held by an outcome; null when it holds an error. */
    public static Object resultOf(Object outcome) {
        return ((ResultOrError) outcome).result;
    }
}

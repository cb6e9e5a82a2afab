package app.coroutine;

import com.scandit.datacapture.core.internal.sdk.common.async.NativeWrappedFuture;

/**
 * Callbacks on native futures.
 */
public final class FutureUtils {
    private FutureUtils() {
    }

    /** Runs the callback once the future completes, with a value or with an error. */
    public static void whenComplete(NativeWrappedFuture future, Runnable callback) {
        future.whenComplete((value, error) -> callback.run());
    }

    /**
     * Tells the promise the outcome once the future completes: promise.held, a one-argument function,
     * gets true on success and false on error. A null promise is told nothing.
     */
    public static void addCallback(NativeWrappedFuture future, androidx.fragment.app.ObjectHolder promise) {
        future.whenComplete((value, error) -> {
            if (promise != null && promise.held instanceof kotlin.jvm.functions.Function1) {
                ((kotlin.jvm.functions.Function1) promise.held).invoke(error == null);
            }
        });
    }
}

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
}

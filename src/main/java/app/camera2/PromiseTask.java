package app.camera2;

import com.scandit.datacapture.core.internal.sdk.common.async.NativeWrappedPromise;

/** Kind 1 settles the promise as done, unless it is already settled; other kinds settle it as failed. */
public final class PromiseTask implements Runnable {
    public final NativeWrappedPromise promise;
    public final int kind;

    public PromiseTask(NativeWrappedPromise promise, int kind) {
        this.promise = promise;
        this.kind = kind;
    }

    @Override
    public void run() {
        synchronized (promise) {
            if (promise.hasValue()) {
                return;
            }
            if (kind == 1) {
                promise.setValue();
            } else {
                promise.setError();
            }
        }
    }
}

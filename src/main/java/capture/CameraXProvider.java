package capture;

import com.google.common.util.concurrent.ListenableFuture;

/** A camera system being set up; future completes when it is ready. */
public final class CameraXProvider {
    public final ListenableFuture future;

    public CameraXProvider(ListenableFuture future) {
        this.future = future;
    }
}

package capture;

import kotlin.Lazy;

/**
 * A barcode capture session as listeners see it; its data is built on first read.
 */
public final class CaptureSession {
    public final Lazy lazyData;

    public CaptureSession(Lazy lazyData) {
        this.lazyData = lazyData;
    }
}

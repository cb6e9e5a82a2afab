package capture;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The barcode capture mode: its native capture, and the listeners told about what it recognises.
 */
public final class CaptureMode {
    public final CaptureImpl impl;
    public final CopyOnWriteArraySet<CaptureListener> listeners = new CopyOnWriteArraySet<>();

    public CaptureMode(Object nativeCapture) {
        this.impl = new CaptureImpl(nativeCapture);
    }
}

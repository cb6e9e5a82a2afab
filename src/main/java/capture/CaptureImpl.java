package capture;

/**
 * The native side of a barcode capture mode.
 */
public final class CaptureImpl {
    /** The native barcode capture. */
    public final Object nativeCapture;

    public CaptureImpl(Object nativeCapture) {
        this.nativeCapture = nativeCapture;
    }
}

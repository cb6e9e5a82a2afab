package T3;

/**
 * The app's barcode capture: capture wraps the native capture mode.
 */
public final class BarcodeCapture {
    public final O6.NativeWrapper capture;

    public BarcodeCapture(O6.NativeWrapper nativeCapture) {
        this.capture = nativeCapture;
    }
}

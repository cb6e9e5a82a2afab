package T3;

/**
 * The app's barcode capture: b wraps the native capture mode.
 */
public final class c_2 {
    public final O6.o_2 b;

    public c_2(O6.o_2 nativeCapture) {
        this.b = nativeCapture;
    }
}

package O6;

/**
 * Wraps a native object for the app: B is the native object and C the cache of wrappers made
 * for the objects it hands out.
 */
public final class o_2 {
    public final Object B;
    public final E5.a_2 C = new E5.a_2();

    public o_2(Object nativeObject) {
        this.B = nativeObject;
    }
}

package O6;

/**
 * Wraps a native object for the app: nativeObject is the native object and wrappers the cache of wrappers made
 * for the objects it hands out.
 */
public final class NativeWrapper {
    public final Object nativeObject;
    public final E5.WrapperCache wrappers = new E5.WrapperCache();

    public NativeWrapper(Object nativeObject) {
        this.nativeObject = nativeObject;
    }
}

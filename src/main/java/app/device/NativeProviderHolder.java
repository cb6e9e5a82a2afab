package app.device;

import kotlin.Lazy;
import kotlin.LazyKt;

/** The shared NativeProvider, made on first use. */
public final class NativeProviderHolder {
    public static final Lazy lazyProvider = LazyKt.lazy(NativeProvider::new);

    private NativeProviderHolder() {
    }
}

package app.bridge;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.reflect.KClass;

/**
 * The app-wide bridge to native objects. It keeps, per native class, the app wrapper made for each
 * native object, so one native object always gets the same wrapper.
 */
public final class NativeBridgeHolder {
    public static final NativeBridgeHolder bridge = new NativeBridgeHolder();

    private final Map<KClass<?>, Map<Object, Object>> caches = new ConcurrentHashMap<>();

    private NativeBridgeHolder() {
    }

    /** The wrapper cache of one native class, keyed by native object. */
    public Map<Object, Object> cacheFor(KClass<?> nativeClass) {
        Map<Object, Object> cache = caches.get(nativeClass);
        if (cache == null) {
            caches.putIfAbsent(nativeClass, new ConcurrentHashMap<>());
            cache = caches.get(nativeClass);
        }
        return cache;
    }
}

package E5;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import kotlin.reflect.KClass;

/**
 * Caches wrappers by the type of the object they wrap: mapFor(type) gives the map, from object to its
 * wrapper, for that type.
 */
public final class WrapperCache {
    private final ConcurrentMap<KClass, ConcurrentMap> maps = new ConcurrentHashMap<>();

    public ConcurrentMap mapFor(KClass type) {
        ConcurrentMap map = maps.get(type);
        if (map == null) {
            map = new ConcurrentHashMap();
            ConcurrentMap existing = maps.putIfAbsent(type, map);
            if (existing != null) {
                map = existing;
            }
        }
        return map;
    }
}

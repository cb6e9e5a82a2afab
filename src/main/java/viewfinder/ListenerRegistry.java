package viewfinder;

import android.util.ArrayMap;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The registered component listeners, and for each one the entry it was registered with.
 */
public final class ListenerRegistry {
    public final Set listeners = new HashSet();
    public final Map entries = new ArrayMap();
}

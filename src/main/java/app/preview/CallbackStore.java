package app.preview;

import android.util.ArrayMap;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The registered availability callbacks and, for each one, the executor it runs on.
 */
public final class CallbackStore {
    public final Set callbacks = new HashSet();
    public final Map executors = new ArrayMap();
}

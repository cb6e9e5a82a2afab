package app.storage;

import java.util.HashMap;

/**
 * Custom keys and their values, in the order-free map entries.
 */
public final class KeyMap {
    public final HashMap entries = new HashMap();
}

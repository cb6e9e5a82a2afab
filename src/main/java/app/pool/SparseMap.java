package app.pool;

import android.util.SparseArray;

/** A map from int keys to values. */
public final class SparseMap extends SparseArray<Object> {
    public SparseMap(int initialCapacity) {
        super(initialCapacity);
    }
}

package androidx.emoji2.text;

import android.util.SparseArray;

/**
 * A node of the emoji lookup tree: children are keyed by code point, and the node reached by an
 * entry's last code point holds the entry.
 */
public final class o_2 {
    public final SparseArray<o_2> children;
    public k_2 entry;

    public o_2(int capacity) {
        this.children = new SparseArray<>(capacity);
    }

    /** Adds the entry's code points start..end (inclusive) below this node. */
    public void a(k_2 metadata, int start, int end) {
        int codepoint = metadata.codepointAt(start);
        o_2 child = children.get(codepoint);
        if (child == null) {
            child = new o_2(1);
            children.put(codepoint, child);
        }
        if (end > start) {
            child.a(metadata, start + 1, end);
        } else {
            child.entry = metadata;
        }
    }
}

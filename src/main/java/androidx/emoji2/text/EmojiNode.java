package androidx.emoji2.text;

import android.util.SparseArray;

/**
 * A node of the emoji lookup tree: children are keyed by code point, and the node reached by an
 * entry's last code point holds the entry.
 */
public final class EmojiNode {
    public final SparseArray<EmojiNode> children;
    public EmojiMetadata entry;

    public EmojiNode(int capacity) {
        this.children = new SparseArray<>(capacity);
    }

    /** Adds the entry's code points start..end (inclusive) below this node. */
    public void put(EmojiMetadata metadata, int start, int end) {
        int codepoint = metadata.codepointAt(start);
        EmojiNode child = children.get(codepoint);
        if (child == null) {
            child = new EmojiNode(1);
            children.put(codepoint, child);
        }
        if (end > start) {
            child.put(metadata, start + 1, end);
        } else {
            child.entry = metadata;
        }
    }
}

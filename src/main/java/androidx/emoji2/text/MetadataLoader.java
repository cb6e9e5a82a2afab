package androidx.emoji2.text;

import app.support.LoadCallback;

/**
 * Loads emoji metadata and tells the callback once it has loaded or failed.
 */
public interface MetadataLoader {
    void load(LoadCallback callback);
}

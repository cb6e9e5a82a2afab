package app.emoji;

import androidx.emoji2.text.g_2;

/**
 * An emoji configuration backed by a downloadable font; metadataLoader loads its metadata.
 */
public final class EmojiFontConfig {
    public final g_2 metadataLoader;

    public EmojiFontConfig(g_2 metadataLoader) {
        this.metadataLoader = metadataLoader;
    }
}

package app.emoji;

import androidx.emoji2.text.MetadataLoader;

/**
 * An emoji configuration backed by a downloadable font; metadataLoader loads its metadata.
 */
public final class EmojiFontConfig {
    public final MetadataLoader metadataLoader;

    public EmojiFontConfig(MetadataLoader metadataLoader) {
        this.metadataLoader = metadataLoader;
    }
}

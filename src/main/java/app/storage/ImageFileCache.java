package app.storage;

import app.callback.ResultSource;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A store kept in one file, which fileSource gives. At most one store may be active per file:
 * activeFiles holds the paths in use, guarded by lock.
 */
public final class ImageFileCache {
    public static final Object lock = new Object();
    public static final Set<String> activeFiles = new LinkedHashSet<>();

    public final ResultSource fileSource;

    public ImageFileCache(ResultSource fileSource) {
        this.fileSource = fileSource;
    }
}

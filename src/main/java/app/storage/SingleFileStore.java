package app.storage;

import app.callback.ResultSource;

import channel.ResultSink;

import java.io.File;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A store kept in one file, which fileSource gives. At most one store may be active per file:
 * activeFiles holds the paths in use, guarded by lock. resultSink holds the store's latest state.
 */
public final class SingleFileStore {
    public static final Object lock = new Object();
    public static final Set<String> activeFiles = new LinkedHashSet<>();

    public final ResultSource fileSource;
    public final ResultSink resultSink = new ResultSink();

    public SingleFileStore(ResultSource fileSource) {
        this.fileSource = fileSource;
    }

    /** The store's file, as fileSource gives it. */
    public File getFile() {
        return (File) fileSource.get();
    }
}

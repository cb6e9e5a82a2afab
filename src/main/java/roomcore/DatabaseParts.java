package roomcore;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;

import jobs.TaskScope;
import valmeMex.valmeMex.FileStorage.StorageUploadSessionDataBase_Impl;

/**
 * The per-database parts that transaction work uses: the connection manager, the change tracker
 * and the scope background refreshes run in (one daemon thread). Made on first use.
 */
public final class DatabaseParts {
    private static final Map<StorageUploadSessionDataBase_Impl, DatabaseParts> PARTS = new WeakHashMap<>();

    public final ConnectionManager connectionManager;
    public final ChangeTracker tracker;
    public final TaskScope scope;

    private DatabaseParts(StorageUploadSessionDataBase_Impl database) {
        this.connectionManager = new ConnectionManager(new SqliteSessionPool(database));
        this.tracker = new ChangeTracker(database, () -> { }, () -> { });
        this.scope = new TaskScope(Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "upload-session-db");
            thread.setDaemon(true);
            return thread;
        }));
    }

    public static synchronized DatabaseParts of(StorageUploadSessionDataBase_Impl database) {
        DatabaseParts parts = PARTS.get(database);
        if (parts == null) {
            parts = new DatabaseParts(database);
            PARTS.put(database, parts);
        }
        return parts;
    }
}

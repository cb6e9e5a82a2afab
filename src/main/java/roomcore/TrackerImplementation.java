package roomcore;

import java.util.concurrent.atomic.AtomicBoolean;

import basics.VoidResult;
import continuations.Resumable;
import valmeMex.valmeMex.FileStorage.StorageUploadSessionDataBase_Impl;

/**
 * The change tracker's state: pendingRefresh is set while a refresh of the observers is scheduled.
 * No table is observed, so there are no change triggers to keep in sync.
 */
public final class TrackerImplementation {
    public final StorageUploadSessionDataBase_Impl database;
    public final AtomicBoolean pendingRefresh = new AtomicBoolean(false);
    /** Whether the modification log is a temporary table. */
    public final boolean tempTableLog = true;
    /** The observed tables' state: logCreated is set once the log exists, under the lock. */
    public final TableStates tableStates = new TableStates();

    public static final class TableStates {
        public boolean logCreated;
        public final java.util.concurrent.locks.ReentrantLock lock = new java.util.concurrent.locks.ReentrantLock();
    }

    public TrackerImplementation(StorageUploadSessionDataBase_Impl database) {
        this.database = database;
    }

    /** Brings the change triggers in line with the observed tables (none): returns at once. */
    public Object syncTriggers(Resumable continuation) {
        return VoidResult.INSTANCE;
    }
}

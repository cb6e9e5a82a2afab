package roomcore;

import valmeMex.valmeMex.FileStorage.StorageUploadSessionDataBase_Impl;

/**
 * Tracks writes to a database so its observers can be refreshed after each outermost write
 * transaction; the two callbacks run when a refresh is scheduled and when it is done.
 */
public final class ChangeTracker {
    public final StorageUploadSessionDataBase_Impl database;
    public final TrackerImplementation implementation;
    public final Runnable onRefreshScheduled;
    public final Runnable onRefreshCompleted;
    /** Guards instanceClient. */
    public final Object clientLock = new Object();
    /** The client told of this database's changes in other instances, with the database's name; none here. */
    public InstanceClient instanceClient;
    public String databaseName;

    public ChangeTracker(StorageUploadSessionDataBase_Impl database, Runnable onRefreshScheduled, Runnable onRefreshCompleted) {
        this.database = database;
        this.implementation = new TrackerImplementation(database);
        this.onRefreshScheduled = onRefreshScheduled;
        this.onRefreshCompleted = onRefreshCompleted;
    }
}

package app.data;

/**
 * One stored row, bound to columns 1 to 9 in field order: the columns of an upload session
 * (token, creationTimeStamp, url, status, appGuid, sessionUri, localPath, hasAutomaticUpdate,
 * bucketLocation) under the names the insert binder reads.
 */
public final class TrackRecord {
    public String id;
    public long timestamp;
    public String title;
    public String description;
    public String category;
    public String status;
    public String note;
    public boolean synced;
    public Object payload;

    /** The row of an upload session, its bucket location stored by name. */
    public static TrackRecord of(app.runtime.StorageUploadSession session) {
        TrackRecord record = new TrackRecord();
        record.id = session.token;
        record.timestamp = session.creationTimeStamp;
        record.title = session.url;
        record.description = session.status;
        record.category = session.appGuid;
        record.status = session.sessionUri;
        record.note = session.localPath;
        record.synced = session.hasAutomaticUpdate;
        record.payload = app.mode.ScanModeStore.nameOf(session.bucketLocation);
        return record;
    }
}

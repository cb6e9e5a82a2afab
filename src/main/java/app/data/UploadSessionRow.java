package app.data;

/**
 * One stored row, bound to columns 1 to 9 in field order: the columns of an upload session
 * (token, creationTimeStamp, url, status, appGuid, sessionUri, localPath, hasAutomaticUpdate,
 * bucketLocation) under the names the insert binder reads.
 */
public final class UploadSessionRow {
    public String token;
    public long creationTimeStamp;
    public String url;
    public String status;
    public String appGuid;
    public String sessionUri;
    public String localPath;
    public boolean hasAutomaticUpdate;
    public Object bucketLocation;

    /** The row of an upload session, its bucket location stored by name. */
    public static UploadSessionRow of(app.runtime.StorageUploadSession session) {
        UploadSessionRow record = new UploadSessionRow();
        record.token = session.token;
        record.creationTimeStamp = session.creationTimeStamp;
        record.url = session.url;
        record.status = session.status;
        record.appGuid = session.appGuid;
        record.sessionUri = session.sessionUri;
        record.localPath = session.localPath;
        record.hasAutomaticUpdate = session.hasAutomaticUpdate;
        record.bucketLocation = app.mode.BucketLocations.nameOf(session.bucketLocation);
        return record;
    }
}

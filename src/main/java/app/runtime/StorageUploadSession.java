package app.runtime;

import app.mode.ScanModeStore;

/**
 * One row of storage_upload_session_table. Every query shown selects the row by token.
 */
public final class StorageUploadSession {
    public final String token;
    public long creationTimeStamp;
    public String url;
    public String status;
    public String appGuid;
    public String sessionUri;
    public String localPath;
    public boolean hasAutomaticUpdate;
    public int bucketLocation;

    public StorageUploadSession(String str) {
        this.token = str;
        // Set at construction; rows read back from the database overwrite it with the stored
        // value.
        this.creationTimeStamp = System.currentTimeMillis();
    }

    @Override
    public final String toString() {
        StringBuilder sb2 = new StringBuilder("StorageUploadSession{token='");
        sb2.append(this.token);
        sb2.append("'creationTimeStamp='");
        sb2.append(this.creationTimeStamp);
        sb2.append("', url='");
        sb2.append(this.url);
        sb2.append("', status='");
        sb2.append(this.status);
        sb2.append("', appGuid='");
        sb2.append(this.appGuid);
        sb2.append("', sessionUri='");
        sb2.append(this.sessionUri);
        sb2.append("', localPath='");
        sb2.append(this.localPath);
        sb2.append("', hasAutomaticUpdate=");
        sb2.append(this.hasAutomaticUpdate);
        sb2.append(", bucketLocation=");
        // Prints the bucket by its ScanModeStore name rather than the raw int.
        sb2.append(ScanModeStore.nameOf(this.bucketLocation));
        sb2.append('}');
        return sb2.toString();
    }
}

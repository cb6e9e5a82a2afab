/*
 * The mutable in-memory form of one row of storage_upload_session_table. The token is fixed when
 * the object is made; the other fields are filled by processFile or by SessionDaoAction.readAll.
 * toString renders every field, with the bucket given by name.
 */
package app.runtime;

import app.mode.BucketLocations;

public final class StorageUploadSession {
    public final String token;
    /**
     * Milliseconds since the epoch.
     */
    public long creationTimeStamp;
    public String url;
    /**
     * The code here uses the values "idle" and "in_process".
     */
    public String status;
    public String appGuid;
    public String sessionUri;
    public String localPath;
    public boolean hasAutomaticUpdate;
    /**
     * uploadFile accepts only 1, 2 or 3.
     */
    public int bucketLocation;

    public StorageUploadSession(String token) {
        this.token = token;
        // Rows read from the table overwrite this default with the stored time.
        this.creationTimeStamp = System.currentTimeMillis();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("StorageUploadSession{token='");
        sb.append(this.token);
        sb.append("'creationTimeStamp='");
        sb.append(this.creationTimeStamp);
        sb.append("', url='");
        sb.append(this.url);
        sb.append("', status='");
        sb.append(this.status);
        sb.append("', appGuid='");
        sb.append(this.appGuid);
        sb.append("', sessionUri='");
        sb.append(this.sessionUri);
        sb.append("', localPath='");
        sb.append(this.localPath);
        sb.append("', hasAutomaticUpdate=");
        sb.append(this.hasAutomaticUpdate);
        sb.append(", bucketLocation=");
        // Prints the bucket by its BucketLocations name rather than the raw int.
        sb.append(BucketLocations.nameOf(this.bucketLocation));
        sb.append('}');
        return sb.toString();
    }
}

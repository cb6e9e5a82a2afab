package app.auth;

/**
 * One row of CachedFilesForTemplate: a url cached for a template, the downloaded file (null until
 * downloaded) and its MIME type, and when the row was marked for deletion (null if it isn't).
 */
public final class CachedFileEntry {
    public final long id;
    public final String url;
    public String mimeType;
    public String fileName;
    public Long deletionTimeStamp;

    public CachedFileEntry(long id, String url, String mimeType, String fileName, Long deletionTimeStamp) {
        this.id = id;
        this.url = url;
        this.mimeType = mimeType;
        this.fileName = fileName;
        this.deletionTimeStamp = deletionTimeStamp;
    }

    public boolean isMarkedForDeletion() {
        return deletionTimeStamp != null;
    }
}

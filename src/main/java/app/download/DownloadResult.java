package app.download;

/**
 * The outcome of one file download: status 1 is success, 2 failure; on success the file's path
 * and mime type.
 */
public final class DownloadResult {
    public final int status;
    public final String mimeType;
    public final String url;
    public final String path;

    public DownloadResult(int status, String mimeType, String url, String path) {
        this.status = status;
        this.mimeType = mimeType;
        this.url = url;
        this.path = path;
    }
}

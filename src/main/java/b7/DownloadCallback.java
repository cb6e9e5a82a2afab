package b7;

import app.download.DownloadResult;

/**
 * Receives the outcome of a file download.
 */
public interface DownloadCallback {
    void onDownloadResult(DownloadResult result);
}

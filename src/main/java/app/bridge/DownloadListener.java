/*
 * Declares a single callback that receives a finished download's DownloadResult.
 */
package app.bridge;

import app.download.DownloadResult;

public interface DownloadListener {
    void onResult(DownloadResult result);
}

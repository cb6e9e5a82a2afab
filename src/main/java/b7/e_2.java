package b7;

import app.download.DownloadResult;

/**
 * Receives the outcome of a file download.
 */
public interface e_2 {
    void f(DownloadResult result);
}

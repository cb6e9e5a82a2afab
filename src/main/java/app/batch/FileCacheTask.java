package app.batch;

import app.scan.EvaluateJsTask;
import app.scan.JeeneeAndroidBridge;

import valmeMex.valmeMex.activities.MainActivity;

/**
 * Caches the files of one template for offline use (cacheFilesArray), with the page's session
 * cookie; when all are done, the page's callback script runs.
 */
public final class FileCacheTask implements Runnable {
    public final JeeneeAndroidBridge bridge;
    public final String[] urls;
    public final String templateId;
    public final String callback;
    public final int kind;

    public FileCacheTask(JeeneeAndroidBridge bridge, String[] urls, String templateId, String callback, int kind) {
        this.bridge = bridge;
        this.urls = urls;
        this.templateId = templateId;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        MainActivity activity = this.bridge.activity;
        activity.fileCache.cacheFiles(this.templateId, activity.getSessionToken(), this.urls,
                new EvaluateJsTask(this.bridge, this.callback, 0));
    }
}

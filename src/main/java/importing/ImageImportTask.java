package importing;

import android.net.Uri;

import app.auth.ImageSaveTask;
import app.coroutine.PathUtils;

import helpers.FilePaths;

/**
 * Imports one picked image into the app's folder (named after the file name of its Uri, the place
 * where ImageStorage.getSavedFile looks for it), downsampled by the given sample size. The caller
 * raises ImageStorage.pendingSaves before queueing it; the save lowers it when done.
 */
public final class ImageImportTask implements Runnable {
    public final String targetDir;
    public final Uri uri;
    public final int sampleSize;

    public ImageImportTask(String targetDir, Uri uri, int sampleSize) {
        this.targetDir = targetDir;
        this.uri = uri;
        this.sampleSize = sampleSize;
    }

    @Override
    public void run() {
        String targetPath = PathUtils.resolvePath(this.targetDir, FilePaths.getFileNameFromUri(this.uri));
        new ImageSaveTask(this.sampleSize, null, targetPath, this.uri.toString(), false).run();
    }
}

/*
 * A success listener that compares the local file's length with the snapshot's totalBytes and
 * reports when the local file is under half that size. It then posts a TaskDispatcher carrying
 * itself, whether or not a report was made.
 */
package app.runtime;

import app.async.SuccessListener;

import app.coroutine.ErrorLogger;
import app.coroutine.TaskPoster;

import app.dispatch.TaskDispatcher;

import app.storage.StorageRef;
import app.storage.UploadSnapshot;

import java.io.File;

public final class UploadSizeCheck implements SuccessListener {
    public final String token;
    public final File file;
    public final StorageRef reference;

    public UploadSizeCheck(String token, File file, StorageRef reference) {
        this.token = token;
        this.file = file;
        this.reference = reference;
    }

    @Override
    public final void onResult(Object result) {
        UploadSnapshot snap = (UploadSnapshot) result;
        // Ratio of the local file size to the size reported for the upload
        float ratio = ((float) this.file.length()) / ((float) snap.totalBytes);
        if (ratio < 0.5f) {
            ErrorLogger.report(new Throwable("Image log: Suspicious drop in image size after uploading to Firebase"));
        }
        // The dispatcher is posted whether or not a report was made.
        TaskPoster.post(new TaskDispatcher(8, this));
    }
}

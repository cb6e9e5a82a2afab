/*
 * A failure listener that uploadFile attaches, holding that call's arguments so the upload can be
 * rebuilt later. On failure it posts a TaskRunnable carrying itself and the exception instead of
 * acting directly; SessionRunnable later reads these fields.
 */
package app.runtime;

import com.google.android.gms.tasks.OnFailureListener;

import app.coroutine.TaskPoster;

import app.dispatch.TaskRunnable;

import java.io.File;

public final class UploadFailureCallback implements OnFailureListener {
    public final StorageUploadManager owner;
    public final String token;
    /**
     * Holds uploadFile's isResume value.
     */
    public final boolean automaticUpdate;
    public final File file;
    /**
     * Holds the appGuid that uploadFile received.
     */
    public final String sessionName;
    public final int bucketLocation;

    public UploadFailureCallback(StorageUploadManager owner, String token, boolean automaticUpdate, File file, String sessionName, int bucketLocation) {
        this.owner = owner;
        this.token = token;
        this.automaticUpdate = automaticUpdate;
        this.file = file;
        this.sessionName = sessionName;
        this.bucketLocation = bucketLocation;
    }

    @Override
    public final void onFailure(Exception exc) {
        TaskPoster.post(new TaskRunnable(16, this, exc, false));
    }
}

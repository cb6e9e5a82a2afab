package app.runtime;

import app.dispatch.SwitchAdapter;
import app.dispatch.TaskRunnable;

import java.io.File;

import valmeMex.valmeMex.FileStorage.StorageUploadSessionDataBase;

/**
 * Posted once sign-in resolves. automatic chooses between retrying the upload and resetting the
 * session status.
 */
public final class SessionRunnable implements Runnable {
    public final SwitchAdapter owner;
    public final boolean automatic;

    public SessionRunnable(SwitchAdapter sessionManager, boolean automatic) {
        this.owner = sessionManager;
        this.automatic = automatic;
    }

    @Override
    public final void run() {
        SwitchAdapter sessionManager = owner;
        // The adapter's target must be a TaskRunnable wrapping an UploadFailureCallback, or these
        // casts throw.
        if (this.automatic) {
            // Retry the upload described by the failure callback
            UploadFailureCallback uploadFailureCallback = (UploadFailureCallback) ((TaskRunnable) sessionManager.target).target;
            StorageUploadManager storageUploadManager = uploadFailureCallback.owner;
            File file = uploadFailureCallback.file;
            String token = uploadFailureCallback.token;
            String appGuid = uploadFailureCallback.sessionName;
            int bucketLocation = uploadFailureCallback.bucketLocation;
            // The retry passes true as isResume, so the new failure callback carries that flag.
            storageUploadManager.uploadFile(bucketLocation, file, token, appGuid, true);
            return;
        }
        UploadFailureCallback uploadFailureCallback2 = (UploadFailureCallback) ((TaskRunnable) sessionManager.target).target;
        String token = uploadFailureCallback2.token;
        // Without a retry, the row returns to "idle", the same status processFile writes for a new
        // session.
        StorageUploadSessionDataBase.setStatus(token, "idle");
    }
}

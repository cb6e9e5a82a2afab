/*
 * Runnable that signIn posts after sign-in is resolved. Both branches reach the
 * UploadFailureCallback through owner.target, which must be a TaskRunnable whose target is that
 * callback. With automatic set, it restarts the failed upload from the callback's stored
 * arguments. Otherwise it sets that token's stored status back to "idle".
 */
package app.runtime;

import app.dispatch.SwitchAdapter;
import app.dispatch.TaskRunnable;

import java.io.File;

import valmeMex.valmeMex.FileStorage.StorageUploadSessionDataBase;

public final class SessionRunnable implements Runnable {
    public final SwitchAdapter owner;
    public final boolean automatic;

    public SessionRunnable(SwitchAdapter owner, boolean automatic) {
        this.owner = owner;
        this.automatic = automatic;
    }

    @Override
    public final void run() {
        if (this.automatic) {
            // Retry the upload described by the failure callback
            UploadFailureCallback callback = (UploadFailureCallback) ((TaskRunnable) owner.target).target;
            StorageUploadManager storageUploadManager = callback.owner;
            File file = callback.file;
            String token = callback.token;
            String appGuid = callback.sessionName;
            int bucketLocation = callback.bucketLocation;
            storageUploadManager.uploadFile(bucketLocation, file, token, appGuid, true);
            return;
        }
        UploadFailureCallback callback = (UploadFailureCallback) ((TaskRunnable) owner.target).target;
        String token = callback.token;
        // Setting "idle" here undoes the "in_process" status that uploadFile set.
        StorageUploadSessionDataBase.setStatus(token, "idle");
    }
}

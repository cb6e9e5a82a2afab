/*
 * Receives media picker results for the main activity and turns each picked uri into a tracked
 * asset. For each uri it raises ImageStorage.pendingSaves, queues a background import, and maps a
 * fresh random asset id to the uri. It then stores the id on the activity's current media object,
 * posts it in the background while that object is not saved, and finally calls notifyMediaResult.
 * Action 0 takes a single uri, action 1 a list of uris, and any other code a single uri that
 * isVideoShortEnough must accept.
 */
package app.scan;

import util.BackgroundExecutor;
import app.auth.ImageStorage;
import app.coroutine.PathUtils;
import app.dispatch2.DispatchRunnable;

import android.net.Uri;

import java.util.List;
import java.util.Objects;
import java.util.UUID;

import session.SessionInfo;
import importing.ImageImportTask;
import target.AppTarget;
import model.MediaObject;
import valmeMex.valmeMex.activities.MainActivity;

public final class MediaPickerResultListener implements androidx.activity.result.ActivityResultCallback {

    public final int action;

    public final MainActivity activity;

    public MediaPickerResultListener(MainActivity mainActivity, int action) {
        this.action = action;
        this.activity = mainActivity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object result) {
        switch (this.action) {
            case 0: {
                Uri uri = (Uri) result;
                Objects.toString(uri);

                // A null uri leaves all state untouched and skips notifyMediaResult.
                if (uri != null) {
                    String targetId = ((SessionInfo) this.activity.currentTarget.session).appId;
                    int slot = this.activity.currentMediaObject.mediaType;
                    // The pending-save counter is raised before the import task is queued, so it
                    // already includes this save by the time the task can start.
                    ImageStorage.pendingSaves.incrementAndGet();
                    BackgroundExecutor.execute(new ImageImportTask(targetId, uri, slot));
                    // The asset id is a new random UUID unrelated to the uri; saveAssetMapping is
                    // what links the two.
                    String assetId = UUID.randomUUID().toString();
                    this.activity.imageStore.saveAssetMapping(assetId, uri.toString());
                    MediaObject mediaRequest = this.activity.currentMediaObject;
                    mediaRequest.mediaUrl = assetId;
                    // Only an unsaved media object posts the asset; a saved one just gets its
                    // mediaUrl updated.
                    if (!mediaRequest.saved) {
                        AppTarget pickTarget = this.activity.currentTarget;
                        String pickTargetId = ((SessionInfo) pickTarget.session).appId;
                        this.activity.postInBackground(assetId, pickTargetId, pickTarget.reload, mediaRequest.postUrl);
                    }
                    this.activity.notifyMediaResult();
                }
                return;
            }
            case 1: {
                List<Uri> list = (List) result;
                Objects.toString(list);

                // A null or empty list changes nothing and skips notifyMediaResult.
                if (list != null && !list.isEmpty()) {
                    // Asset ids of all picked items, separated by ';'
                    StringBuilder assetIds = new StringBuilder();
                    for (Uri uri : list) {
                        // The target id and media type are read again for each item, from the same
                        // current target and media object.
                        String targetId = ((SessionInfo) this.activity.currentTarget.session).appId;
                        int slot = this.activity.currentMediaObject.mediaType;
                        ImageStorage.pendingSaves.incrementAndGet();
                        BackgroundExecutor.execute(new ImageImportTask(targetId, uri, slot));
                        String assetId = UUID.randomUUID().toString();
                        this.activity.imageStore.saveAssetMapping(assetId, uri.toString());
                        // Ids are joined with ';' and no leading separator, so three picks give
                        // "id1;id2;id3".
                        if (assetIds.length() > 0) {
                            assetIds.append(";");
                        }
                        assetIds.append(assetId);
                        MediaObject mediaRequest = this.activity.currentMediaObject;
                        // Each item is posted on its own with its own asset id, while mediaUrl
                        // receives the joined list only after the loop.
                        if (!mediaRequest.saved) {
                            AppTarget pickTarget = this.activity.currentTarget;
                            this.activity.postInBackground(assetId, ((SessionInfo) pickTarget.session).appId, pickTarget.reload, mediaRequest.postUrl);
                        }
                    }
                    this.activity.currentMediaObject.mediaUrl = assetIds.toString();
                    this.activity.notifyMediaResult();
                }
                return;
            }
            default: {
                Uri uri = (Uri) result;
                Objects.toString(uri);

                // Only links that isVideoShortEnough accepts are handled. The link counter rises before
                // its task is queued.
                if (uri != null && this.activity.isVideoShortEnough(uri)) {
                    String targetId = ((SessionInfo) this.activity.currentTarget.session).appId;
                    ImageStorage.pendingSaves.incrementAndGet();
                    // The import here runs as a DispatchRunnable on the path PathUtils resolves
                    // for the target id, instead of as an ImageImportTask.
                    BackgroundExecutor.execute(new DispatchRunnable(PathUtils.resolvePath(targetId, ""), 24, uri));
                    String assetId = UUID.randomUUID().toString();
                    this.activity.imageStore.saveAssetMapping(assetId, uri.toString());
                    MediaObject mediaRequest = this.activity.currentMediaObject;
                    mediaRequest.mediaUrl = assetId;
                    if (!mediaRequest.saved) {
                        AppTarget pickTarget = this.activity.currentTarget;
                        this.activity.postInBackground(assetId, ((SessionInfo) pickTarget.session).appId, pickTarget.reload, mediaRequest.postUrl);
                    }
                    this.activity.notifyMediaResult();
                }
                return;
            }
        }
    }
}

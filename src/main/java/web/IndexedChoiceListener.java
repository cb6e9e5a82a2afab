package web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.UUID;

import app.coroutine.PathUtils;
import app.dispatch2.DispatchRunnable;
import app.auth.ImageStorage;
import app.imageedit.ImageOrigin;
import handlers.ActivityResultHandler;
import model.MediaObject;
import session.SessionInfo;
import text.UrlEncoder;
import util.BackgroundExecutor;
import valmeMex.valmeMex.activities.MainActivity;

/**
 * MainActivity's activity results, one handler per index: 0 photo capture (request 0), 2 barcode
 * scan (request 2), 3 file choice (request 5), 4 video capture (request 6). Indexes 1 and 5
 * (requests 1 and 7) have no starter and do nothing.
 */
public final class IndexedChoiceListener implements ActivityResultHandler {
    public final int index;
    public final MainActivity activity;

    public IndexedChoiceListener(int index, MainActivity activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onResult(int resultCode, Intent data) {
        MediaObject media = activity.currentMediaObject;
        switch (index) {
            case 0:
                // The camera wrote the photo to the target whose asset id is mediaUrl. It is edited
                // first when the page allows it; a cancelled capture drops the target.
                if (resultCode != Activity.RESULT_OK) {
                    activity.deleteCurrentMedia();
                    return;
                }
                String photoPath = ImageStorage.getAssetUrl(media.mediaUrl);
                if (media.allowEdit) {
                    activity.openImageEditor(photoPath, ImageOrigin.CAMERA);
                } else {
                    activity.finishMediaUpload(photoPath);
                }
                return;
            case 2:
                // The scanner returns the page's callback template and the scanned text for {0}.
                if (resultCode != Activity.RESULT_OK || data == null) {
                    return;
                }
                String callback = data.getStringExtra("callback");
                String text = data.getStringExtra("text");
                if (callback != null && text != null) {
                    activity.evaluateJavascript(callback.replace("{0}", UrlEncoder.encode(text)), null);
                }
                return;
            case 3:
                // A chosen file gets a new asset id mapped to its location, is copied into the
                // app's folder and posted unless saved, and the page hears the id.
                if (resultCode != Activity.RESULT_OK || data == null) {
                    return;
                }
                String filePath = ImageStorage.getPathFromIntent(data);
                if (filePath == null) {
                    return;
                }
                String assetId = UUID.randomUUID().toString();
                ImageStorage.saveAssetMapping(assetId, filePath);
                media.mediaUrl = assetId;
                copyIntoAppFolder(filePath);
                postUnlessSaved(media);
                activity.notifyMediaResult();
                return;
            case 4:
                // The camera wrote the video to the target whose asset id is mediaUrl. It is copied
                // into the app's folder (DispatchRunnable 24, as a picked video), where the upload
                // takes it from.
                if (resultCode != Activity.RESULT_OK) {
                    activity.deleteCurrentMedia();
                    return;
                }
                copyIntoAppFolder(ImageStorage.getAssetUrl(media.mediaUrl));
                postUnlessSaved(media);
                activity.notifyMediaResult();
                return;
            default:
                return;
        }
    }

    /**
     * Copies the media at url (a path or a content: URI) into the app's folder, as a picked video
     * is (DispatchRunnable 24), under the pending-save count that the upload waits for.
     */
    private void copyIntoAppFolder(String url) {
        Uri uri = url.startsWith("/") ? Uri.fromFile(new File(url)) : Uri.parse(url);
        String appFolder = PathUtils.resolvePath(((SessionInfo) activity.currentTarget.session).appId, "");
        ImageStorage.pendingSaves.incrementAndGet();
        BackgroundExecutor.execute(new DispatchRunnable(appFolder, 24, uri));
    }

    private void postUnlessSaved(MediaObject media) {
        if (!media.saved) {
            SessionInfo session = (SessionInfo) activity.currentTarget.session;
            activity.postInBackground(media.mediaUrl, session.appId, activity.currentTarget.reload, media.postUrl);
        }
    }
}

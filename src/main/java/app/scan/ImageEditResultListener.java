/*
 * Turns the editing screen's result into analytics and a media hand-off. The metrics extra builds
 * one JSON properties string holding Status and ImageOrigin, which all four analytics events
 * share, and Gson also serializes the metrics into a script call queued for the web layer. A
 * separate origin extra then picks what happens next. Camera results go to finishMediaUpload with
 * the photo path. On RESULT_OK, url and blank results are saved under a fresh id before posting,
 * while native memory results post the existing mediaUrl, and both branches end with
 * notifyMediaResult.
 */
package app.scan;

import app.analytics.AnalyticsLogger;
import app.auth.ImageStorage;
import app.bridge.AppLocales;
import app.bridge.ScriptQueue;
import handlers.ActivityResultHandler;
import app.coroutine.ErrorLogger;
import app.imageedit.ImageEditMetrics;
import app.imageedit.ImageOrigin;
import session.SessionInfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import valmeMex.valmeMex.activities.MainActivity;

/**
 * Listener for the result of the image editing screen.
 *
 * Logs the editing metrics to the AnalyticsLogger and the script queue,
 * then handles the edited image depending on where it came from.
 */
public final class ImageEditResultListener implements ActivityResultHandler {

    /** Parent MainActivity, used to access the media object, target and callbacks. */
    public final MainActivity activity;

    /**
     * Constructs a new ImageEditResultListener for the given MainActivity.
     *
     * @param activity the MainActivity instance that handles image editing results
     */
    public ImageEditResultListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int resultCode, Intent data) {
        // A null Intent skips everything below, so no analytics, upload or notification happens.
        if (data != null) {
            // tracking Metrics
            ImageEditMetrics imageEditMetrics = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? data.getSerializableExtra("metrics_values_key", ImageEditMetrics.class)
                : (ImageEditMetrics) data.getSerializableExtra("metrics_values_key");
            Objects.toString(imageEditMetrics);
            AnalyticsLogger analyticsLogger = AnalyticsLogger.getInstance();
            boolean didSave = imageEditMetrics.didSave;
            // If building the JSON fails, the properties stay the literal "null" and the four
            // events are still logged with it.
            String properties = "null";
            try {
                JSONObject json = new JSONObject();
                json.put("Status", didSave ? "save" : "cancel");
                int originOrdinal = imageEditMetrics.imageOrigin.ordinal();
                // Maps the origin ordinal to a label: 0 is camera, 1 native memory, 2 url, 3
                // blank, and any other value "null". An ordinal of 2 therefore yields "url".
                json.put("ImageOrigin", originOrdinal != 0 ? originOrdinal != 1 ? originOrdinal != 2 ? originOrdinal != 3 ? "null" : "blank" : "url" : "native memory" : "camera");
                properties = json.toString();
            } catch (JSONException e) {
                ErrorLogger.log(e);
            }
            analyticsLogger.logEvent("image_markup_edit_time", String.valueOf(imageEditMetrics.timeSpent),
                properties);
            // Counts drawn elements across the five shape counters. For example, 3 free draws, 1
            // oval, 0 rectangles, 2 arrows and 1 text give 7.
            int elementCount = imageEditMetrics.freeDrawCounter +
                imageEditMetrics.ovalCounter + imageEditMetrics.rectCounter +
                    imageEditMetrics.arrowCounter + imageEditMetrics.textCounter;
            analyticsLogger.logEvent("image_markup_element_count", String.
                valueOf(elementCount), properties);
            analyticsLogger.logEvent("image_markup_click_count", String.
                valueOf(imageEditMetrics.clickCounter), properties);
            analyticsLogger.logEvent("image_markup_undo_count", String.
                valueOf(imageEditMetrics.undoCounter), properties);
            ScriptQueue scriptQueue = ScriptQueue.getLazyInstance();
            Locale locale = AppLocales.usLocale;
            // Serializes the whole metrics object with Gson as the argument of the queued script
            // call.
            scriptQueue.enqueueScript("JeeneeBrowserAPI.log.imageEditCompleted(" + new com.google.gson.GsonBuilder().create().toJson(imageEditMetrics) + ")");
            ImageOrigin origin = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? data.getSerializableExtra("image_origin_key", ImageOrigin.class)
                : (ImageOrigin) data.getSerializableExtra("image_origin_key");
            // Uses the same ordinal order as the label mapping above. An ordinal outside 0 to 3
            // matches no case, so nothing further happens.
            switch (origin.ordinal()) {
                // The camera case does not check resultCode, so the photo path is passed on for
                // both save and cancel results.
                case 0:
                    // camera
                    activity.finishMediaUpload(
                        data.getStringExtra("photo_path_key"));
                    break;
                case 2:
                case 3:
                    // url or blank
                    if (resultCode == Activity.RESULT_OK) {
                        String photoPath = data.getStringExtra("photo_path_key");
                        String destinationName = ((SessionInfo) activity.currentTarget.session).appId;
                        // The path returned here replaces the editor's path, and the new id below
                        // is mapped to this returned path.
                        photoPath = ImageStorage.saveImageAsync(activity.currentMediaObject.mediaType,
                                photoPath, destinationName, true);
                        String id = UUID.randomUUID().toString();
                        ImageStorage.saveAssetMapping(id, photoPath);
                        // The fresh id is stored before the upload. saved skips only the
                        // upload; notifyMediaResult still runs.
                        activity.currentMediaObject.mediaUrl = id;
                        if (!activity.currentMediaObject.saved) {
                            activity.postInBackground(id,
                                    ((SessionInfo) activity.currentTarget.session).appId,
                                    activity.currentTarget.reload,
                                    activity.currentMediaObject.postUrl);
                        }
                        activity.notifyMediaResult();
                    }
                    break;
                // Keeps the existing mediaUrl and posts it without saving a new copy. Unlike url
                // and blank, saved is not consulted here.
                case 1:
                    // native memory
                    if (resultCode == Activity.RESULT_OK) {
                        String mediaId = activity.currentMediaObject.mediaUrl;
                        String destinationName = ((SessionInfo) activity.currentTarget.session).appId;
                        // Sends the unchanged id with the session's appId as the destination,
                        // reusing the target's reload flag and the media object's postUrl.
                        activity.postInBackground(mediaId,
                                destinationName, activity.currentTarget.reload,
                                activity.currentMediaObject.postUrl);
                        activity.notifyMediaResult();
                    }
                    break;
            }
        }
    }

}

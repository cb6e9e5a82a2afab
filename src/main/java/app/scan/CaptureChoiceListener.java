package app.scan;

import app.auth.ImageSaveResult;
import app.auth.ImageStorage;
import handlers.PermissionCallback;
import app.coroutine.ToastHelper;
import helpers.FilePaths;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import valmeMex.valmeMex.R;
import valmeMex.valmeMex.activities.MainActivity;

/**
 * Callback that starts a camera capture when the result is 1.
 *
 * Creates the output target and launches the system video or image
 * capture intent depending on the video mode. For any other result it
 * shows an information dialog.
 */
public final class CaptureChoiceListener implements PermissionCallback {

    /** Parent MainActivity, used to access image store, media object, and launch intents. */
    public final MainActivity activity;
    /** Whether the capture is for video (true) or photo (false). */
    public final boolean videoMode;

    /**
     * Constructs a new CaptureChoiceListener for the given MainActivity and mode.
     *
     * @param activity  the MainActivity instance that handles capture intents
     * @param videoMode true if capturing video, false if capturing photo
     */
    public CaptureChoiceListener(MainActivity activity, boolean videoMode) {
        this.activity = activity;
        this.videoMode = videoMode;
    }

    /**
     * Only result 1 starts a capture. Any other value shows an information dialog whose button does
     * nothing.
     */
    @Override
    public void onResult(int result) {
        // Camera
        if (result == 1) {
            // Makes sure the image store directory exists before a capture target is created.
            if (!activity.imageStore.directory.exists()) {
                activity.imageStore.directory.mkdirs();
            }
            Context context;
            if (videoMode) {
                boolean flag = activity.currentMediaObject.captureFlag;
                Intent intent = new Intent("android.media.action.VIDEO_CAPTURE");
                // The duration limit extra is in seconds, so videos stop at 10 seconds.
                intent.putExtra("android.intent.extra.durationLimit", 10);
                context = activity.getApplicationContext();
                ImageSaveResult captureTarget = ImageStorage.createCaptureTarget(context, true, flag);
                // mediaUrl is set from the target before the camera starts, so it is already in
                // place when the result comes back. uri is the Uri the camera writes to.
                activity.currentMediaObject.mediaUrl = captureTarget.id;

                // set the output file
                intent.putExtra(MediaStore.EXTRA_OUTPUT, captureTarget.uri);

                // start the video capture Intent
                try {
                    // Video results come back under request code 6, photos under 0.
                    activity.startActivityForResult(intent, 6);
                }
                // Handle Error
                catch (ActivityNotFoundException e)
                {
                    // Without a camera app this only logs, and mediaUrl keeps the new target's
                    // value.
                    ToastHelper.log("Device can't take videos", Toast.LENGTH_SHORT);
                }
            } else {
                boolean flag = activity.currentMediaObject.captureFlag;
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                context = activity.getApplicationContext();
                ImageSaveResult captureTarget = ImageStorage.createCaptureTarget(context, false, flag);
                activity.currentMediaObject.mediaUrl = captureTarget.id;

                // set the output file
                intent.putExtra(MediaStore.EXTRA_OUTPUT, captureTarget.uri);

                // start the image capture Intent
                try {
                    activity.startActivityForResult(intent, 0);
                }
                // Handle Error
                catch (ActivityNotFoundException e)
                {
                    ToastHelper.log("Device can't take photos", Toast.LENGTH_SHORT);
                }
            }
        }
        else {
            String title = activity.getResources().getString(R.string.permission_title);
            String message = FilePaths.getString(R.string.permission_camera_message);
            String buttonLabel = activity.getResources().getString(R.string.permission_button);
            activity.showDialog(title, message, buttonLabel, new EmptyDialogClickListener(), null);
        }
    }

}

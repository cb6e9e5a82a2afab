package app.dispatch2;

import app.callback.ResultListener;
import app.coroutine.ToastHelper;
import app.download.DownloadResult;
import app.imageedit.ImageOrigin;
import app.scan.JeeneeAndroidBridge;
import app.scan.VisibilityAndPermissionTask;
import app.tasks.SurfaceProcessor;

import android.widget.Toast;

import java.util.Map;

import org.json.JSONObject;

import valmeMex.valmeMex.activities.MainActivity;

/**
 * A callback whose work is chosen by kind. Kind 0 (the three-string constructor) opens a
 * downloaded image in the editor. Kind 2 hands a surface request's frame information to the
 * processor's renderer. Kind 6 passes data notifications to the page's callback.
 */
public final class DeferredCallback implements b7.DownloadCallback, ResultListener {
    public final int kind;
    public final Object target;
    public final Object payload;
    /** Kind 0: where the image is downloaded to. */
    public final String destinationPath;

    public DeferredCallback(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.destinationPath = null;
    }

    /** Kind 0: the download of imageUrl into destinationPath, for the activity's editor. */
    public DeferredCallback(MainActivity activity, String destinationPath, String imageUrl) {
        this.kind = 0;
        this.target = activity;
        this.payload = imageUrl;
        this.destinationPath = destinationPath;
    }

    /**
     * Kind 0: hides the splash shown while downloading, then opens the editor on the file, or
     * tells the user the image could not be opened.
     */
    @Override
    public void onDownloadResult(final DownloadResult result) {
        final MainActivity activity = (MainActivity) target;
        activity.runOnUiThread(new VisibilityAndPermissionTask(activity, 0));
        if (result != null && result.status == 1) {
            activity.runOnUiThread(() -> activity.openImageEditor(destinationPath, ImageOrigin.URL));
            return;
        }
        ToastHelper.show("Failed to open the image for editing", Toast.LENGTH_SHORT);
    }

    /** Kind 2: the surface request's latest frame information goes to the renderer. */
    @Override
    public void onResult(Object frameInfo) {
        ((SurfaceProcessor) target).renderer.frameInfo = frameInfo;
    }

    /** Kind 6: calls the page's callback with the notification as a JSON object. */
    public void deliver(Map notification) {
        JeeneeAndroidBridge bridge = (JeeneeAndroidBridge) target;
        String script = ((String) payload).replace("{0}", new JSONObject(notification).toString());
        bridge.activity.evaluateJavascript(script, null);
    }
}

/*
 * Tests that each activity MainActivity starts for a result hands its result back to the matching
 * handler. A bridge call starts an activity with a request code. answer() takes that start from
 * the shadow's queue, checks its code and delivers the result, which reaches
 * MainActivity.onActivityResult. The assertions then check the script sent to the page, the asset
 * mapping in ImageStorage, the media store's deleted URIs, and the editor that is chained after a
 * capture. Setup clears a FileProvider static cache and the script queue, so every test starts
 * with new folders and no queued scripts.
 */
package valmeMex.valmeMex.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import app.auth.ImageStorage;
import app.bridge.ScriptQueue;
import app.imageedit.ImageEditMetrics;
import app.imageedit.ImageOrigin;
import app.scan.JeeneeAndroidBridge;
import valmeMex.valmeMex.ImageEdit.ImageEditActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** M15: the activity results MainActivity starts for come back to their handlers. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityResultTest {
    private MainActivity activity;

    @Before
    public void startAndLoadThePage() throws Exception {
        // FileProvider keeps each authority's roots in a static cache; every test has new folders.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // sCache is private and static, so reflection is the only way to reach it; get(null) reads
        // the static value.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        ScriptQueue.lazyInstance = null;
        activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // The page is marked loaded so result scripts are evaluated at once and can be read as the
        // last evaluated JavaScript.
        bridge().onJavaScriptLoaded();
        // CAMERA is granted so that takePhoto and takeVideo launch their capture activities
        // directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    private JeeneeAndroidBridge bridge() {
        return (JeeneeAndroidBridge) web().getJavascriptInterface("JeeneeAndroid");
    }

    private ShadowWebView web() {
        return shadowOf(activity.getWebView());
    }

    /** Answers the activity last started for a result, checking its request code. */
    private Intent answer(int requestCode, int resultCode, Intent data) {
        // Each call removes the oldest pending start, so successive answer() calls take the starts
        // in the order they happened; if nothing was started, the next line fails with a
        // NullPointerException.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        // The shadow matches this intent to its pending request and calls onActivityResult with
        // that request code, the result code and the data.
        shadowOf(activity).receiveResult(started.intent, resultCode, data);
        return started.intent;
    }

    @Test
    public void m15ScanFileAndVideoResultsReachThePage() {
        // The scan result's "text" extra "A 1" is URL-encoded into the template, giving
        // scanDone('A%201').
        bridge().scanCode("scanDone('{0}')", "key");
        answer(2, Activity.RESULT_OK, new Intent().putExtra("text", "A 1").putExtra("callback", "scanDone('{0}')"));
        assertEquals("scanDone('A%201')", web().getLastEvaluatedJavascript());

        bridge().chooseFile("fileDone('{0}')", "EU");
        // The picked Uri is stored under a new asset id, and that id, not the Uri, is what the
        // page receives.
        answer(5, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/Download/report.pdf")));
        String fileId = activity.currentMediaObject.mediaUrl;
        assertEquals("fileDone('" + fileId + "')", web().getLastEvaluatedJavascript());
        assertEquals("file:///sdcard/Download/report.pdf", ImageStorage.getAssetUrl(fileId));

        bridge().takeVideo("{\"callback\":\"videoDone('{0}')\",\"saved\":true}");
        // The capture returns no data: the handler works from the target it prepared before
        // starting, which is why the page receives the current media object's id.
        answer(6, Activity.RESULT_OK, null);
        assertEquals("videoDone('" + activity.currentMediaObject.mediaUrl + "')", web().getLastEvaluatedJavascript());
    }

    @Test
    public void photoResultsOpenTheEditorOrDropTheTargetAndOtherCodesDoNothing() throws Exception {
        // A cancelled capture deletes the temporary target in the media store.
        bridge().takePhoto("{\"callback\":\"photoDone('{0}')\",\"temporary\":true}");
        // The target's URL is read before cancelling, because the cancelled capture removes it
        // from the media store.
        String target = ImageStorage.getAssetUrl(activity.currentMediaObject.mediaUrl);
        answer(0, Activity.RESULT_CANCELED, null);
        assertTrue(shadowOf(activity.getContentResolver()).getDeletedUris().contains(Uri.parse(target)));

        // A photo the page lets the user edit opens the editor (request 8); its result finishes it.
        bridge().takePhoto("{\"callback\":\"photoDone('{0}')\",\"allowEdit\":true,\"saved\":true}");
        String photo = ImageStorage.getAssetUrl(activity.currentMediaObject.mediaUrl);
        // A real 4x4 JPEG at quality 90 is written where the camera would put its photo, so the
        // editor opened next has an image file to work on.
        try (FileOutputStream camera = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, camera);
        }
        // This camera result does not finish the request: with allowEdit set it starts the editor,
        // which the next answer() call takes with request code 8.
        answer(0, Activity.RESULT_OK, null);
        ImageEditMetrics metrics = new ImageEditMetrics();
        metrics.didSave = true;
        metrics.imageOrigin = ImageOrigin.CAMERA;
        // The editor's result carries metrics, origin and photo path, and only after it arrives
        // does the page receive photoDone.
        Intent editor = answer(8, Activity.RESULT_OK, new Intent().putExtra("metrics_values_key", metrics)
                .putExtra("image_origin_key", ImageOrigin.CAMERA).putExtra("photo_path_key", photo));
        assertEquals(ImageEditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(photo, editor.getStringExtra("photo_path_key"));
        assertEquals("photoDone('" + activity.currentMediaObject.mediaUrl + "')", web().getLastEvaluatedJavascript());
        File kept = ImageStorage.getSavedFile(activity.currentMediaObject.mediaUrl, "YOUR_APP_ID");
        // Because "saved" was set, the kept file has to be located directly under the activity's
        // files dir in the folder named by the id argument.
        assertEquals(new File(activity.getFilesDir(), "YOUR_APP_ID"), kept.getParentFile());

        // Requests 1 and 7 have no starter: their results change nothing.
        activity.evaluateJavascript("marker()", null);
        // Neither request code is started by anything in these tests, so the unchanged marker and
        // the untouched media object show that these results are ignored.
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent());
        activity.onActivityResult(7, Activity.RESULT_OK, new Intent());
        assertEquals("marker()", web().getLastEvaluatedJavascript());
        assertNotNull(activity.currentMediaObject);
    }
}

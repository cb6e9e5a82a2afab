/*
 * Drives the bridge's video flow. takeVideo either starts a capture intent with a duration limit
 * or, with nativeCapture, shows a source dialog whose library item opens a picker. A captured or
 * picked video is copied into the app's folder and the page callback receives the new id. For an
 * app bound with true, the copy is also sent to the local storage server. Picked videos are
 * measured first, with Robolectric's metadata shadow supplying the duration, and the last test
 * checks that a failed copy brings ImageStorage's pending-save counter back to zero.
 */
package valmeMex.valmeMex.media;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import app.auth.ImageStorage;
import valmeMex.valmeMex.R;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J5 takeVideo: camera (request 6, 10 s limit) or picker (length check, copy) → upload → callback. */
@RunWith(RobolectricTestRunner.class)
public class TakeVideoTest extends MediaTestBase {
    /**
     * Fixed bytes written by the camera and served behind picked Uris; the upload body and the
     * copies are compared against them.
     */
    private static final byte[] VIDEO = "....ftypmp42 a short recording".getBytes(StandardCharsets.US_ASCII);

    @Test
    public void recordedVideoIsCopiedUploadedAndReported() throws Exception {
        bridge.setStorageAuth("page-token");
        bridge.setCurrentAppGuid("app-2", "PROD", true);
        bridge.takeVideo("{\"callback\":\"onVideo('{0}')\"}");

        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.intent.getAction());
        // Video capture uses request code 6, and EXTRA_DURATION_LIMIT is given in seconds, here
        // 10.
        assertEquals(6, camera.requestCode);
        assertEquals(10, camera.intent.getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, 0));
        cameraWrites(VIDEO);
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        idle();

        String id = activity.currentMediaObject.mediaUrl;
        assertEquals("onVideo('" + id + "')", web.getLastEvaluatedJavascript());
        waitFor("upload", () -> "success".equals(status(id)));
        // The session's localPath names the copy that was uploaded, so the upload's object name
        // must end with "_" plus that file's name.
        File copy = new File(session(id).localPath);
        assertEquals(new File(activity.getFilesDir(), "app-2"), copy.getParentFile());
        assertTrue(server.uploads.get(0).name.endsWith("_" + copy.getName()));
        assertArrayEquals(VIDEO, server.uploads.get(0).body);
    }

    @Test
    public void pickedVideoIsCheckedForLength() throws Exception {
        bridge.setCurrentAppGuid("app-2", "PROD", true);
        Uri tooLong = picked("long.mp4", VIDEO);
        // The duration is registered for this exact data source, in milliseconds: 12000 ms is 12
        // s, over the 10 s limit. The short Uri has no duration registered and is still accepted.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(activity, tooLong),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "12000");
        Uri shortOne = picked("short.mp4", VIDEO);
        String before = web.getLastEvaluatedJavascript();

        // over 10 s: a dialog says so, nothing is stored or reported
        pick(tooLong);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog text is the video_too_long string formatted with the limit 10, and no
        // callback runs.
        assertEquals(activity.getString(R.string.video_too_long, 10), shadowOf(dialog).getMessage().toString());
        assertEquals(before, web.getLastEvaluatedJavascript());

        // within the limit: copied into the app's folder and reported
        pick(shortOne);
        String id = activity.currentMediaObject.mediaUrl;
        assertEquals("onVideo('" + id + "')", web.getLastEvaluatedJavascript());
        File copy = new File(new File(activity.getFilesDir(), "app-2"), "short.mp4");
        // The copy may finish after the callback, so the file is polled for rather than checked at
        // once.
        waitFor("copy", copy::isFile);
        assertArrayEquals(VIDEO, Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void settingsThatAreNoJsonStartNoRecording() {
        bridge.takeVideo("{\"callback\":\"onVideo('{0}')\"}");
        ShadowActivity.IntentForResult camera = shadowOf(activity).peekNextStartedActivityForResult();
        bridge.takeVideo("{\"callback\":");
        // The same parse-failure rule as for photos: no second capture intent is queued, and a
        // toast names the failure.
        assertSame(camera, shadowOf(activity).peekNextStartedActivityForResult());
        idle();
        assertEquals("An error has occurred. Couldn't take a video", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoThatCannotBeCopiedLeavesNoSavePending() throws Exception {
        bridge.setCurrentAppGuid("app-3", "PROD", true);
        // a file where the app's folder would be: the copy's target can't be made
        Files.write(new File(activity.getFilesDir(), "app-3").toPath(), VIDEO);
        pick(picked("short.mp4", VIDEO));
        // The counter must drop back to 0 even after a failed copy; a save still counted would
        // show here as a timeout.
        waitFor("no save pending", () -> ImageStorage.pendingSaves.get() == 0);
    }

    /** The page asks for a video, the user takes the library item and the picker returns uri. */
    private void pick(Uri uri) {
        bridge.takeVideo("{\"callback\":\"onVideo('{0}')\",\"nativeCapture\":true}");
        idle();
        // Item 1 of the source dialog is the library entry; the picker's result then returns uri
        // as its data.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
    }
}

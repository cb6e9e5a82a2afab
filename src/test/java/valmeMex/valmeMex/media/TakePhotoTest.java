/*
 * Drives the bridge's photo flow through Robolectric's shadow activity. takePhoto starts a camera
 * intent for result, and the test writes image bytes before feeding back the result. Idling the
 * main looper then lets the activity store the file and evaluate the page's callback. The id
 * placed in the callback is read from the activity's current media object and used to find the
 * saved file, the upload session and the server's record. Other tests cover a cancelled camera,
 * settings that fail to parse, the editor step and the picker reached through the native source
 * dialog.
 */
package valmeMex.valmeMex.media;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.auth.ImageStorage;
import app.imageedit.ImageEditMetrics;
import app.imageedit.ImageOrigin;
import storageserver.LocalStorageServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J4 takePhoto: camera (request 0) → stored in the app's folder → uploaded → callback with the asset id. */
@RunWith(RobolectricTestRunner.class)
public class TakePhotoTest extends MediaTestBase {

    @Test
    public void photoIsStoredUploadedAndReported() throws Exception {
        bridge.setStorageAuth("page-token");
        bridge.setCurrentAppGuid("app-1", "PROD", true);
        // Settings are a JSON string, and {0} in the callback template is replaced by the new
        // asset id.
        bridge.takePhoto("{\"callback\":\"onPhoto('{0}')\",\"drzZone\":\"PROD\"}");

        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(0, camera.requestCode);
        // The camera intent must carry an EXTRA_OUTPUT Uri, because the result below comes back
        // with a null data Intent, so the image can only be read from that target.
        assertTrue(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT) instanceof Uri);
        cameraWrites(red());
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // Idling the main looper runs the result handling queued by receiveResult before the
        // callback is checked.
        idle();

        String id = activity.currentMediaObject.mediaUrl;
        assertEquals("onPhoto('" + id + "')", web.getLastEvaluatedJavascript());
        waitFor("upload", () -> "success".equals(status(id)));
        // The saved file sits in a folder named after the app id under the activity's files
        // directory, as the parent check below asserts.
        File stored = ImageStorage.getSavedFile(id, "app-1");
        assertEquals(new File(activity.getFilesDir(), "app-1"), stored.getParentFile());
        LocalStorageServer.Upload upload = server.uploads.get(0);
        assertEquals("example-project.example", upload.bucket);
        // With PROD and app-1, the object name starts with "Production/Android/app-1/" and ends
        // with "_" plus the stored file's name. On failure, the actual name is printed as the
        // message.
        assertTrue(upload.name, upload.name.startsWith("Production/Android/app-1/") && upload.name.endsWith("_" + stored.getName()));
        assertEquals("page-token", upload.token);
        assertArrayEquals(Files.readAllBytes(stored.toPath()), upload.body);
        assertEquals("gs://example-project.example/" + upload.name, session(id).url);
    }

    @Test
    public void cancelledCameraReportsNothing() {
        bridge.takePhoto("{\"callback\":\"onPhoto('{0}')\",\"temporary\":true}");
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        String before = web.getLastEvaluatedJavascript();
        shadowOf(activity).receiveResult(camera, Activity.RESULT_CANCELED, null);
        idle();
        // A cancelled result triggers no callback, so the last evaluated script is unchanged, yet
        // the current media object still holds a mediaUrl.
        assertEquals(before, web.getLastEvaluatedJavascript());
        assertNotNull(activity.currentMediaObject.mediaUrl);
    }

    @Test
    public void settingsThatAreNoJsonStartNoCapture() {
        bridge.takePhoto("{\"callback\":\"onPhoto('{0}')\"}");
        ShadowActivity.IntentForResult camera = shadowOf(activity).peekNextStartedActivityForResult();
        // A truncated JSON string starts no second camera intent, so the earlier one is still the
        // next queued entry. After idling, a toast reports the failure.
        bridge.takePhoto("{\"callback\":");
        assertSame(camera, shadowOf(activity).peekNextStartedActivityForResult());
        idle();
        assertEquals("An error has occurred. Couldn't take a picture", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editorWhenAskedAndLibraryFromTheSourceDialog() throws Exception {
        bridge.setCurrentAppGuid("app-1", "PROD", false);
        // allowEdit: the photo goes through the image editor (request 8) before it is stored
        bridge.takePhoto("{\"callback\":\"onPhoto('{0}')\",\"allowEdit\":true}");
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        cameraWrites(red());
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
        // With allowEdit, the camera result does not reach the page. An editor is started for
        // result instead, with request code 8 and CAMERA as its image_origin_key extra.
        ShadowActivity.IntentForResult editor = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(8, editor.requestCode);
        assertEquals(ImageOrigin.CAMERA, editor.intent.getSerializableExtra("image_origin_key"));
        ImageEditMetrics metrics = new ImageEditMetrics();
        metrics.imageOrigin = ImageOrigin.CAMERA;
        // The editor's result returns its own extras plus an ImageEditMetrics. Only after that is
        // the edited image stored and the callback fired with its id.
        shadowOf(activity).receiveResult(editor.intent, Activity.RESULT_OK, new Intent()
                .putExtras(editor.intent).putExtra("metrics_values_key", metrics));
        idle();
        String edited = activity.currentMediaObject.mediaUrl;
        assertEquals("onPhoto('" + edited + "')", web.getLastEvaluatedJavascript());
        assertNotNull(ImageStorage.getSavedFile(edited, "app-1"));

        // nativeCapture: a source dialog; its library item opens the photo picker
        bridge.takePhoto("{\"callback\":\"onPhoto('{0}')\",\"nativeCapture\":true}");
        idle();
        // Item 1 of the source dialog is the library entry, and it leads to an ACTION_PICK_IMAGES
        // intent.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();
        Intent library = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_PICK_IMAGES, library.getAction());
        shadowOf(activity).receiveResult(library, Activity.RESULT_OK, new Intent().setData(picked("beach.jpg", red())));
        idle();
        String pickedId = activity.currentMediaObject.mediaUrl;
        assertEquals("onPhoto('" + pickedId + "')", web.getLastEvaluatedJavascript());
        File copy = ImageStorage.getSavedFile(pickedId, "app-1");
        // The copy keeps the name given to the picked Uri, beach.jpg, and lands inside the app-1
        // folder.
        assertEquals(new File(new File(activity.getFilesDir(), "app-1"), "beach.jpg"), copy);
    }
}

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

import app.auth.ImageStorage;
import storageserver.LocalStorageServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J4 takePhoto: camera (request 0) → stored in the app's folder → uploaded → callback with the asset id. */
@RunWith(RobolectricTestRunner.class)
public class TakePhotoTest extends MediaTestBase {

    @Test
    public void photoIsStoredUploadedAndReported() throws Exception {
        bridge.setStorageAuth("page-token");
        bridge.setCurrentAppGuid("app-1", "PROD", true);
        bridge.takePhoto("{\"callback\":\"onPhoto('{0}')\",\"drzZone\":\"PROD\"}");

        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(0, camera.requestCode);
        assertTrue(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT) instanceof Uri);
        cameraWrites(red());
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        idle();

        String id = activity.currentMediaObject.mediaUrl;
        assertEquals("onPhoto('" + id + "')", web.getLastEvaluatedJavascript());
        waitFor("upload", () -> "success".equals(status(id)));
        File stored = ImageStorage.getSavedFile(id, "app-1");
        assertEquals(new File(activity.getFilesDir(), "app-1"), stored.getParentFile());
        LocalStorageServer.Upload upload = server.uploads.get(0);
        assertEquals("example-project.example", upload.bucket);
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
        assertEquals(before, web.getLastEvaluatedJavascript());
        assertNotNull(activity.currentMediaObject.mediaUrl);
    }
}

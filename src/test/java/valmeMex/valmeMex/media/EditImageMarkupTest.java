/*
 * Tests the bridge's editImageMarkup, which starts ImageEditActivity with request code 8. The
 * image is passed as a file path under "photo_path_key" and its origin under "image_origin_key".
 * The source can be a stored photo id, BLANK, an http URL that is downloaded or read from the
 * offline file cache, or a data URL, which is refused with a toast. The test plays the editor's
 * part: it writes new bytes to that path and returns an intent built by editorResult, then checks
 * the callback, storage and upload that follow.
 */
package valmeMex.valmeMex.media;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.auth.CachedFileEntry;
import app.auth.ImageStorage;
import app.auth.OfflineFileCache;
import app.imageedit.ImageEditMetrics;
import app.imageedit.ImageOrigin;
import valmeMex.valmeMex.ImageEdit.ImageEditActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J19 editImageMarkup: the image editor (request 8) → the edited image saved, uploaded and reported. */
@RunWith(RobolectricTestRunner.class)
public class EditImageMarkupTest extends MediaTestBase {

    @Test
    public void storedPhotoIsEditedUploadedAndReported() throws Exception {
        bridge.setStorageAuth("page-token");
        bridge.setCurrentAppGuid("app-8", "PROD", true);
        // Stores a red JPEG under app-8 and returns its id; the stored file is what the editor
        // should work on.
        String id = takePhoto("{\"callback\":\"onPhoto('{0}')\",\"saved\":true}", red());
        File stored = ImageStorage.getSavedFile(id, "app-8");

        bridge.editImageMarkup("{\"src\":\"" + id + "\",\"callback\":\"onEdit('{0}')\"}");
        ShadowActivity.IntentForResult editor = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(8, editor.requestCode);
        assertEquals(ImageEditActivity.class.getName(), editor.intent.getComponent().getClassName());
        // The editor works in place, since the path it receives is the stored file itself.
        assertEquals(stored.getPath(), editor.intent.getStringExtra("photo_path_key"));
        byte[] edited = jpeg(Color.BLUE);
        // The editor's work is to overwrite the file with a blue JPEG, so the upload must carry
        // these bytes and not the red original.
        Files.write(stored.toPath(), edited);
        shadowOf(activity).receiveResult(editor.intent, Activity.RESULT_OK, editorResult(editor.intent, true));
        idle();

        assertEquals("onEdit('" + id + "')", web.getLastEvaluatedJavascript());
        waitFor("upload", () -> "success".equals(status(id)));
        assertArrayEquals(edited, server.uploads.get(0).body);
    }

    @Test
    public void blankImageGetsANewIdAndDataUrlsAreRefused() throws Exception {
        bridge.setCurrentAppGuid("app-8", "PROD", false);
        // For BLANK the editor receives origin BLANK and a path to a new file. After the picture
        // is written there, a new asset id is assigned, reported and saved.
        bridge.editImageMarkup("{\"src\":\"BLANK\",\"callback\":\"onEdit('{0}')\",\"saved\":true}");
        Intent editor = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ImageOrigin.BLANK, editor.getSerializableExtra("image_origin_key"));
        Files.write(new File(editor.getStringExtra("photo_path_key")).toPath(), jpeg(Color.WHITE));
        shadowOf(activity).receiveResult(editor, Activity.RESULT_OK, editorResult(editor, true));
        idle();
        String id = activity.currentMediaObject.mediaUrl;
        assertEquals("onEdit('" + id + "')", web.getLastEvaluatedJavascript());
        // The save is asynchronous; the test waits until no saves are pending before checking that
        // the file exists.
        waitFor("saved", () -> ImageStorage.pendingSaves.get() == 0);
        assertTrue(new File(ImageStorage.getAssetUrl(id)).isFile());

        // Empties the queue of started intents so the null check below sees only what the data-URL
        // request starts.
        while (shadowOf(activity).getNextStartedActivityForResult() != null) {
            // what was started before
        }
        bridge.editImageMarkup("{\"src\":\"data:image/png;base64,AAAA\",\"callback\":\"onEdit('{0}')\"}");
        idle();
        assertEquals("Can't edit image. Please sync and try again.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void downloadedImageIsEdited() throws Exception {
        byte[] picture = jpeg(Color.GREEN);
        // A loopback HTTP server on a free port serves the JPEG for the download case.
        HttpServer web = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        web.createContext("/pic.jpg", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
            exchange.sendResponseHeaders(200, picture.length);
            exchange.getResponseBody().write(picture);
            exchange.close();
        });
        web.start();
        try {
            bridge.setCurrentAppGuid("app-8", "PROD", false);
            String url = "http://127.0.0.1:" + web.getAddress().getPort() + "/pic.jpg";
            bridge.editImageMarkup("{\"src\":\"" + url + "\",\"callback\":\"onEdit('{0}')\"}");
            // The download happens before the editor starts, so the test waits for the start
            // rather than reading the queue once.
            Intent editor = editorStartedBy(activity);
            assertEquals(ImageOrigin.URL, editor.getSerializableExtra("image_origin_key"));
            // The downloaded bytes must reach the editor's file unchanged.
            assertArrayEquals(picture, Files.readAllBytes(new File(editor.getStringExtra("photo_path_key")).toPath()));
        } finally {
            // Stops the server in finally so the test frees the port even when an assertion fails.
            web.stop(0);
        }
    }

    @Test
    public void cachedImageIsEditedFromTheOfflineCache() throws Exception {
        byte[] picture = jpeg(Color.YELLOW);
        File cached = new File(activity.getFilesDir(), "offline-copy.jpg");
        Files.write(cached.toPath(), picture);
        // The test serves nothing at this URL, so the editor's bytes can only come from the cache
        // entry.
        String url = "http://127.0.0.1:9/not-reachable.jpg";
        // The entry is keyed by template and URL; setCurrentTemplate selects "template-1" so that
        // the bridge's lookup uses the same key.
        activity.fileCache.filesByKey.put(OfflineFileCache.makeKey("template-1", url),
                new CachedFileEntry(1, url, "image/jpeg", cached.getPath(), null));
        bridge.setCurrentTemplate("template-1");

        bridge.editImageMarkup("{\"src\":\"" + url + "\",\"callback\":\"onEdit('{0}')\"}");
        Intent editor = editorStartedBy(activity);
        assertEquals(ImageOrigin.URL, editor.getSerializableExtra("image_origin_key"));
        assertArrayEquals(picture, Files.readAllBytes(new File(editor.getStringExtra("photo_path_key")).toPath()));
    }

    /** What ImageEditActivity returns: the path and origin it was given and its metrics. */
    /** Waits for the activity to start the image editor (request code 8) and returns its intent. */
    private static Intent editorStartedBy(Activity activity) throws InterruptedException {
        // A one-element array lets the lambda keep the intent it finds between polls.
        Intent[] editorStarted = new Intent[1];
        waitFor("editor", () -> {
            // Each poll pops one started intent; intents with other request codes are dropped and
            // not put back.
            ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            if (next != null && next.requestCode == 8) {
                editorStarted[0] = next.intent;
            }
            return editorStarted[0] != null;
        });
        return editorStarted[0];
    }

    /**
     * The metrics echo the editor's origin and carry didSave, so the result reads as a save (or
     * not) of the image that was passed in.
     */
    private static Intent editorResult(Intent editor, boolean saved) {
        ImageEditMetrics metrics = new ImageEditMetrics();
        metrics.didSave = saved;
        metrics.imageOrigin = (ImageOrigin) editor.getSerializableExtra("image_origin_key");
        return new Intent()
                .putExtra("photo_path_key", editor.getStringExtra("photo_path_key"))
                .putExtra("image_origin_key", editor.getSerializableExtra("image_origin_key"))
                .putExtra("metrics_values_key", metrics);
    }
}

/*
 * Tests how the page's bridge turns a stored media id into a storage URL, how a storage token set
 * by the page decides whether an upload may go ahead, and how the upload sessions are written to
 * the log. Each test binds an app id, takes a photo and waits until its session reads "idle". The
 * upload then starts only when the page asks for the URL. Because the upload and the callback
 * finish asynchronously, the tests poll the session status or the web view's last evaluated
 * script.
 */
package valmeMex.valmeMex.media;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import app.runtime.StorageUploadManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J12 getFileStorageUrl, J30 setStorageAuth / revokeStorageAuth and J23 printUrlStorage. */
@RunWith(RobolectricTestRunner.class)
public class StorageUrlTest extends MediaTestBase {

    /** J12: a stored photo waiting for upload is uploaded and the callback gets its storage URL. */
    @Test
    public void storageUrlOfAWaitingUpload() throws Exception {
        bridge.setStorageAuth("page-token");
        bridge.setCurrentAppGuid("app-6", "PROD", false);
        String id = takePhoto("{\"callback\":\"onPhoto('{0}')\"}", red());
        waitFor("session", () -> "idle".equals(status(id)));
        // With the last setCurrentAppGuid argument false, the stored photo stays unuploaded until
        // its URL is requested, and this assertion holds that ordering.
        assertTrue(server.uploads.isEmpty());

        bridge.getFileStorageUrl(id, "onUrl('{0}')");
        waitFor("callback", () -> web.getLastEvaluatedJavascript().startsWith("onUrl("));
        assertEquals("onUrl('gs://example-project.example/" + server.uploads.get(0).name + "')", web.getLastEvaluatedJavascript());
        assertEquals("success", status(id));
    }

    /** J30: the page's token signs in to storage; signed out, the upload is refused and the page is told. */
    @Test
    public void signInAndOutOfStorage() throws Exception {
        // This is the same FirebaseAuth instance that the upload manager singleton holds, so the
        // token checks below see the token that uploads would use.
        FirebaseAuth auth = StorageUploadManager.getInstance().auth;
        bridge.setStorageAuth("token-1");
        assertEquals("token-1", auth.getIdToken());
        bridge.revokeStorageAuth();
        assertNull(auth.getIdToken());

        bridge.setCurrentAppGuid("app-7", "PROD", false);
        String id = takePhoto("{\"callback\":\"onPhoto('{0}')\"}", red());
        waitFor("session", () -> "idle".equals(status(id)));
        bridge.getFileStorageUrl(id, "onUrl('{0}')");
        waitFor("callback", () -> web.getLastEvaluatedJavascript().startsWith("onUrl("));
        // Without a token, the callback gets the error text instead of a URL, the server counts
        // one refused request and the session falls back to "idle", so the same id can be retried.
        assertEquals("onUrl('missing_auth_token')", web.getLastEvaluatedJavascript());
        assertEquals(1, server.refused.size());
        assertEquals("idle", status(id));

        // Setting a new token after the refusal lets the same id upload, and the server's record
        // shows the token in force at upload time, not the revoked one.
        bridge.setStorageAuth("token-2");
        bridge.getFileStorageUrl(id, "onUrl('{0}')");
        waitFor("upload", () -> "success".equals(status(id)));
        assertEquals("token-2", server.uploads.get(0).token);
    }

    /** J23: the upload sessions are listed in the log. */
    @Test
    public void uploadSessionsAreListed() throws Exception {
        bridge.setCurrentAppGuid("app-9", "PROD", false);
        String id = takePhoto("{\"callback\":\"onPhoto('{0}')\"}", red());
        waitFor("session", () -> "idle".equals(status(id)));
        // Clearing first makes sure the match below comes from printUrlStorage and not from
        // earlier logging.
        ShadowLog.clear();
        bridge.printUrlStorage();
        // The match is made per log line, so one line under the tag must carry both the session's
        // token, which is the media id, and its idle status.
        assertTrue(ShadowLog.getLogsForTag("JeeneeAndroid").stream()
                .anyMatch(log -> log.msg.contains("token='" + id + "'") && log.msg.contains("status='idle'")));
    }
}

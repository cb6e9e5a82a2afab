/*
 * Tests the bridge's chooseFile. The bridge starts a GET_CONTENT picker with request code 5, and
 * the test answers with a content URI whose bytes it supplies. It then checks that the page's
 * callback receives the new asset id and that the file is uploaded unchanged to the bucket for the
 * zone named in the call. The second test covers the one-argument form, a cancelled pick, and a
 * device with no picker.
 */
package valmeMex.valmeMex.media;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import storageserver.LocalStorageServer;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J8 chooseFile: document picker (request 5) → the file's asset id to the callback, uploaded to the zone's bucket. */
@RunWith(RobolectricTestRunner.class)
public class ChooseFileTest extends MediaTestBase {
    /**
     * The bytes the picker supplies; the uploaded body is compared against them byte for byte.
     */
    private static final byte[] PDF = "%PDF-1.4 a chosen report".getBytes(StandardCharsets.US_ASCII);

    @Test
    public void chosenFileIsReportedAndUploadedToTheZonesBucket() throws Exception {
        // Storage auth and the app guid are set before choosing so that the upload can run; "EU"
        // is the zone argument.
        bridge.setStorageAuth("page-token");
        bridge.setCurrentAppGuid("app-3", "PROD", true);
        bridge.chooseFile("onFile('{0}')", "EU");

        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals(5, picker.requestCode);
        Uri chosen = picked("report.pdf", PDF);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(chosen));
        idle();

        // The new asset id is read from the current media object and must appear in {0}.
        String id = activity.currentMediaObject.mediaUrl;
        assertEquals("onFile('" + id + "')", web.getLastEvaluatedJavascript());
        // The upload runs asynchronously, so the test polls its session until the status is
        // "success". The stored name keeps the picked name after a prefix, hence the "_report.pdf"
        // suffix match.
        waitFor("upload", () -> "success".equals(status(id)));
        LocalStorageServer.Upload upload = server.uploads.stream()
                .filter(u -> u.name.endsWith("_report.pdf")).findFirst().get();
        assertEquals("example-project-second.example", upload.bucket);
        assertArrayEquals(PDF, upload.body);
    }

    @Test
    public void oneArgumentFormCancelAndMissingPicker() {
        bridge.chooseFile("onFile('{0}')");
        // In the one-argument form, the media object's postUrl is "PROD".
        assertEquals("PROD", activity.currentMediaObject.postUrl);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        String before = web.getLastEvaluatedJavascript();
        // A cancelled result with no data runs no JavaScript, so the last evaluated script stays
        // the same.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(before, web.getLastEvaluatedJavascript());

        // Makes starting an activity that nothing handles fail, which sends chooseFile down its
        // missing-picker path and shows the toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        bridge.chooseFile("onFile('{0}')", "PROD");
        idle();
        assertEquals("Device is missing a file picker", ShadowToast.getTextOfLatestToast());
    }
}

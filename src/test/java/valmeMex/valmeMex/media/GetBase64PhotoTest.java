/*
 * Checks that getBase64Photo returns a stored photo as a JPEG data URL by decoding the payload and
 * checking its first two bytes.
 */
package valmeMex.valmeMex.media;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J11 getBase64Photo: a stored photo as a data:image/jpeg;base64 URL. */
@RunWith(RobolectricTestRunner.class)
public class GetBase64PhotoTest extends MediaTestBase {

    @Test
    public void storedPhotoComesBackAsJpegDataUrl() throws Exception {
        bridge.setCurrentAppGuid("app-5", "PROD", false);
        String id = takePhoto("{\"callback\":\"onPhoto('{0}')\",\"saved\":true}", red());

        String url = bridge.getBase64Photo(id);
        assertTrue(url, url.startsWith("data:image/jpeg;base64,"));
        byte[] jpeg = Base64.decode(url.substring("data:image/jpeg;base64,".length()), Base64.DEFAULT);
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the decoded payload is a JPEG.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
    }
}

/*
 * Shares a CSV through the bridge's shareText and takes the content Uri from the chooser's wrapped
 * send Intent. The Uri is then read back through the activity's ContentResolver and through a
 * directly built PrivateFileContentProvider. The tests check the Uri's authority, the content,
 * that the descriptor refuses writes, the display name and type, and that another path or a wider
 * column set yields null.
 */
package valmeMex.valmeMex.storage;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import app.scan.JeeneeAndroidBridge;
import valmeMex.valmeMex.R;
import valmeMex.valmeMex.activities.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C1-C3: the file a page shares is served through PrivateFileContentProvider. */
@RunWith(RobolectricTestRunner.class)
public class PrivateFileContentProviderTest {

    private static Uri share(MainActivity main) {
        JeeneeAndroidBridge bridge = (JeeneeAndroidBridge) shadowOf(main.getWebView()).getJavascriptInterface("JeeneeAndroid");
        bridge.shareText("See the list", "Orders", "id,total\n12,40\n", "orders.csv");
        // shareText starts a chooser; the ACTION_SEND intent is wrapped inside it as EXTRA_INTENT
        // and carries the file Uri as EXTRA_STREAM.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void sharedFileIsServedReadOnlyWithItsNameAndType() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Uri uri = share(main);
        assertEquals(main.getString(R.string.private_file_authorities), uri.getAuthority());
        ContentResolver resolver = main.getContentResolver();

        // Read, not closed: closing a descriptor needs java.io opened to Robolectric on Java 17.
        ParcelFileDescriptor fd = resolver.openFileDescriptor(uri, "r");
        byte[] content = new FileInputStream(fd.getFileDescriptor()).readAllBytes();
        assertEquals("id,total\n12,40\n", new String(content, StandardCharsets.UTF_8));
        // The descriptor was opened in "r" mode, so a write through it must throw IOException.
        assertThrows(IOException.class, () -> new FileOutputStream(fd.getFileDescriptor()).write('x'));
        // The cursor is closed by try-with-resources, and the single requested column is at index
        // 0.
        try (Cursor cursor = resolver.query(uri, new String[] {OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("orders.csv", cursor.getString(0));
        }
        assertEquals("application/pdf", resolver.getType(uri));
    }

    @Test
    public void unregisteredFileAndOtherColumnsGiveNothing() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Uri uri = share(main);
        // The Uri keeps the same authority but takes a different path, which names no shared file.
        Uri other = uri.buildUpon().path("other.csv").build();
        PrivateFileContentProvider provider = new PrivateFileContentProvider();
        // Called directly, the provider returns null instead of throwing for an unknown file.
        assertNull(provider.openFile(other, "r"));
        // Asking for SIZE alongside DISPLAY_NAME gives a null cursor, even for the shared Uri.
        assertNull(provider.query(uri, new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE}, null, null, null));
    }
}

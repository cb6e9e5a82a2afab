/*
 * Builds an ACTION_SEND intent carrying text and subject, attaches the file under its resolved
 * MIME type when one is given, and starts it through a chooser titled with title.
 */
package app.coroutine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the system share sheet for a text and, when given, a file.
 */
public final class ShareHelper {
    private ShareHelper() {
    }

    public static void share(Activity activity, String text, String title, Uri fileUri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        if (fileUri != null) {
            String type = activity.getContentResolver().getType(fileUri);
            intent.setType(type != null ? type : "*/*");
            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
            // Gives the receiving app read access to the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setType("text/plain");
        }
        activity.startActivity(Intent.createChooser(intent, title));
    }
}

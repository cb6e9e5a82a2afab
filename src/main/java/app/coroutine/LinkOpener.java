package app.coroutine;

import android.app.Activity;
import android.content.Intent;

import valmeMex.valmeMex.activities.ExternalContentActivity;

/**
 * Opens a link in the in-app browser. The display theme is the page's presentation theme as the
 * WebView returned it (a JSON string, "null" when unknown); a dark one gives the dark header.
 */
public final class LinkOpener {
    private LinkOpener() {
    }

    public static void open(Activity activity, String url, String displayTheme) {
        Intent intent = new Intent(activity, ExternalContentActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("dark_theme", displayTheme != null && displayTheme.toLowerCase().contains("dark"));
        activity.startActivity(intent);
    }
}

package app.scan;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * The Chrome install prompt: the page asks for it (triggerChromeInstall), and the bridge opens it
 * when no browser can show the sign-in page. It opens Chrome's store listing (the store app, else
 * its web page) and closes.
 */
public final class ChromeInstallActivity extends BaseScannerActivityHelper {
    public static final String CHROME_PACKAGE = "com.android.chrome";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + CHROME_PACKAGE)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + CHROME_PACKAGE)));
        }
        finish();
    }
}

/*
 * Web chrome client for the external content screen. After the base class sees each received page
 * title, the title is shown in the activity's title text, which the web view client clears
 * whenever a new page starts.
 */
package app.scan;

import android.webkit.WebView;

import valmeMex.valmeMex.activities.ExternalContentActivity;

public final class ExternalContentChromeClient extends FullscreenWebChromeClient {

    public final ExternalContentActivity activity;

    public ExternalContentChromeClient(ExternalContentActivity externalContentActivity) {
        super(externalContentActivity);
        this.activity = externalContentActivity;
    }

    @Override // android.webkit.WebChromeClient
    public final void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        this.activity.titleText.setText(title);
    }
}

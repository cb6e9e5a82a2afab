/*
 * Drives the external content screen's subtitle, title and loading indicator from WebView page
 * events, and decides which navigations stay inside the web view. Network urls load in place.
 * Other urls are parsed into intents and handed to other apps. When no app can take one, its
 * browser_fallback_url extra, if present, is loaded in the web view.
 */
package app.scan;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;

import valmeMex.valmeMex.activities.ExternalContentActivity;

public final class ExternalContentWebViewClient extends WebViewClient {

    public final ExternalContentActivity activity;

    public ExternalContentWebViewClient(ExternalContentActivity externalContentActivity) {
        this.activity = externalContentActivity;
    }

    @Override // android.webkit.WebViewClient
    public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        // Only the host is shown as the subtitle; when the url can't be parsed, the full url
        // string is shown instead.
        try {
            url = new URL(url).getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        ExternalContentActivity externalContentActivity = this.activity;
        externalContentActivity.subtitleText.setText(url);
        // The title stays empty until the chrome client receives the new page's title.
        externalContentActivity.titleText.setText(null);
        externalContentActivity.loadingIndicator.setVisibility(View.VISIBLE);
    }

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        this.activity.loadingIndicator.setVisibility(View.GONE);
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        ExternalContentActivity externalContentActivity = this.activity;
        if (URLUtil.isNetworkUrl(url)) {
            return false;
        }
        try {
            Intent intent = Intent.parseUri(url, 0);
            // Adding BROWSABLE and clearing the component on both the intent and its selector
            // stops a url from the page naming a specific component; only activities that accept
            // browsable links can match.
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.setComponent(null);
            Intent selector = intent.getSelector();
            if (selector != null) {
                selector.addCategory("android.intent.category.BROWSABLE");
                selector.setComponent(null);
            }
            try {
                externalContentActivity.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                // Without a fallback extra, returning false lets the web view try to load the url
                // itself.
                if (!intent.hasExtra("browser_fallback_url")) {
                    return false;
                }
                externalContentActivity.webView.loadUrl(intent.getExtras().getString("browser_fallback_url"));
                return true;
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return false;
        }
    }
}

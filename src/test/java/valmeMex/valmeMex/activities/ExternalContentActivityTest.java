/*
 * Exercises ExternalContentActivity, the in-app browser that MainActivity starts when the page
 * calls the bridge's externalLink. Each test goes through open, which asserts that the started
 * intent targets this activity and then builds the activity from that same intent. This way the
 * url arrives exactly as MainActivity passes it. The tests then fire the shadow WebView's client
 * callbacks by hand to check the header text, the loading bar, which urls stay in the view and
 * which go to other apps, and the back and close buttons.
 */
package valmeMex.valmeMex.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import app.scan.JeeneeAndroidBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** E1-E5: the in-app browser that a plain web link opens. */
@RunWith(RobolectricTestRunner.class)
public class ExternalContentActivityTest {
    /**
     * A fixed https page; its host, docs.example.org, is what the header subtitle is expected to
     * show.
     */
    private static final String PAGE = "https://docs.example.org/guide/start.html";

    private ActivityController<ExternalContentActivity> open(String url) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((JeeneeAndroidBridge) shadowOf(main.getWebView()).getJavascriptInterface("JeeneeAndroid")).externalLink(url);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ExternalContentActivity.class.getName(), started.getComponent().getClassName());
        // setup() runs the lifecycle through resume, and the controller is returned so a test can
        // later pause and resume the activity.
        return Robolectric.buildActivity(ExternalContentActivity.class, started).setup();
    }

    @Test
    public void webLinkShowsThePageWithItsTitleAndHostInTheHeader() {
        ExternalContentActivity activity = open(PAGE).get();
        ShadowWebView web = shadowOf(activity.webView);
        assertEquals(PAGE, web.getLastLoadedUrl());
        // Robolectric does not run these callbacks itself, so page start, title and finish are
        // fired in the order a real load produces them.
        web.getWebViewClient().onPageStarted(activity.webView, PAGE, null);
        web.getWebChromeClient().onReceivedTitle(activity.webView, "Getting started");
        assertEquals("docs.example.org", activity.subtitleText.getText().toString());
        assertEquals("Getting started", activity.titleText.getText().toString());
        assertEquals(View.VISIBLE, activity.loadingIndicator.getVisibility());
        web.getWebViewClient().onPageFinished(activity.webView, PAGE);
        assertEquals(View.GONE, activity.loadingIndicator.getVisibility());
        // The next navigation shows the bar again until that page has finished too.
        web.getWebViewClient().onPageStarted(activity.webView, "https://docs.example.org/next", null);
        assertEquals(View.VISIBLE, activity.loadingIndicator.getVisibility());
        web.getWebViewClient().onPageFinished(activity.webView, "https://docs.example.org/next");
        assertEquals(View.GONE, activity.loadingIndicator.getVisibility());
    }

    @Test
    public void nonWebLinkGoesToAnotherAppAndWebLinksStay() {
        ExternalContentActivity activity = open(PAGE).get();
        WebView webView = activity.webView;
        // Returning false leaves an https link to the WebView. Returning true means the activity
        // took the url and started another app for it.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://docs.example.org/next"));
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "mailto:help@example.org"));
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("mailto:help@example.org"), mail.getData());
        // The outgoing intent carries the mailto uri and the BROWSABLE category, so only apps that
        // accept links from a browser are chosen.
        assertTrue(mail.hasCategory(Intent.CATEGORY_BROWSABLE));
    }

    @Test
    public void unhandledSchemeLoadsTheFallbackOrIsLeftToTheWebView() {
        ExternalContentActivity activity = open(PAGE).get();
        WebView webView = activity.webView;
        // checkActivities(true) makes startActivity fail when nothing resolves the intent, which
        // is the case for the made-up unknownapp scheme.
        shadowOf(activity.getApplication()).checkActivities(true);
        String fallback = "https://docs.example.org/no-app";
        // An intent: url whose target cannot be found is expected to load its browser_fallback_url
        // instead. Uri.encode keeps the fallback's colon and slashes from breaking the intent
        // syntax.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "intent://open#Intent;scheme=unknownapp;S.browser_fallback_url=" + Uri.encode(fallback) + ";end"));
        assertEquals(fallback, shadowOf(webView).getLastLoadedUrl());
        // A plain custom-scheme url with no app and no fallback returns false, leaving the url to
        // the WebView.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "unknownapp://open"));
    }

    @Test
    public void backButtonFinishes() {
        ExternalContentActivity activity = open(PAGE).get();
        activity.backButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeButtonOpensThePageOutsideAndFinishesOnReturn() {
        ActivityController<ExternalContentActivity> controller = open(PAGE);
        ExternalContentActivity activity = controller.get();
        activity.closeButton.performClick();
        Intent outside = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(Uri.parse(PAGE), outside.getData());
        assertFalse(activity.isFinishing());
        // Pausing and resuming stands for the return from the outside browser; the activity should
        // only finish at that point, not at the click.
        controller.pause().resume();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backGoesBackInThePageHistoryThenFinishes() {
        ExternalContentActivity activity = open(PAGE).get();
        // Two history entries give the view exactly one step back. The first back press uses that
        // step; the second finds no history and finishes.
        shadowOf(activity.webView).pushEntryToHistory(PAGE);
        shadowOf(activity.webView).pushEntryToHistory("https://docs.example.org/guide/next.html");
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }
}

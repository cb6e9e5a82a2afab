/*
 * Shows a URL from the "url" intent extra in a WebView under a toolbar with back and close
 * buttons. Its theme depends on the "dark_theme" extra. onCreate inflates the layout, attaches the
 * button and back-press handlers and the WebView clients, and then loads the page. Once
 * finishOnResume has been set, the next onResume closes the activity.
 */
package valmeMex.valmeMex.activities;

import app.imageedit.BackPressedHolder;
import app.scan.BaseWebActivity;
import app.scan.ExternalContentChromeClient;
import app.scan.ExternalContentClickListener;
import app.scan.ExternalContentWebViewClient;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import valmeMex.valmeMex.R;

public class ExternalContentActivity extends BaseWebActivity
{
    public WebView webView;
    public TextView titleText;
    public TextView subtitleText;
    public ImageView backButton;
    public ImageView closeButton;
    public ProgressBar loadingIndicator;

    /**
     * When true, the activity finishes as soon as it next resumes.
     */
    public boolean finishOnResume = false;

    @Override
    public final WebView getWebView()
    {
        return webView;
    }

    @Override
    public final Object getJsBridge()
    {
        // No bridge object or bridge name is supplied for this screen.
        return null;
    }

    @Override
    public final String getJsBridgeName()
    {
        return null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        boolean darkTheme = intent.getBooleanExtra("dark_theme", false);
        // The theme is applied before setContentView, so the layout is inflated with the chosen
        // theme.
        setTheme(darkTheme ? R.style.DarkHeader : R.style.HeaderAppCompatDark);

        setContentView(R.layout.activity_external_content);

        webView = findViewById(R.id.web_view);

        titleText = findViewById(R.id.toolbar_title);
        subtitleText = findViewById(R.id.toolbar_subtitle);

        backButton = findViewById(R.id.back_button);
        closeButton = findViewById(R.id.close_button);
        loadingIndicator = findViewById(R.id.loading_indicator);

        // The same listener class serves both buttons, told apart by the mode value 0 or 1.
        backButton.setOnClickListener(new ExternalContentClickListener(this, 0));
        closeButton.setOnClickListener(new ExternalContentClickListener(this, 1));

        // This call comes after the webView field is assigned, because getWebView returns that
        // field and is null before it.
        super.setupWebView();
        // These clients are set after setupWebView, so they are the ones in effect for the page
        // load.
        webView.setWebViewClient(new ExternalContentWebViewClient(this));
        webView.setWebChromeClient(new ExternalContentChromeClient(this));

        String url = intent.getStringExtra("url");
        getOnBackPressedDispatcher().addCallback(this, new BackPressedHolder(this, 2));

        // The page load starts only after the clients and the back handler are in place, so they
        // see it from the start.
        webView.loadUrl(url);
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        if(finishOnResume)
        {
            finish();
        }
    }
}

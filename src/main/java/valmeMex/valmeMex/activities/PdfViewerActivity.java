/*
 * Shows PDFs through a bundled "open_pdf.html" page in a WebView and exposes a PdfJsBridge under
 * the name "pdf". The PDF URL, app name and auth cookie from the intent are kept in fields.
 * openPdfFile hands a local file to an external viewer through a FileProvider content URI.
 * Failures are reported back to the page by calling its JavaScript functions.
 */
package valmeMex.valmeMex.activities;

import app.camera.SwitchingCallback;

import app.coroutine.StreamUtils;

import app.coroutine.ErrorLogger;

import app.scan.BaseWebActivity;
import app.scan.PdfJsBridge;

import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.WeakHashMap;

import androidx.core.view.ViewCompat;

import valmeMex.valmeMex.R;

public class PdfViewerActivity extends BaseWebActivity
{
    public WebView webview;

    public boolean finishOnResume = false;

    public String authCookie;

    public String appLongName;

    public String pdfUrl;

    @Override
    public final WebView getWebView()
    {
        return webview;
    }

    @Override
    public final Object getJsBridge()
    {
        return new PdfJsBridge(this);
    }

    @Override
    public final String getJsBridgeName()
    {
        return "pdf";
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        // The layout and webview are set up before super.onCreate, so getWebView already returns
        // the view while the base class initialises.
        setContentView(R.layout.activity_pdf_viewer);
        webview = findViewById(R.id.pdfSurface);
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        pdfUrl = intent.getStringExtra("pdf_url");
        appLongName = intent.getStringExtra("appLongName");
        authCookie = intent.getStringExtra("extra_auth_cookie");
        ViewCompat.setOnApplyWindowInsetsListener(webview, new SwitchingCallback(24));
        super.setupWebView();

        AssetManager assetManager = getAssets();
        // try-with-resources closes the asset stream on success and on IOException alike.
        try(InputStream inputStream = assetManager.open("open_pdf.html"))
        {
            StringWriter writer = new StringWriter();
            // Reads the whole page, then decodes it with the default charset
            byte[] buffer = StreamUtils.readAll(inputStream);
            writer.write(new String(buffer, Charset.defaultCharset()));
            writer.flush();
            // The page is loaded from a string with an empty base URL and an empty history URL.
            webview.loadDataWithBaseURL("", writer.toString(), "text/html", "UTF-8", "");
        }
        catch(IOException e)
        {
            // If the page cannot be read, the error is logged and the screen closes.
            ErrorLogger.log(e);
            finish();
        }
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

    /**
     * Opens the file at path in another app. It shows a page error if the path cannot be given a
     * content URI, and a reader warning if no activity can be started.
     */
    public final void openPdfFile(final String path)
    {
        Intent openFileIntent = new Intent(Intent.ACTION_VIEW);

        Uri uri;
        try
        {
            // FileProvider throws IllegalArgumentException when the file lies outside the paths
            // configured for this authority.
            uri = FileProvider.getUriForFile(this, getString(R.string.authorities), new File(path));
        }
        catch(IllegalArgumentException e)
        {
            ErrorLogger.log(e);
            evaluateJavascript("displayFileAccessError()", null);
            return;
        }

        openFileIntent.setDataAndType(uri, "application/pdf");
        // The read grant lets the receiving app read the content URI.
        openFileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try
        {
            startActivity(openFileIntent);
        }
        catch(Exception e)
        {
            // Any start failure, such as no app handling application/pdf, is logged and reported
            // to the page.
            ErrorLogger.log(e);
            evaluateJavascript("displayPdfReaderWarning()", null);
        }
    }
}

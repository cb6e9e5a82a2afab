/*
 * Hosts the web app in a WebView and routes outside input into it. The app's start URL is built
 * from an app id, a region and a hash state. handleIntent chooses what to load from notification
 * extras, NFC tags, a "url" extra, login return tickets, deep links or app id extras; if it loads
 * nothing, onCreate falls back to the current target. Scripts for the page go through
 * evaluateJavascript, which holds them on a Looper thread until jsLoaded is set. Results from
 * media pickers, the image editor, NFC reads and memory trimming reach the page through JavaScript
 * templates whose {0} placeholder is filled in before the script runs.
 */
package valmeMex.valmeMex.activities;

import app.camera.SwitchingCallback;

import util.BackgroundExecutor;
import app.coroutine.ErrorLogger;
import app.coroutine.ToastHelper;
import util.SystemBarsController;

import text.UrlEncoder;

import app.imageedit.BackPressedHolder;
import app.imageedit.ImageOrigin;

import app.scan.BaseWebActivity;
import app.scan.BackgroundFileTask;
import app.scan.CaptureChoiceListener;
import app.scan.EmptyDialogClickListener;
import app.scan.ImageEditResultListener;
import web.IndexedChoiceListener;
import app.scan.JeeneeAndroidBridge;
import app.scan.MediaPickerResultListener;
import app.scan.NoOpChoiceListener;
import app.scan.PlayerReleaseListener;

import model.MediaObject;
import model.PendingOperation;
import model.SpeechSettings;

import app.dispatch.SwitchAdapter;
import app.dispatch.TaskDispatcher;

import app.speech.SpeechRecognizerHelper;

import app.bridge.LocationUpdatesManager;
import app.bridge.NdefRecordParser;
import app.bridge.NetworkState;
import app.bridge.ScriptQueue;

import app.auth.ImageStorage;
import app.auth.OfflineFileCache;

import webview.CustomWebViewClient;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentCallbacks2;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import helpers.AppPreferences;
import helpers.FilePaths;

import region.Region;

import session.SessionInfo;
import session.PinShortcutTask;

import target.AppTarget;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import compat.LegacyStatusBarController;
import compat.ModernStatusBarController;
import androidx.core.view.ViewCompat;

import org.json.JSONException;
import org.json.JSONObject;

import json.JsonBuilder;
import json.RecordCollector;

import valmeMex.valmeMex.R;
import valmeMex.valmeMex.ImageEdit.ImageEditActivity;
import valmeMex.valmeMex.data.JSCallbacks;

public class MainActivity extends BaseWebActivity implements ComponentCallbacks2 {
    /**
     * Filled lazily by buildAppUrl from the package's versionName and then reused. It is set to an
     * empty string if the lookup throws, so a failed lookup is not retried.
     */
    public String appVersion;
    /**
     * Dismissed and set to null when a foreground NFC result arrives, and in onPause while NFC
     * foreground dispatch is active.
     */
    public AlertDialog dialog;

    /**
     * Points at the process-wide ImageStorage.instance set up in onCreate, and is also handed to
     * the WebView client as its videoSaver.
     */
    public ImageStorage imageStore;
    /**
     * Media currently being captured or edited. It survives activity recreation through
     * onSaveInstanceState and onRestoreInstanceState under the same bundle key, and is read by
     * deleteCurrentMedia, notifyMediaResult and finishMediaUpload.
     */
    public MediaObject currentMediaObject;
    public View splashView;

    /**
     * Supplies the template with {0} and {1} that callJsWithFlag fills in; while it is null,
     * callJsWithFlag sends nothing.
     */
    public SpeechSettings speechSettings;

    public NetworkState networkMonitor;

    /**
     * The three launchers are registered in onCreate, each with a MediaPickerResultListener given
     * index 0, 1 or 2 respectively.
     */
    public ActivityResultLauncher mediaLauncher;
    public ActivityResultLauncher multipleMediaLauncher;
    public ActivityResultLauncher videoLauncher;
    /**
     * Script with a {0} slot that runJsCallback fills with a single-quoted, escaped string; when
     * it is null, results are dropped.
     */
    public String resultCallbackTemplate;
    /**
     * Script with a {0} slot for the URL-encoded NFC records. It is cleared after one successful
     * read, so each template answers at most one scan.
     */
    public String nfcCallbackTemplate;
    /**
     * Its oomCallback, a script with a {0} slot, is filled by onTrimMemory with a JSON description
     * of the memory state.
     */
    public JSCallbacks jsCallbacks = new JSCallbacks(0);
    public PendingOperation pendingOperation;
    /**
     * Gate for evaluateJavascript: while false, scripts are retried rather than run, and
     * onTrimMemory reports nothing.
     */
    public boolean jsLoaded = false;
    /**
     * Maps default-language strings to translated ones for getLocalizedString; null means no
     * translations are applied.
     */
    public JSONObject localizations = null;
    public String pendingDeepLink;
    public String savedState;
    public String lastUrl;
    /**
     * Set to true only when handleIntent loads a URL taken from the "url" extra.
     */
    public boolean mainUrlLoaded;
    public WebView webView;
    /**
     * The shared OfflineFileCache instance. Its progressListener is attached in onCreate and
     * detached in onDestroy.
     */
    public OfflineFileCache fileCache;
    /**
     * App id and region the WebView is showing. Several methods cast its session to SessionInfo,
     * and handleIntent compares against it so that the same app is not reloaded.
     */
    public AppTarget currentTarget;

    /**
     * Fills the JavaScript template of the activity's speech settings with a URL-encoded value and a flag.
     * @param activity The activity that runs the script.
     * @param value The value placed at {0}.
     * @param flag The flag placed at {1}.
     */
    public static void callJsWithFlag(MainActivity activity, String value, boolean flag) {
        // Example: with the template "f({0},{1})" and flag true, the script becomes f(<encoded
        // value>,true). It goes through the waiting evaluateJavascript, so it runs only once the
        // page's JavaScript is loaded.
        SpeechSettings speechSettings = activity.speechSettings;
        if (speechSettings != null) {
            String encodedArg = UrlEncoder.encode(value);
            activity.evaluateJavascript(speechSettings.template.replace("{0}", encodedArg).replace("{1}", flag ? "true" : "false"), null);
        }
    }

    // Runs the script right away, without waiting for the JavaScript to be loaded
    public static void callJsSuper(MainActivity activity, String script) {
        activity.evaluateJavascriptInSuper(script, null);
    }

    /**
     * Sends an error object to the result callback.
     * @param message The error message to report.
     */
    public static void reportError(MainActivity activity, String message) {
        // The JSON goes through runJsCallback, so it reaches the page as a quoted string. If no
        // result template is set, the error is dropped and location updates are removed instead.
        JsonBuilder map = new JsonBuilder();
        map.put("error", message);
        activity.runJsCallback(map.toString());
    }

    /**
     * Checks if a URI is an app start link on a known region host.
     * @param uri The URI to check.
     * @return True if it's an app start link, false otherwise.
     */
    public static boolean isAppLink(Uri uri) {
        // Each Region host is compared to the URI's host ignoring case, and a null host matches
        // none of them. Example: a region host with path /start/abc gives true, while the path
        // /start alone has only one segment and gives false.
        String host = uri.getHost();
        boolean isRegionValid = false;
        for (Region region : Region.values()) {
            if (region.host.equalsIgnoreCase(host)) {
                isRegionValid = true;
                break;
            }
        }
        return isRegionValid && uri.getPathSegments().size() >= 2 && "start".equals(uri.getPathSegments().get(0));
    }

    @Override
    public final void init() {
        // Maps request codes to result listeners. Codes 5 to 7 use listener indexes 3 to 5, and
        // code 8 is the request code openImageEditor passes to startActivityForResult.
        this.setResultHandler(0, new IndexedChoiceListener(0, this));
        this.setResultHandler(1, new IndexedChoiceListener(1, this));
        this.setResultHandler(2, new IndexedChoiceListener(2, this));
        this.setResultHandler(5, new IndexedChoiceListener(3, this));
        this.setResultHandler(6, new IndexedChoiceListener(4, this));
        this.setResultHandler(7, new IndexedChoiceListener(5, this));
        this.setResultHandler(8, new ImageEditResultListener(this));
    }

    @Override
    public final void evaluateJavascript(String script, ValueCallback resultCallback) {
        // Every outside call starts the retry count for its script at zero.
        evaluateJavascript(script, resultCallback, 0);
    }

    /**
     * Each pending script polls on its own every 100 ms, up to 150 retries, which is about 15
     * seconds. After that the script is dropped and the failure is reported.
     */
    private void evaluateJavascript(String script, ValueCallback resultCallback, int retries) {
        if (jsLoaded) {
            super.evaluateJavascript(script, resultCallback);
        } else {
            // new Handler() needs a Looper on the current thread, so a thread without one hands
            // the call to the UI thread, keeping the same retry count.
            if (Looper.myLooper() == null) {
                runOnUiThread(() -> evaluateJavascript(script, resultCallback, retries));
            } else {
                // Retry until the JavaScript is loaded, at most 150 times for each script
                if (retries < 150) {
                    new Handler().postDelayed(() -> evaluateJavascript(script, resultCallback, retries + 1), 100L);
                } else {
                    ErrorLogger.report(new Throwable("JavaScript not loaded"));
                }
            }
        }
    }

    @Override
    public final Object getJsBridge() {
        return new JeeneeAndroidBridge(this);
    }

    @Override
    public final String getJsBridgeName() {
        return "JeeneeAndroid";
    }

    @Override
    public final WebView getWebView() {
        return webView;
    }

    /**
     * Delete the current media locally based on URI, if it is temporary
     */
    public final void deleteCurrentMedia() {
        // Only media that is marked temporary and has a URL is removed; saved media stays where it
        // is.
        if (currentMediaObject == null || currentMediaObject.mediaUrl == null || !currentMediaObject.temporary) {
            return;
        }
        String assetUrl = ImageStorage.getAssetUrl(this.currentMediaObject.mediaUrl);

        ContentResolver contentResolver = getContentResolver();
        // A SecurityException from the provider is reported and swallowed; any other exception
        // still reaches the caller.
        try {
            contentResolver.delete(Uri.parse(assetUrl), null, null);
        } catch (SecurityException e) {
            ErrorLogger.report(e);
        }
    }

    //Runs the JavaScript through the result callback template
    public final void runJsCallback(String mediaUrl) {
        if (resultCallbackTemplate != null) {
            // Backslashes are doubled before quotes are escaped, so the backslash added for a
            // quote is not doubled again. Example: it's\a becomes 'it\'s\\a', a valid
            // single-quoted JavaScript string.
            String callback = resultCallbackTemplate.replace("{0}", "'" + mediaUrl.replace("\\", "\\\\").replace("'", "\\'") + "'");
            evaluateJavascript(callback, null);
        } else {
            LocationUpdatesManager.getInstance().removeLocationUpdates();
        }
    }

    public final void notifyMediaResult() {
        if (currentMediaObject != null && currentMediaObject.callbackTemplate != null) {
            // Unlike runJsCallback, the media URL is placed into the template as is, without
            // quotes or escaping.
            String callback = currentMediaObject.callbackTemplate.replace("{0}", currentMediaObject.mediaUrl);
            evaluateJavascript(callback, null);
        }
    }

    public final void postInBackground(final String filePath, final String appId, final boolean needsRefresh, final String url) {
        BackgroundExecutor.execute(new BackgroundFileTask(this, filePath, appId, needsRefresh, url, 0));
    }

    public final String getSessionToken() {
        CookieManager cookieManager = CookieManager.getInstance();
        // Reads the cookie header for the current region's base URL. Example: "a=1;
        // .JEENEEATH=xyz" splits into two cookies, and the second gives "xyz". It returns null
        // when there are no cookies or no matching name.
        final String cookies = cookieManager.getCookie(((SessionInfo) currentTarget.session).region.getBaseUrl());
        if (cookies != null) {
            final String[] cookieArray = cookies.split("; ");
            for (String cookie : cookieArray) {
                if (cookie.contains("=")) {
                    String[] cookieNameValue = cookie.split("=");
                    if (".JEENEEATH".equals(cookieNameValue[0])) {
                        return cookieNameValue[1];
                    }
                }
            }
        }
        return null;
    }

    public final String getLocalizedString(int resId) {
        String localized = getString(resId);
        // Translations are keyed by the default-language text, not the resource id. Example:
        // getString gives "Cancel" and localizations holds {"Cancel":"Cancelar"}, so the result is
        // "Cancelar"; a missing key keeps "Cancel".
        return localizations != null ? localizations.optString(localized, localized) : localized;
    }

    /**
     * Builds the URL loaded into the WebView.
     * @param appId = the app guid
     * @param hashState = additional params for loading a specific state in an app; must start with '#'
     * @param closeAfterSync = if the app should close itself after syncing
     * @param region = the region whose server is used. Defaults to PROD if null
     * @return the URL of the app
     */
    public final String buildAppUrl(String appId, String hashState, boolean closeAfterSync, Region region) {
        // A non-blank hash state without a leading '#' is replaced by an empty string after a
        // toast, and null adds nothing. Example: appId "abc", hashState "#x", closeAfterSync false
        // and version "1.2" give base +
        // "?appver=1.2&android=true&from=abc&closeAfterSync=false&a=1t&osv=<release>&wlg=…&isCompliant=false&whitelabel=true#x".
        String baseUrl = (region == null ? Region.PROD : region).getBaseUrl();
        if (!FilePaths.isBlank(hashState) && hashState.charAt(0) != '#') {
            ToastHelper.showToast("Invalid deep link.", Toast.LENGTH_SHORT);
            hashState = "";
        }
        StringBuilder mainUrl = new StringBuilder("?appver=");
        if (appVersion == null) {
            try {
                appVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            } catch (Exception e) {
                ErrorLogger.report(e);
                appVersion = "";
            }
        }
        mainUrl.append(appVersion).append("&android=true&from=").append(appId).append("&closeAfterSync=").append(closeAfterSync)
                .append("&a=1t&osv=").append(Build.VERSION.RELEASE).append("&wlg=appsheet-YOUR_APP_ID&isCompliant=false");
        return baseUrl + mainUrl.toString() + "&whitelabel=true" + (hashState == null ? "" : hashState);
    }

    public final String createTempImagePath() {
        // The folder sits in the app's private files directory and is created on first use. The
        // file name is the current time in milliseconds followed by "_markupimage.jpg".
        File baseDir = new File(getFilesDir().getAbsolutePath(), "temp_files");
        if (!baseDir.exists()) {
            baseDir.mkdirs();
        }
        return FilePaths.joinPath(baseDir.getAbsolutePath(), System.currentTimeMillis() + "_markupimage.jpg");
    }

    /**
     * Handles an incoming intent.
     * @param intent
     * @return false - Failed to handle the intent, true - Handled the intent or started some asynchronous process
     *         that could possibly result in an intent being handled
     */
    public final boolean handleIntent(Intent intent) {
        if (intent != null) {
            if (intent.getExtras() != null) {
                for (String key : intent.getExtras().keySet()) {
                    Objects.toString(intent.getExtras().get(key));
                }
            }
            // A notification with a null guid or an unmatched name does not return here and goes
            // on to the NFC, "url" and app id checks below.
            if (intent.hasExtra("isNotification")) {
                final String appGuid = intent.getStringExtra("appGuid");
                if (appGuid != null) {
                    Region region;
                    switch (intent.getStringExtra("name")) {
                        case "OPEN_APP":
                            //Open the app without a hash state
                            region = Region.fromHost(intent.getStringExtra("ashost"));
                            region.toString();
                            ScriptQueue.getLazyInstance().enqueueScript("JeeneeBrowserAPI.log.notificationAppStart()");
                            currentTarget = new AppTarget(appGuid, region, false);
                            webView.loadUrl(buildAppUrl(appGuid, null, false, region));
                            return true;
                        case "DEEP_LINK":
                            //Open the app at the notification's hash state
                            String hashState = intent.getStringExtra("hashState");
                            region = Region.fromHost(intent.getStringExtra("ashost"));
                            region.toString();
                            ScriptQueue.getLazyInstance().enqueueScript("JeeneeBrowserAPI.log.notificationAppStart()");
                            currentTarget = new AppTarget(appGuid, region, false);
                            webView.loadUrl(buildAppUrl(appGuid, hashState, false, region));
                            return true;
                    }
                } else {
                    ErrorLogger.report(new Throwable("Received a notification with null guid "));
                }
            }

            // A tag intent without the nfc_foreground_scan extra is handled as a link to open.
            // With that extra, the tag's NDEF records are parsed and returned to the page through
            // nfcCallbackTemplate.
            String action = intent.getAction();
            if (action != null && (action.equals(NfcAdapter.ACTION_NDEF_DISCOVERED)
                    || action.equals(NfcAdapter.ACTION_TAG_DISCOVERED))) {
                if (!intent.hasExtra("nfc_foreground_scan")) {
                    Uri uri = intent.getData();
                    if (uri != null) {
                        String uriString = uri.toString();
                        //A deep link written to the NFC tag
                        if (uriString.startsWith(getString(R.string.deep_link_prefix))) {
                            openDeepLink(intent.getData());
                            return true;
                        }
                        //This can allow any protocol so only open trusted uris
                        if (FilePaths.isTrustedUrl(uriString)) {
                            webView.loadUrl(uriString);
                            return true;
                        }
                        ErrorLogger.report(new Throwable("NFC contained untrusted uri: " + uriString));
                        return false;
                    }
                } else {
                    //No longer need foreground mode while we parse this message
                    if (NdefRecordParser.getInstance().initialized) {
                        NdefRecordParser parser = NdefRecordParser.getInstance();
                        NfcAdapter nfcAdapter = (NfcAdapter) parser.cachedValue;
                        if (nfcAdapter != null) {
                            nfcAdapter.disableForegroundDispatch(this);
                            parser.initialized = false;
                        }
                    }

                    //Close the dialog
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    // Without a waiting template there is nobody to answer, so the read is
                    // reported and the method returns false after the dialog is closed.
                    if (nfcCallbackTemplate == null) {
                        ErrorLogger.report(new Throwable("No NFC callback while handling NFC response"));
                        return false;
                    }
                    //Collect the records of all NDEF messages, "error" if a record can't be parsed
                    Parcelable[] messages = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
                    // The result stays "no records" when there are no messages or no records. A
                    // RuntimeException from any record turns it into "error" and the labelled
                    // break stops all parsing, while an UnsupportedEncodingException only skips
                    // that record. Example: if the second record of the first message throws
                    // IllegalArgumentException, the result is "error" and a toast is shown.
                    String result = "no records";
                    if (messages != null) {
                        RecordCollector collector = new RecordCollector();
                        boolean failed = false;
                        parsing:
                        for (Parcelable message : messages) {
                            for (NdefRecord record : ((NdefMessage) message).getRecords()) {
                                try {
                                    collector.records.add(NdefRecordParser.parseRecord(record));
                                } catch (UnsupportedEncodingException e) {
                                    ErrorLogger.report(e);
                                } catch (RuntimeException e) {
                                    failed = true;
                                    break parsing;
                                }
                            }
                        }
                        if (failed) {
                            result = "error";
                        } else if (collector.records.size() != 0) {
                            result = UrlEncoder.encode(collector.toString());
                        }
                    }
                    if ("no records".equals(result)) {
                        ToastHelper.showToast(getString(R.string.nfc_no_records), Toast.LENGTH_SHORT);
                    } else if ("error".equals(result)) {
                        ToastHelper.showToast(getString(R.string.nfc_read_error), Toast.LENGTH_SHORT);
                    } else {
                        // The template is cleared only on success. After "no records" or "error"
                        // it is kept, so a later scan can still answer the page.
                        String callbackArg = nfcCallbackTemplate.replace("{0}", result);
                        nfcCallbackTemplate = null;
                        evaluateJavascript(callbackArg, null);
                    }
                }
            } else if (intent.hasExtra("url")) {
                // The URL must pass FilePaths.isTrustedUrl before it is loaded; a rejected URL is
                // reported and the method returns false.
                String url = intent.getStringExtra("url");
                if (!FilePaths.isTrustedUrl(url)) {
                    ErrorLogger.report(new Throwable("Tried to load an untrusted url to main webView via intent. url: " + url));
                    return false;
                }
                mainUrlLoaded = true;
                webView.loadUrl(url);
                return true;
            } else {
                // The region defaults to PROD and can be replaced by the "ashost" extra or,
                // further down, by a shortcutDrzKey query parameter. The id is taken from the
                // "template" extra first, then "appid", then the intent's data URI.
                Region region = Region.PROD;
                if (intent.hasExtra("ashost")) {
                    region = Region.fromHost(intent.getStringExtra("ashost"));
                }
                String id = null;
                boolean shouldCreateShortcut = false;
                if (intent.hasExtra("template")) {
                    id = intent.getStringExtra("template");
                    shouldCreateShortcut = intent.getBooleanExtra("createShortcut", false);
                } else if (intent.hasExtra("appid")) {
                    id = intent.getStringExtra("appid");
                    shouldCreateShortcut = intent.getBooleanExtra("createShortcut", false);
                } else if (intent.getData() != null) {
                    Uri uri = intent.getData();
                    // A login return is recognised by the host "login" or a first path segment
                    // "login". The ticket is URL-encoded and sent to the drz region's
                    // NativeLoginCallback; a blank ticket falls through to the app id checks.
                    if ("login".equals(uri.getHost()) || !uri.getPathSegments().isEmpty() && "login".equals(uri.getPathSegments().get(0))) {
                        Region authRegion = Region.fromDrz(uri.getQueryParameter("drz"));
                        String encoded = UrlEncoder.encode(uri.getQueryParameter("ticket"));
                        if (!FilePaths.isBlank(encoded)) {
                            String url = authRegion.getBaseUrl() + "/Account/NativeLoginCallback?ticket=" + encoded;
                            if (!FilePaths.isTrustedUrl(url)) {
                                ErrorLogger.report(new Throwable("Tried to load an untrusted url to main webView via return ticket. url: " + url));
                                return false;
                            }
                            webView.loadUrl(url);
                            return true;
                        }
                    } else if ("app".equals(uri.getHost()) || isAppLink(uri)) {
                        openDeepLink(uri);
                        return true;
                    }
                    // The text "appId" may appear anywhere in the URI string. The shortcut log is
                    // queued only when createShortcut is present with the value "false" or "0",
                    // because a missing parameter defaults to true in that check.
                    if (uri.toString().contains("appId")) {
                        id = uri.getQueryParameter("appId");
                        shouldCreateShortcut = uri.getBooleanQueryParameter("createShortcut", false);
                        if (!uri.getBooleanQueryParameter("createShortcut", true)) {
                            ScriptQueue.getLazyInstance().enqueueScript("JeeneeBrowserAPI.log.shortcutAppStart()");
                        }
                    }
                    if (uri.toString().contains("shortcutDrzKey")) {
                        region = Region.fromDrz(uri.getQueryParameter("shortcutDrzKey"));
                    }
                    if (id == null) {
                        id = intent.getStringExtra("template");
                    }
                }
                // A shortcut is pinned through a PinShortcutTask posted to the ScriptQueue. The
                // app reloads only when its id or region differs from currentTarget. Example: the
                // current target is "abc" in PROD and the intent has appid "abc" and no ashost, so
                // nothing loads and false is returned.
                if (!FilePaths.isBlank(id)) {
                    if (shouldCreateShortcut) {
                        SessionInfo session = new SessionInfo(id, region);
                        TaskDispatcher dispatcher = new TaskDispatcher();
                        ScriptQueue.getInstance().post(new PinShortcutTask(session, this, dispatcher));
                    }
                    String currentAppId = ((SessionInfo) currentTarget.session).appId;
                    if (currentAppId == null || !currentAppId.equals(id) ||
                            !((SessionInfo) currentTarget.session).region.equals(region)) {
                        currentTarget = new AppTarget(id, region, false);
                        webView.loadUrl(buildAppUrl(id, "", false, region));
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public final void setKeepScreenOn(boolean keepOn) {
        if (keepOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            return;
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public final void openDeepLink(Uri uri) {
        // The region comes from the link's host. The app id is the second path segment for start
        // links and the appGuid query value otherwise. The hash is everything from the first '#',
        // or just "#". Example: a region host with /start/abc#view=1 gives the app id "abc" and
        // the hash "#view=1".
        Region appRegion = Region.fromHost(uri.getHost());
        String appId;
        if (isAppLink(uri)) {
            appId = uri.getPathSegments().get(1);
        } else {
            appId = uri.getQueryParameter("appGuid");
        }
        String url = uri.toString();
        String hash = "#";
        if (url.contains("#")) {
            hash = url.substring(url.indexOf("#"));
        }
        webView.loadUrl(buildAppUrl(appId, hash, false, appRegion));
    }

    public final void requestCameraPermission(boolean photo) {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.CAMERA);
        // Uses request code 100; the listener receives the photo flag once the permission result
        // is known.
        requestPermissionsIfNeeded(permissions, 100, new CaptureChoiceListener(this, photo), null);
    }

    /**
     * Called after an image is edited: stores the media and, if it was not saved yet, posts it in the background.
     * @param filePath
     */
    public final void finishMediaUpload(String filePath) {
        // Needs currentMediaObject and currentTarget to be non-null. The upload is posted only for
        // media not yet saved, and the page is notified in either case.
        String appId = ((SessionInfo) this.currentTarget.session).appId;
        ImageStorage.saveImageAsync(currentMediaObject.mediaType, filePath, appId, !currentMediaObject.temporary);
        if (!currentMediaObject.saved) {
            postInBackground(currentMediaObject.mediaUrl, ((SessionInfo) currentTarget.session).appId, currentTarget.reload, currentMediaObject.postUrl);
        }
        notifyMediaResult();
    }

    public final void applySystemBarColors(int color, boolean darkBars, boolean darkWebBg) {
        Window window = getWindow();
        final SystemBarsController controller;
        // The controller is chosen by API level, with R (30) as the threshold between the two
        // implementations.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            controller = new ModernStatusBarController(window);
        } else {
            controller = new LegacyStatusBarController(window);
        }

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        controller.setLightStatusBars(darkBars);
        //Without a bottom navigation bar inset, use a white or black navBar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
                window.getDecorView().getRootWindowInsets() != null &&
                (window.getDecorView().getRootWindowInsets().getInsets(WindowInsets.Type.navigationBars()).bottom == 0)) {
            window.setNavigationBarColor(darkWebBg ? Color.WHITE : Color.BLACK);
            controller.setLightNavigationBars(darkWebBg);
        } else {
            window.setNavigationBarColor(color);
            controller.setLightNavigationBars(darkBars);
        }
        ((RelativeLayout) webView.getParent()).setBackgroundColor(color);
        window.setBackgroundDrawable(new ColorDrawable(darkWebBg ? Color.WHITE : Color.BLACK));
    }

    /**
     * Launch the image editor
     * @param filePath
     */
    public final void openImageEditor(String filePath, ImageOrigin imageOrigin) {
        // The editor receives the four translated texts keyed by resource id. Request code 8
        // matches the ImageEditResultListener registered in init.
        HashMap<Integer, String> dictionary = new HashMap<>();
        dictionary.put(R.string.editor_discard_message, getLocalizedString(R.string.editor_discard_message));
        dictionary.put(R.string.editor_discard_confirm, getLocalizedString(R.string.editor_discard_confirm));
        dictionary.put(R.string.cancel, getLocalizedString(R.string.cancel));
        dictionary.put(R.string.editor_discard_title, getLocalizedString(R.string.editor_discard_title));

        Intent intent = new Intent(this, ImageEditActivity.class);
        intent.putExtra("photo_path_key", filePath);
        intent.putExtra("localizations_dictionary_key", dictionary);
        intent.putExtra("image_origin_key", imageOrigin);
        startActivityForResult(intent, 8, null);
    }

    public final boolean isVideoShortEnough(Uri uri) {
        //Videos longer than 10 seconds are rejected with a dialog
        long durationMs = FilePaths.getDuration(uri);
        // Integer division truncates the seconds. Example: 10900 ms gives 10 and is accepted,
        // while 11000 ms gives 11 and shows the dialog.
        if (durationMs / 1000L > 10L) {
            String title = getString(R.string.video_too_long_title);
            String message = getString(R.string.video_too_long, 10);
            String button = getString(R.string.link_expired_button);
            showDialog(title, message, button, new EmptyDialogClickListener(), null);
            return false;
        }
        return true;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        FilePaths.logLifecycleEvent();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        this.fullscreenEnabled = true;
        // The view is found before super.onCreate runs, so getWebView already returns it during
        // the base class's onCreate.
        this.webView = findViewById(R.id.webView);
        super.onCreate(savedInstanceState);
        FilePaths.logLifecycleEvent();
        // androidx requires registerForActivityResult to be called before the activity is started,
        // which is why the launchers are registered here.
        mediaLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), new MediaPickerResultListener(this, 0));
        multipleMediaLauncher = registerForActivityResult(new ActivityResultContracts.PickMultipleVisualMedia(), new MediaPickerResultListener(this, 1));
        videoLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), new MediaPickerResultListener(this, 2));
        getOnBackPressedDispatcher().addCallback(this, new BackPressedHolder(this, 3));
        ViewCompat.setOnApplyWindowInsetsListener(webView, new SwitchingCallback(23));

        fileCache = OfflineFileCache.getInstance();
        //Needed for checking state of network, watched on a background thread
        NetworkState monitor = new NetworkState();
        monitor.connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        networkMonitor = monitor;
        // The starting state is set under NetworkState.connectivityLock before the watcher thread
        // starts, so that thread first sees connected true and registered false.
        synchronized (NetworkState.connectivityLock) {
            monitor.connected = true;
            monitor.registered = false;
            new Thread(new TaskDispatcher(19, monitor)).start();
        }
        //Request permission to send notifications on API levels 33+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            List<String> permissions = Collections.singletonList(Manifest.permission.POST_NOTIFICATIONS);
            requestPermissionsIfNeeded(permissions, 500, new NoOpChoiceListener(), null);
        }
        //Create the shared image storage in the public pictures folder
        Context applicationContext = getApplicationContext();
        // The shared storage is created once per process under the lock, and later activity
        // instances reuse ImageStorage.instance.
        synchronized (ImageStorage.lock) {
            if (ImageStorage.instance == null) {
                ImageStorage storage = new ImageStorage();
                ImageStorage.instance = storage;
                File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                String folderName = applicationContext.getString(R.string.app_name);
                storage.directory = new File(picturesDir, folderName);
                if (!storage.directory.exists()) {
                    storage.directory.mkdirs();
                }
            }
        }
        imageStore = ImageStorage.instance;

        splashView = findViewById(R.id.splash);

        pendingDeepLink = "";
        //See if we got any initial input from external sources
        Intent receivedIntent = getIntent();
        Region region = Region.fromHost("www.appsheet.com");
        // Initial target; handleIntent below may replace it.
        currentTarget = new AppTarget("YOUR_APP_ID", region, false);
        super.setupWebView();
        // The client gets the URL lists, the file cache and the image storage. It is installed
        // before handleIntent, so any load started there already goes through it.
        CustomWebViewClient webViewClient = new CustomWebViewClient();
        webViewClient.allowedUrls = new String[]{"about:blank#blocked"};
        webViewClient.blockedPrefixes = new String[]{"https://www.appsheet.com/", "https://eu.appsheet.com/",
                "https://asia-southeast.appsheet.com/", "https://gcp-staging.appsheet.com/",
                "https://dev-server.example/"};
        webViewClient.blockedContains = new String[]{"account/login"};
        webViewClient.resourceStore = fileCache;
        webViewClient.videoSaver = imageStore;
        webViewClient.activity = this;
        this.webView.setWebViewClient(webViewClient);
        this.fileCache.progressListener = new SwitchAdapter(27, this);
        boolean handledIntent = handleIntent(receivedIntent);

        //If the intent was not handled, load the current app
        if (!handledIntent) {
            // The first-launch flag is only switched off here; either way the current target is
            // loaded.
            AppPreferences prefs = AppPreferences.instance;
            final String firstLaunchKey = "shared_prefs_first_launch_key";
            if (prefs.preferences.getBoolean(firstLaunchKey, true)) {
                //Set first launch false after initial launch
                prefs.preferences.edit().putBoolean(firstLaunchKey, false).apply();
            }
            SessionInfo session = (SessionInfo) currentTarget.session;
            String currentApp = session.appId;
            Region currentRegion = session.region;
            currentTarget = new AppTarget(currentApp, currentRegion, false);
            webView.loadUrl(buildAppUrl(currentApp, "", false, currentRegion));
        }
        //Black status bar and system bars by default
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.BLACK);
        // applySystemBarColors sets these window flags again and also colors the navigation bar,
        // the WebView's parent and the window background.
        applySystemBarColors(Color.BLACK, false, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // fileCache is process-wide, so its listener, which holds this activity, is detached when
        // the activity goes away.
        fileCache.progressListener = null;
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        FilePaths.logLifecycleEvent();
        // The return value is ignored, so an intent that is not handled leaves the current page as
        // it is.
        handleIntent(intent);
    }

    @Override
    public final void onPause() {
        super.onPause();
        FilePaths.logLifecycleEvent();

        //Disables foreground mode for receiving NFC messages
        if (NdefRecordParser.getInstance().initialized) {
            NdefRecordParser parser = NdefRecordParser.getInstance();
            NfcAdapter nfcAdapter = (NfcAdapter) parser.cachedValue;
            if (nfcAdapter != null) {
                nfcAdapter.disableForegroundDispatch(this);
                parser.initialized = false;
            }

            //Close the dialog
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        }

        SpeechRecognizerHelper speechRecognizerHelper = SpeechRecognizerHelper.instance;

        //Ensure a recognizer is available to use
        if (speechRecognizerHelper == null || speechRecognizerHelper.recognizer == null) {
            return;
        }

        // When a listener is attached, recording stops, the keep-screen-on flag is cleared and a
        // stop sound plays. PlayerReleaseListener releases the player when the sound completes.
        if (speechRecognizerHelper != null && speechRecognizerHelper.listener != null) {
            setKeepScreenOn(false);
            SpeechRecognizerHelper activeHelper = SpeechRecognizerHelper.getInstance();
            activeHelper.recording = false;
            if (activeHelper.listener != null) {
                SpeechRecognizer recognizer = activeHelper.recognizer;
                if (recognizer != null) {
                    recognizer.stopListening();
                }
            }
            //Play a sound once listening stops
            MediaPlayer player = MediaPlayer.create(this, R.raw.speech_stop);
            if (player != null) {
                player.start();
                player.setOnCompletionListener(new PlayerReleaseListener(player));
            }
        }

        //Destroy the SpeechRecognizer and submit the transcript
        speechRecognizerHelper = SpeechRecognizerHelper.getInstance();

        // The recognizer is cancelled, then destroyed, then cleared, so the next session has to
        // create a new one.
        if (speechRecognizerHelper.recognizer != null) {
            speechRecognizerHelper.recognizer.cancel();
            speechRecognizerHelper.recognizer.destroy();
            speechRecognizerHelper.recognizer = null;
        }
        if (speechRecognizerHelper.listener != null) {
            // A pending non-empty transcript is handed to the listener once; the listener is then
            // cleared either way.
            if (speechRecognizerHelper.transcript.length() > 0) {
                String transcriptString = speechRecognizerHelper.transcript.toString();
                speechRecognizerHelper.listener.onSpeechResult(transcriptString);
            }
            speechRecognizerHelper.listener = null;
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Uses the same key as onSaveInstanceState. Nothing was saved when currentMediaObject was
        // null, and the field then stays unchanged.
        if (savedInstanceState.containsKey("current_media_object_save_instance_key")) {
            currentMediaObject = savedInstanceState.getParcelable("current_media_object_save_instance_key");
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        FilePaths.logLifecycleEvent();
    }

    @Override
    public final void onSaveInstanceState(Bundle saveInstanceState) {
        super.onSaveInstanceState(saveInstanceState);
        if (currentMediaObject != null) {
            saveInstanceState.putParcelable("current_media_object_save_instance_key", currentMediaObject);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        FilePaths.logLifecycleEvent();
    }

    @Override
    public final void onTrimMemory(int trimLevel) {
        super.onTrimMemory(trimLevel);

        // Nothing is sent for UI_HIDDEN, before the page's JavaScript is loaded, or when the page
        // set no oomCallback.
        if (trimLevel == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN || !jsLoaded || jsCallbacks.oomCallback == null) {
            return;
        }
        try {
            JSONObject level = new JSONObject();
            switch (trimLevel) {
                case ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE:
                    level.put("trimLevel", "running_moderate");
                    break;
                case ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW:
                    level.put("trimLevel", "running_low");
                    break;
                case ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL:
                    level.put("trimLevel", "running_critical");
                    break;
                case ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN:
                    level.put("trimLevel", "ui_hidden");
                    break;
                case ComponentCallbacks2.TRIM_MEMORY_BACKGROUND:
                    level.put("trimLevel", "background");
                    break;
                case ComponentCallbacks2.TRIM_MEMORY_MODERATE:
                    level.put("trimLevel", "moderate");
                    break;
                case ComponentCallbacks2.TRIM_MEMORY_COMPLETE:
                    level.put("trimLevel", "complete");
                    break;
                default:
                    // Levels without a name are reported with their number. Example: 42 gives
                    // "unknown42".
                    level.put("trimLevel", "unknown" + trimLevel);
                    break;
            }

            //Get isLowMemory
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            level.put("isLowMemory", memoryInfo.lowMemory);

            //Get activity lifecycle state
            level.put("activityState", getLifecycle().getCurrentState().name());
            // The JSON goes into {0} as an object literal. Example:
            // {"trimLevel":"running_low","isLowMemory":false,"activityState":"RESUMED"}.
            evaluateJavascript(jsCallbacks.oomCallback.replace("{0}", level.toString()), null);
        } catch (JSONException e) {
            ErrorLogger.report(e);
        }
    }

    /**
     * callJsSuper is static and cannot call super on another instance, so this instance method
     * gives it the base class's evaluateJavascript without the retry loop.
     */
    private void evaluateJavascriptInSuper(String script, ValueCallback resultCallback) {
        super.evaluateJavascript(script, resultCallback);
    }
}

/*
 * Exposes native phone features to the JavaScript of a WebView page: each @JavascriptInterface
 * method turns string arguments from the page into intents, dialogs, background jobs or writes to
 * fields of the hosting MainActivity. Calls from the page arrive off the UI thread, so work that
 * touches views is posted with activity.runOnUiThread, and slow work goes to BackgroundExecutor or
 * a new Thread. Much of the state is shared through the activity: currentMediaObject is set by
 * takePhoto, takeVideo, chooseFile and editImageMarkup, and returnPhoto reads and clears it.
 * pendingOperation and resultCallbackTemplate carry location settings from
 * requestLocationPermission to applyLocationRequest. Many methods take a callback name from the
 * page and hand it to a listener or task that answers later.
 */
package app.scan;

import app.coroutine.LinkOpener;
import app.coroutine.ErrorLogger;
import app.coroutine.ShareHelper;
import util.BackgroundExecutor;
import app.coroutine.DatabaseRunner;
import app.coroutine.ToastHelper;
import app.coroutine.StepRunnable;
import app.coroutine.ShortcutUsageReporter;
import app.coroutine.PathUtils;

import app.dispatch.TaskDispatcher;
import app.dispatch.TaskRunnable;
import app.dispatch2.DeferredCallback;
import app.tasks.TaskRunner;
import app.runtime.StorageUploadManager;
import app.runtime.StorageUploadSession;
import app.runtime.SharedState;
import model.PendingOperation;
import model.MediaObject;
import model.SpeechSettings;
import helpers.FilePaths;
import app.auth.DownloadQueueHolder;
import app.auth.DownloadCounter;
import app.auth.SessionManager;
import app.auth.OfflineFileCache;
import app.auth.ImageStorage;
import app.auth.AppDatabaseHelper;
import app.bridge.FileDownloader;
import app.bridge.ScriptQueue;
import app.bridge.LocationUpdatesManager;
import app.bridge.NdefRecordParser;
import app.bridge.NetworkState;
import session.SessionInfo;
import session.PinShortcutTask;
import region.Region;
import target.AppTarget;
import app.batch.FileCacheTask;
import app.browser.BrowserInfo;
import app.browser.BrowserList;
import app.analytics.AnalyticsLogger;
import app.speech.SpeechRecognizerHelper;
import app.imageedit.ImageOrigin;
import okhttp3.OkHttpClient;
import app.coroutine.StreamUtils;
import app.io.FileDeleter;
import app.query.QueryTask;
import app.window.TokenListener;
import app.json.JsonMapper;
import app.json.JsonMapperBuilder;
import app.json.JsonReadException;
import app.json.stream.JsonTokenReader;
import app.json.stream.JsonFormatException;
import app.json.reflect.TypeRef;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDoneException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.provider.Browser;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.android.gms.location.Priority;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import valmeMex.valmeMex.AppSheetApplication;
import valmeMex.valmeMex.R;
import valmeMex.valmeMex.FileStorage.StorageUploadSessionDataBase;
import valmeMex.valmeMex.FileStorage.StorageUploadSessionDataBase_Impl;
import valmeMex.valmeMex.activities.BarcodeScannerActivity;
import valmeMex.valmeMex.activities.MainActivity;
import valmeMex.valmeMex.activities.PdfViewerActivity;
import valmeMex.valmeMex.activities.ScanActivity;
import valmeMex.valmeMex.data.JSCallbacks;

/**
 * Holds one hosting activity and one location callback holder for its whole life, and many methods
 * read or write fields of that activity, so a bridge instance is tied to the activity it was built
 * with.
 */
public final class JeeneeAndroidBridge {
  public final MainActivity activity;
  /**
   * Created once in the constructor and passed to requestLocationUpdates on every
   * applyLocationRequest, so repeated location requests reuse the same holder object.
   */
  public final TaggedHolder locationCallback;
  /**
   * The same string also serves as the log tag in printUrlStorage.
   */
  public static final String NAME = "JeeneeAndroid";

  public JeeneeAndroidBridge(MainActivity activity) {
    this.activity = activity;
    this.locationCallback = new TaggedHolder(1, this);
  }

  @JavascriptInterface
  public void shareText(String shareContent, String shareTitle) {
    ShareHelper.share(this.activity, shareContent, shareTitle, null);
  }

  @JavascriptInterface
  public void shareText(String shareContent, String shareTitle, String fileContent, String fileName) {
    Uri fileUri = null;
    if (!FilePaths.isEmpty(fileContent) && !FilePaths.isEmpty(fileName)) {
      try {
        MainActivity mainActivity = this.activity;
        fileUri = PathUtils.writeFile(mainActivity, fileContent, fileName);
      } catch (IOException e) {
        ToastHelper.show("Could not share file (Error writing file to disk)", Toast.LENGTH_SHORT);
        ErrorLogger.log(e);
      }
    }
    ShareHelper.share(this.activity, shareContent, shareTitle, fileUri);
  }

  @JavascriptInterface
  public void registerJSCallbacks(final String jsCallbacks) {
    JsonMapper mapper = new JsonMapperBuilder().create();
    Class type = JSCallbacks.class;
    Object parsed = null;
    if (jsCallbacks != null) {
      JsonTokenReader reader = new JsonTokenReader(new StringReader(jsCallbacks));
      boolean isEmpty = true;
      // Leniency covers only the first peek and the value read; the finally block turns it off
      // before the trailing-content check below runs.
      reader.lenient = true;
      try {
        reader.peek();
        // Set only after peek succeeds, so an EOFException raised before any token counts as an
        // empty document, and one raised during the value read is rethrown.
        isEmpty = false;
        parsed = mapper.getAdapter(new TypeRef(JSCallbacks.class)).read(reader);
      } catch (EOFException e) {
        // an empty document reads as null
        if (!isEmpty) {
          throw new JsonReadException(e);
        }
      } catch (IllegalStateException e) {
        throw new JsonReadException(e);
      } catch (IOException e) {
        throw new JsonReadException(e);
      } catch (AssertionError e) {
        // Rewraps the AssertionError with its original message and keeps the original as the
        // cause.
        AssertionError error = new AssertionError("AssertionError (GSON 2.8.9): " + e.getMessage());
        error.initCause(e);
        throw error;
      } finally {
        reader.lenient = false;
      }
      // The trailing check runs only when a value was read, and it raises "not fully consumed"
      // when peek reports anything other than 10.
      if (parsed != null) {
        try {
          if (reader.peek() != 10) {
            throw new JsonReadException("JSON document was not fully consumed.");
          }
        } catch (JsonFormatException e) {
          throw new JsonReadException(e);
        } catch (IOException e) {
          throw new JsonReadException(e);
        }
      }
    }
    // primitive types are replaced by their wrapper classes
    if (type == int.class) {
      type = Integer.class;
    } else if (type == float.class) {
      type = Float.class;
    } else if (type == byte.class) {
      type = Byte.class;
    } else if (type == double.class) {
      type = Double.class;
    } else if (type == long.class) {
      type = Long.class;
    } else if (type == char.class) {
      type = Character.class;
    } else if (type == boolean.class) {
      type = Boolean.class;
    } else if (type == short.class) {
      type = Short.class;
    } else if (type == void.class) {
      type = Void.class;
    }
    // Class.cast passes a null parsed value through as null and throws ClassCastException for any
    // object that is not a JSCallbacks.
    JSCallbacks callbacks = (JSCallbacks) type.cast(parsed);
    MainActivity mainActivity = this.activity;
    mainActivity.jsCallbacks = callbacks;
    AnalyticsLogger metrics = AnalyticsLogger.getInstance();
    // Reads the callback name back through the activity field, which is why the assignment above
    // must come first.
    String metricsCallback = this.activity.jsCallbacks.metricsCallback;
    BridgeHolder bridgeHolder = new BridgeHolder(this);
    metrics.callbackName = metricsCallback;
    metrics.bridgeHolder = bridgeHolder;
  }

  @JavascriptInterface
   public void setSystemBarsColor(final String colorString, final boolean isDimmed,
                               final boolean shouldSwitchBarsColors) {

    int newColor;
    try {
      newColor = Color.parseColor(colorString);
    } catch (Exception e) {
      ErrorLogger.log(e);
      return;
    }
    DeferredSetterTask setStatusBarColorTask = new DeferredSetterTask(this, newColor, isDimmed, shouldSwitchBarsColors);
    activity.runOnUiThread(setStatusBarColorTask);
  }

   @JavascriptInterface
   public void takePhoto(final String json) {
    MainActivity mainActivity = this.activity;
     try {
       mainActivity.currentMediaObject = new MediaObject(json);
     } catch (JSONException e) {
       e.printStackTrace();
       ErrorLogger.log(e);
       ToastHelper.show("An error has occurred. Couldn't take a picture", Toast.LENGTH_SHORT);
       return;
     }
     if (mainActivity.currentMediaObject.nativeCapture) {
       mainActivity.runOnUiThread(new MainActionTask(mainActivity, 0));
     } else {
       mainActivity.requestCameraPermission(false);
     }
  }

  @JavascriptInterface
  public void takeVideo(final String json) {
    MainActivity mainActivity = this.activity;
    try {
      mainActivity.currentMediaObject = new MediaObject(json);
    } catch (JSONException e) {
      e.printStackTrace();
      ErrorLogger.log(e);
      ToastHelper.show("An error has occurred. Couldn't take a video", Toast.LENGTH_SHORT);
      return;
    }
    if (mainActivity.currentMediaObject.nativeCapture) {
      mainActivity.runOnUiThread(new MainActionTask(mainActivity, 1));
    } else {
      mainActivity.requestCameraPermission(true);
    }
  }

  @JavascriptInterface
  public void startNFCScan(final String callback) {
    MainActivity mainActivity = this.activity;
    NfcAdapter nfc = NfcAdapter.getDefaultAdapter(mainActivity);
    if (nfc == null) {
      ToastHelper.show("Your device does not support NFC", Toast.LENGTH_SHORT);
      return;
    }
    if (!nfc.isEnabled()) {
      ToastHelper.show("NFC is disabled in your device's settings", Toast.LENGTH_SHORT);
      return;
    }
    AlertDialog.Builder builder = PermissionAwareActivity.createAlertDialogBuilder(mainActivity);
    builder.setTitle(mainActivity.getLocalizedString(R.string.how_nfc_works));
    builder.setMessage(mainActivity.getLocalizedString(R.string.dialog_scan_instruction));
    builder.setCancelable(false);
    builder.setNegativeButton(mainActivity.getLocalizedString(R.string.ok_button), new MainDialogClickListener(mainActivity, 1));
    AlertDialog dialog = builder.create();
    mainActivity.dialog = dialog;
    dialog.show();
    mainActivity.nfcCallbackTemplate = callback;
    // The pending intent targets this activity's own class with the "nfc_foreground_scan" extra,
    // and SINGLE_TOP lets a running top instance receive the scan as a new intent instead of
    // starting another copy.
    Intent intent = new Intent(mainActivity, mainActivity.getClass());
    intent.putExtra("nfc_foreground_scan", true);
    NdefRecordParser parser = NdefRecordParser.getInstance();
    // initialized stays false while no adapter is found, so a later call tries again; once it is
    // set, later calls only show the dialog and replace the callback template.
    if (!parser.initialized) {
      intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
      // Request code 4 together with FLAG_UPDATE_CURRENT means a matching existing pending intent
      // keeps its identity and gets this intent's extras.
      PendingIntent pendingIntent = PendingIntent.getActivity(mainActivity, 4, intent, FilePaths.getPendingIntentFlags(true) | PendingIntent.FLAG_UPDATE_CURRENT);
      NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(mainActivity);
      parser.cachedValue = nfcAdapter;
      if (nfcAdapter != null) {
        // Passing null filters and tech lists makes the activity the foreground target for every
        // discovered tag.
        nfcAdapter.enableForegroundDispatch(mainActivity, pendingIntent, null, null);
        parser.initialized = true;
      }
    }
  }

  @JavascriptInterface
  public void navigateToApp(final String appGuid, final String appRegion) {
    LoadUrlTask loadUrlTask = new LoadUrlTask(this, appGuid, appRegion, 0);
    this.activity.runOnUiThread(loadUrlTask);
  }

  @JavascriptInterface
  public void navigateToAppAndCloseAfterSync(final String appGuid, final String appRegion) {
    LoadUrlTask loadUrlTask = new LoadUrlTask(this, appGuid, appRegion, 1);
    this.activity.runOnUiThread(loadUrlTask);
  }

  @JavascriptInterface
  public void chooseFile(final String callback, final String extraJsonParams) {
    final int SELECT_FILE = 5;
    MainActivity mainActivity = this.activity;
    MediaObject mediaObject = new MediaObject();
    mediaObject.callbackTemplate = callback;
    mediaObject.nativeCapture = true;
    mediaObject.timeLimit = 600;
    mediaObject.crop = false;
    mediaObject.postUrl = extraJsonParams;
    mediaObject.allowEdit = true;
    mediaObject.multipleSelect = false;
    mediaObject.fromCamera = false;
    mainActivity.currentMediaObject = mediaObject;
    Intent intent = new Intent("android.intent.action.GET_CONTENT");
    intent.setType("*/*");
    intent.addCategory("android.intent.category.OPENABLE");
    try {
      mainActivity.startActivityForResult(intent, SELECT_FILE);
    } catch (ActivityNotFoundException ex) {
      ToastHelper.show("Device is missing a file picker", Toast.LENGTH_SHORT);
    }
  }

  @JavascriptInterface
  public void chooseFile(String callback) {
    ErrorLogger.log(new Throwable("chooseFile was called without drzZone param"));
    chooseFile(callback, "PROD");
  }

  @JavascriptInterface
  public void setAuthCookie(String authCookie) {}

  @JavascriptInterface
  public void GoogleSignIn(final String url) {
    Uri uri = null;
    uri = Uri.parse(url);
    String provider = uri.getQueryParameter("provider");
    BrowserInfo microsoftBrowser = null;
    MainActivity mainActivity = this.activity;
    // Prefer the default browser of each kind, else the first one found.
    if ("microsoft".equalsIgnoreCase(provider)) {
      for (BrowserInfo browser : BrowserList.getBrowsers(mainActivity)) {
        if (browser.packageName.contains("com.microsoft.emmx")) {
          if (browser.isDefault) {
            microsoftBrowser = browser;
            break;
          }
          if (microsoftBrowser == null) {
            microsoftBrowser = browser;
          }
        }
      }
    }
    BrowserInfo chosenBrowser = microsoftBrowser;
    if (chosenBrowser == null) {
      for (BrowserInfo browser : BrowserList.getBrowsers(mainActivity)) {
        if (browser.packageName.contains("chrome")) {
          if (browser.isDefault) {
            chosenBrowser = browser;
            break;
          }
          if (chosenBrowser == null) {
            chosenBrowser = browser;
          }
        }
      }
    }
    if (chosenBrowser == null) {
      for (BrowserInfo browser : BrowserList.getBrowsers(mainActivity)) {
        if (browser.isDefault) {
          chosenBrowser = browser;
          break;
        }
        if (chosenBrowser == null) {
          chosenBrowser = browser;
        }
      }
    }
    try {
      Intent intent = new Intent("android.intent.action.VIEW");
      // With no browser chosen the intent has no package, so the system resolves the VIEW intent
      // in the usual way.
      if (chosenBrowser == null) {
        StringBuilder browserStrings = new StringBuilder();
        for (BrowserInfo browser : BrowserList.getBrowsers(mainActivity)) {
          browserStrings.append(browser.packageName);
        }
        new Throwable("No suitable browser found. Provider: " + provider + "Browsers: " + browserStrings);
      } else {
        intent.setPackage(chosenBrowser.packageName);
      }
      intent.setData(uri);
      intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 0);
      mainActivity.startActivity(intent);
    } catch (Exception e) {
      mainActivity.startActivity(new Intent(mainActivity, ChromeInstallActivity.class));
    }
    String onLoginScript;
    // The script is read whole as UTF-8 and is run whatever the browser outcome was; if the asset
    // can't be read, a RuntimeException propagates to the caller.
    try {
      onLoginScript = new String(StreamUtils.readAll(mainActivity.getAssets().open("onLogin.js")), "UTF-8");
    } catch (Exception e) {
      throw new RuntimeException("failed to load asset: onLogin.js");
    }
    MainActivity.callJsSuper(mainActivity, onLoginScript);
  }

  @JavascriptInterface
  public String getBase64Photo(String photoAssetId) {
    try {
      DownloadCounter.getInstance();
      FileInputStream fileInputStream = null;
      Bitmap bitmap = null;
      Uri fileUri = null;
      SQLiteOpenHelper helper = new AppDatabaseHelper();
      SQLiteDatabase database = helper.getReadableDatabase();
      SQLiteStatement statement = database.compileStatement("select fileuri from fileassetmapping where id=?");
      try {
        statement.bindString(1, photoAssetId);
        // simpleQueryForString throws SQLiteDoneException when no row matches, which leaves
        // fileUri null and falls through to the saved-image lookup.
        String storedUri = statement.simpleQueryForString();
        fileUri = Uri.parse(storedUri);
      } catch (SQLiteDoneException e) {
        // no stored file for this id
      } finally {
        // Statement, database and helper are closed in the finally block on both the hit and the
        // miss path.
        statement.close();
        database.close();
        helper.close();
      }
      String base64EncodedPhoto = "";
      if (fileUri != null) {
        String path = FilePaths.resolveUri(fileUri);
        if (path == null) {
          ToastHelper.show("error occurred while uploading a file/image", Toast.LENGTH_SHORT);
          return "";
        }
        // This path returns a file path, not image data, so callers must handle both forms.
        return path;
      }
      MainActivity mainActivity = this.activity;
      ImageStorage imageStore = mainActivity.imageStore;
      final String currentAppGuid = ((SessionInfo) mainActivity.currentTarget.session).appId;
      Objects.requireNonNull(imageStore);
      // The saved file is looked up by asset id under the current app's guid, taken from
      // currentTarget.session.
      File imageFile = ImageStorage.getSavedFile(photoAssetId, currentAppGuid);
      boolean decoded = false;
      if (imageFile.isFile()) {
        try {
          fileInputStream = new FileInputStream(imageFile);
          bitmap = FilePaths.decodeBitmap(fileInputStream, -1);
          decoded = true;
        } catch (IOException e) {
          e.printStackTrace();
        } finally {
          PathUtils.closeQuietly(fileInputStream);
        }
      }
      if (!decoded) {
        new Throwable("Failed to getPhoto");
      }
      if (bitmap != null) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Compresses at JPEG quality 80, then recycles the bitmap, so it can't be used after this
        // point. Base64.DEFAULT wraps its output into lines, so the data URL may contain newline
        // characters.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        byte[] byteArray = out.toByteArray();
        bitmap.recycle();
        base64EncodedPhoto = "data:image/jpeg;base64," + Base64.encodeToString(byteArray, Base64.DEFAULT);
      }
      return base64EncodedPhoto;
    } catch (Exception e) {
      ErrorLogger.log(e);
      throw e;
    }
  }

  @JavascriptInterface
  public void getFileStorageUrl(String filePath, String callback) {
    StorageUploadManager uploadManager = StorageUploadManager.getInstance();
    StorageUrlCallback listener = new StorageUrlCallback(this, callback, filePath);
    Objects.requireNonNull(uploadManager);
    BackgroundExecutor.execute(new TaskRunnable(filePath, 17, listener));
  }

  @JavascriptInterface
  public void setDataNotificationListener(String callback) {
    DownloadQueueHolder downloadQueueHolder = DownloadQueueHolder.getInstance();
    DeferredCallback newPayload = new DeferredCallback(this, 6, callback);
    synchronized (DownloadQueueHolder.lock) {
      downloadQueueHolder.payload = newPayload;
      // deliver the notifications queued before a listener was set
      while (!((ArrayDeque) downloadQueueHolder.queue).isEmpty()) {
        DeferredCallback pending = (DeferredCallback) downloadQueueHolder.payload;
        Map notification = (Map) ((ArrayDeque) downloadQueueHolder.queue).poll();
        pending.deliver(notification);
      }
    }
  }

  @JavascriptInterface
  public void printFiles() {}

  @JavascriptInterface
  public void cacheFiles(String urls, String guid, String locator) {
    this.activity.savedState = guid;
    new Thread(new StepRunnable(this, urls, guid, locator)).start();
  }

  @JavascriptInterface
  public void cacheFilesArray(String[] urlArray, String guid, String locator) {
    if (urlArray == null) {
      return;
    }
    FileCacheTask cacheTask = new FileCacheTask(this, urlArray, guid, locator, 2);
    new Thread(cacheTask).start();
  }

  @JavascriptInterface
  public void clearCookies() {
    CookieManager.getInstance().removeAllCookies(new BooleanCallback());
  }

  @JavascriptInterface
  public void clearCache() {
    OfflineFileCache fileCache = this.activity.fileCache;
    synchronized (fileCache.dbLock) {
      fileCache.cancelPending();
      for (String url : (Set<String>) fileCache.templateFiles.keySet()) {
        fileCache.removeTemplate(url);
      }
    }
  }

  @JavascriptInterface
  public void clearPhotoStorageForCurrentApp() {
    MainActivity mainActivity = this.activity;
    clearPhotoStorageForApp(((SessionInfo) mainActivity.currentTarget.session).appId, System.currentTimeMillis());
  }

  @JavascriptInterface
  public void clearPhotoStorageForApp(String appGuid, long timestamp) {
    if (TextUtils.isEmpty(appGuid)) {
      return;
    }
    try {
      File appFilesDir = new File(AppSheetApplication.instance.getFilesDir() + File.separator + appGuid);
      if (appFilesDir.exists() && appFilesDir.isDirectory()) {
        try {
          File[] allFiles = appFilesDir.listFiles();
          if (allFiles != null) {
            for (File file : allFiles) {
              // The comparison is strict, so a file whose lastModified equals timestamp is kept.
              if (file.lastModified() < timestamp) {
                FileDeleter.delete(file);
              }
            }
          }
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      StorageUploadSessionDataBase.deleteOlderThan(timestamp, appGuid);
      ContentResolver resolver = AppSheetApplication.instance.getContentResolver();
      List<UriPermission> uriPermissions = resolver.getPersistedUriPermissions();
      for (UriPermission uriPermission : uriPermissions) {
        // Rebuilds the granted mode from the permission itself; a read-and-write grant becomes
        // READ | WRITE, which releasePersistableUriPermission requires to match.
        int rights = 0;
        if (uriPermission.isReadPermission()) {
          rights = Intent.FLAG_GRANT_READ_URI_PERMISSION;
        }
        if (uriPermission.isWritePermission()) {
          rights |= Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        }
        resolver.releasePersistableUriPermission(uriPermission.getUri(), rights);
      }
    } catch (Exception e) {
      ErrorLogger.log(e);
    }
  }

  @JavascriptInterface
  public void editImageMarkup(String json) {
    MainActivity mainActivity = this.activity;
    String imageSource;
    try {
      // src is read before the MediaObject is built, so a missing "src" throws JSONException and
      // leaves currentMediaObject unchanged.
      imageSource = URLDecoder.decode(new JSONObject(json).getString("src"), "UTF-8");
      mainActivity.currentMediaObject = new MediaObject(json);
    } catch (JSONException | UnsupportedEncodingException e) {
      ToastHelper.show("Failed to open image for editing", Toast.LENGTH_SHORT);
      ErrorLogger.log(e);
      return;
    }
    if (imageSource.startsWith("data:")) {
      ErrorLogger.log(new Throwable("Received markup request for base64 encoded image"));
      ToastHelper.show("Can't edit image. Please sync and try again.", Toast.LENGTH_SHORT);
      return;
    }
    if (imageSource.equals("BLANK")) {
      mainActivity.openImageEditor(mainActivity.createTempImagePath(), ImageOrigin.BLANK);
      return;
    }
    if (URLUtil.isValidUrl(imageSource)) {
      String destinationPath = mainActivity.createTempImagePath();
      // The cache lookup is keyed by pendingDeepLink, which setCurrentTemplate sets, together with
      // the image URL.
      if (mainActivity.fileCache.isCached(mainActivity.pendingDeepLink, imageSource)) {
        BackgroundExecutor.execute(new TaskRunner(mainActivity, imageSource, destinationPath, 7));
        return;
      }
      // download the remote image before editing it
      mainActivity.runOnUiThread(new VisibilityAndPermissionTask(mainActivity, 1));
      String sessionToken = mainActivity.getSessionToken();
      DeferredCallback downloadCallback = new DeferredCallback(mainActivity, destinationPath, imageSource);
      OkHttpClient client = FileDownloader.client;
      new Thread(new StepRunnable(downloadCallback, imageSource, destinationPath, sessionToken)).start();
      return;
    }
    Objects.requireNonNull(mainActivity.imageStore);
    File storedImage = ImageStorage.getSavedFile(imageSource, ((SessionInfo) mainActivity.currentTarget.session).appId);
    String localPath = storedImage == null ? null : storedImage.getPath();
    if (localPath == null) {
      ToastHelper.show("Failed to open the image for editing", Toast.LENGTH_SHORT);
      return;
    }
    // Storing the id as mediaUrl lets returnPhoto hand it back from the same object.
    mainActivity.currentMediaObject.mediaUrl = imageSource;
    mainActivity.openImageEditor(localPath, ImageOrigin.NATIVE_STORAGE);
  }

  @JavascriptInterface
  public void openInNativeBrowser(final String url) {
    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
    try {
      this.activity.startActivity(intent);
    }
    catch (ActivityNotFoundException e) {
      ToastHelper.show("No app can handle url: " + url, Toast.LENGTH_SHORT);
    }
  }

  @JavascriptInterface
  public void openMap(String url) {
    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
    intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
    this.activity.startActivity(intent);
  }

  @JavascriptInterface
  public void externalLink(final String url) {
    MainActivity mainActivity = this.activity;
    String path = null;
    boolean isPdf = false;
    // A link is shown as PDF if its url, path or file name parameter (plain or inside the
    // base64 encoded "i" parameter) names a PDF.
    if (FilePaths.isPdf(url)) {
      isPdf = true;
    } else {
      Uri uri = Uri.parse(url);
      String uriPath = uri.getPath();
      if (FilePaths.isPdf(uriPath)) {
        isPdf = true;
      } else {
        try {
          String fileParam = uri.getQueryParameter("fileName");
          // A plain fileName parameter takes precedence, so "i" is not examined when fileName is
          // present.
          if (fileParam != null) {
            isPdf = FilePaths.isPdf(fileParam);
          } else {
            String data = uri.getQueryParameter("i");
            if (data != null) {
              try {
                // Example: "i" that decodes to "a=1&fileName=r.pdf" splits into "a=1" and
                // "fileName=r.pdf", giving path "r.pdf". A value with its own "=" keeps only the
                // part before that character.
                String decodedString = new String(Base64.decode(data, Base64.DEFAULT));
                String[] params = decodedString.split("&");
                for (String param : params) {
                  String[] separatedParam = param.split("=");
                  if (separatedParam[0].equals("fileName") && separatedParam.length > 1) {
                    path = separatedParam[1];
                    break;
                  }
                }
              } catch (Exception ex) {
                // malformed data leaves path null
              }
              if (path != null) {
                isPdf = FilePaths.isPdf(path);
              }
            }
          }
        }
        catch (UnsupportedOperationException ex) {
          isPdf = false;
        }
      }
    }
    if (isPdf) {
      Intent intent = new Intent(mainActivity, PdfViewerActivity.class);
      intent.putExtra("pdf_url", url);
      intent.putExtra("appLongName", mainActivity.savedState);
      // The viewer receives the URL, the guid stored by cacheFiles as appLongName, and the session
      // token for authenticated fetches.
      intent.putExtra("extra_auth_cookie", mainActivity.getSessionToken());
      mainActivity.startActivity(intent);
    }
    else if (url.startsWith("intent:")){
      Intent intent = null;

      // Only browsable targets may be opened, and never an explicit component.
      try {
        // A URISyntaxException leaves intent null, which ends in the generic error toast further
        // down.
        intent = Intent.parseUri(url, Intent.URI_ANDROID_APP_SCHEME);
        // The BROWSABLE category and the cleared component on both the intent and its selector
        // limit resolution to activities that accept browsable intents, with no explicit class.
        intent.addCategory("android.intent.category.BROWSABLE");
        intent.setComponent(null);
        Intent selector = intent.getSelector();
        if (selector != null) {
            selector.addCategory("android.intent.category.BROWSABLE");
            selector.setComponent(null);
        }
      } catch (URISyntaxException e) {
        e.printStackTrace();
      }
      if (intent != null) {
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        Intent selector = intent.getSelector();
        if (selector != null) {
          selector.addCategory("android.intent.category.BROWSABLE");
          selector.setComponent(null);
        }

        // Identifies this app to the receiving browser.
        intent.putExtra(Browser.EXTRA_APPLICATION_ID, mainActivity.getPackageName());
      }

      if (intent != null) {
        try {
          mainActivity.startActivity(intent);
        }
        catch (ActivityNotFoundException e) {
          ToastHelper.show("No installed app can open " + intent.getPackage(), Toast.LENGTH_SHORT);
        }
      } else {
        ToastHelper.show("An error has occurred", Toast.LENGTH_SHORT);
      }
    }
    else {
      LinkOpener.open(mainActivity, url, mainActivity.lastUrl);
    }
  }

  @JavascriptInterface
  public void printUrlStorage() {
    StorageUploadSessionDataBase database = StorageUploadSessionDataBase.getInstance();
    SharedState sharedState = database.getSharedState();
    QueryTask queryTask = new QueryTask(2, sharedState);
    for (StorageUploadSession session : (List<StorageUploadSession>) DatabaseRunner.execute((StorageUploadSessionDataBase_Impl) sharedState.source, true, false, queryTask)) {
      android.util.Log.d("JeeneeAndroid", session.toString());
    }
  }

  @JavascriptInterface
  public void hideLoadingView() {
    MainActivity mainActivity = this.activity;
    mainActivity.runOnUiThread(new VisibilityAndPermissionTask(mainActivity, 0));
  }

  @JavascriptInterface
  public String returnPhoto() {
    MainActivity mainActivity = this.activity;
    String photoUrl = mainActivity.currentMediaObject.mediaUrl;
    mainActivity.currentMediaObject = null;
    return photoUrl;
  }

  @JavascriptInterface
  public void enableWebViewDebugging() {
    WebView.setWebContentsDebuggingEnabled(true);
  }

  @JavascriptInterface
  public void closeAppSheet(String message) {
    this.activity.finish();
  }

  @JavascriptInterface
  public void setCurrentTemplate(String templateGuid) {
    this.activity.pendingDeepLink = templateGuid;
  }

  @JavascriptInterface
  public void setNativeLocalizationStrings(String translationJsonString){
    MainActivity mainActivity = this.activity;
    if (FilePaths.isEmpty(translationJsonString) || "undefined".equals(translationJsonString)) {
      mainActivity.localizations = null;
    } else {
      try {
        mainActivity.localizations = new JSONObject(translationJsonString);
      } catch (JSONException e) {
        e.printStackTrace();
        mainActivity.localizations = null;
      }
    }
  }

  @JavascriptInterface
  public void setStorageAuth(final String token) {
    StorageUploadManager uploadManager = StorageUploadManager.getInstance();
    if (token == null) {
      Objects.requireNonNull(uploadManager);
      new Throwable("Got a null token");
      return;
    }
    if (uploadManager.auth.currentUser != null) {
      final String currentToken = uploadManager.cachedToken;
      if (token.equals(currentToken)) {
        return;
      }
      uploadManager.auth.signOut();
    }
    uploadManager.cachedToken = token;
    uploadManager.signIn(token, null);
  }

  @JavascriptInterface
  public void revokeStorageAuth() {
    StorageUploadManager uploadManager = StorageUploadManager.getInstance();
    uploadManager.cachedToken = null;
    uploadManager.auth.signOut();
  }

  @JavascriptInterface
  public void onJavaScriptLoaded() {
    MainActivity mainActivity = this.activity;
    mainActivity.jsLoaded = true;
    mainActivity.evaluateJavascript("AppState.UserInformation.Id", new StringCallback());
    ScriptQueue queue = ScriptQueue.getLazyInstance();
    BridgeHolder holder = new BridgeHolder(this);
    queue.bridge = holder;
    queue.flush();
  }

  @JavascriptInterface
  public void logError(String stacktrace, String message) {
    ErrorLogger.log(new Throwable(stacktrace));
  }

  @JavascriptInterface
  public void setCurrentAppGuid(String appGuid, String region, boolean fromJavaScript) {
    Region parsedRegion = Region.parse(region);
    MainActivity mainActivity = this.activity;
    if (!((SessionInfo) mainActivity.currentTarget.session).appId.equals(appGuid) || !((SessionInfo) mainActivity.currentTarget.session).region.equals(parsedRegion)) {
      mainActivity.currentTarget = new AppTarget(appGuid, parsedRegion, fromJavaScript);
      WebResultCallback webResultCallback = new WebResultCallback(mainActivity);
      mainActivity.evaluateJavascript("window.AppModel.AppTemplate.Presentation.DisplayTheme", webResultCallback);
      SessionInfo appRef = new SessionInfo(appGuid, parsedRegion);
      ShortcutUsageReporter.reportOpened(mainActivity, appRef);
    }
  }

  @JavascriptInterface
  public void setCurrentAppGuid(String appGuid, boolean fromJavaScript) {
    ErrorLogger.log(new Throwable("setCurrentAppGuid was called with no DRZ"));
    setCurrentAppGuid(appGuid, "PROD", fromJavaScript);
  }

  @JavascriptInterface
  public void startLocationUpdates(String jsCallback) {
    requestLocationPermission(jsCallback, null);
  }

  @JavascriptInterface
  public void startLocationUpdates(String jsCallback, long intervalInSeconds, long minimumIntervalInSeconds, int priority) {
    PendingOperation params = new PendingOperation();
    params.intervalMillis = intervalInSeconds * 1000L;
    params.fastestIntervalMillis = minimumIntervalInSeconds * 1000L;
    switch(priority) {
      case 0:
        params.priority = Priority.PRIORITY_PASSIVE;
        break;
      case 1:
        params.priority = Priority.PRIORITY_LOW_POWER;
        break;
      case 2:
        params.priority = Priority.PRIORITY_BALANCED_POWER_ACCURACY;
        break;
      case 3:
        params.priority = Priority.PRIORITY_HIGH_ACCURACY;
        break;
      default:
        params.priority = Priority.PRIORITY_BALANCED_POWER_ACCURACY;
        break;
    }
    requestLocationPermission(jsCallback, params);
  }

  /**
   * Stores the callback and params on the activity before asking, because applyLocationRequest
   * reads them back later. It asks for fine location with request code 200. An
   * IllegalStateException is printed and swallowed, and the stored values stay in place.
   */
  public final void requestLocationPermission(String jsCallback, PendingOperation params) {
    MainActivity activity = this.activity;
    activity.resultCallbackTemplate = jsCallback;
    activity.pendingOperation = params;
    try {
      List<String> permissions = Collections.singletonList("android.permission.ACCESS_FINE_LOCATION");
      LocationPermissionCallback locationPermissionCallback = new LocationPermissionCallback(this);
      String rationale = FilePaths.getString(R.string.permissions_access_location);
      activity.requestPermissionsIfNeeded(permissions, 200, locationPermissionCallback, rationale);
    } catch (IllegalStateException e) {
      e.printStackTrace();
    }
  }

  /**
   * Reads the parameters stored by requestLocationPermission; null means the defaults of a 5000 ms
   * interval, 500 ms fastest interval and high accuracy.
   */
  public final void applyLocationRequest() {
    MainActivity activity = this.activity;
    PendingOperation locationParams = activity.pendingOperation;
    TaggedHolder holder = this.locationCallback;
    if (locationParams != null) {
      LocationUpdatesManager locationUpdatesManager = LocationUpdatesManager.getInstance();
      locationUpdatesManager.requestLocationUpdates(holder, LocationUpdatesManager.createLocationRequest(locationParams.intervalMillis, locationParams.fastestIntervalMillis, locationParams.priority));
    } else {
      LocationUpdatesManager locationUpdatesManager = LocationUpdatesManager.getInstance();
      locationUpdatesManager.requestLocationUpdates(holder, LocationUpdatesManager.createLocationRequest(5000L, 500L, Priority.PRIORITY_HIGH_ACCURACY));
    }
  }

  @JavascriptInterface
  public void stopLocationUpdates() {
    LocationUpdatesManager locationUpdatesManager = LocationUpdatesManager.getInstance();
    locationUpdatesManager.removeLocationUpdates();
    MainActivity activity = this.activity;
    activity.resultCallbackTemplate = null;
  }

  @JavascriptInterface
  public void createShortcut(String guid, String appRegion) {
    SessionInfo appRef = new SessionInfo(guid, Region.parse(appRegion));
    TaskDispatcher dispatcher = new TaskDispatcher();
    ScriptQueue queue = ScriptQueue.getInstance();
    queue.post(new PinShortcutTask(appRef, this.activity, dispatcher));
  }

  @JavascriptInterface
  public void triggerChromeInstall() {
    Context context = this.activity;
    Intent intent = new Intent(context, ChromeInstallActivity.class);
    context.startActivity(intent);
  }

  @JavascriptInterface
  public void scanCode(String extraParam1, String extraParam2) {
    MainActivity activity = this.activity;
    Intent intent = new Intent(activity, ScanActivity.class);
    intent.putExtra("callback", extraParam1);
    intent.putExtra("custom_api_key", extraParam2);
    activity.startActivityForResult(intent, 2);
  }

  @JavascriptInterface
  public void startSpeechRecognition(final String json)  {
    MainActivity mainActivity = this.activity;
    AnalyticsLogger.getInstance().logEvent("native_speech_recognition_started");
    SpeechSettings speechSettings = new SpeechSettings();
    try {
      JSONObject settingsJson = new JSONObject(json);
      speechSettings.template = settingsJson.optString("callback", "");
      speechSettings.volumeCallback = settingsJson.optString("volumeChangedCallback", "");
      speechSettings.silenceTimeout = settingsJson.optDouble("silenceTimeout", -1.0f);
      speechSettings.maxRecordingLength = settingsJson.optDouble("maxRecordingLength", -1.0f);
    } catch (JSONException e) {
      ErrorLogger.log(e);
    }
    mainActivity.speechSettings = speechSettings;
    mainActivity.runOnUiThread(new VisibilityAndPermissionTask(mainActivity, 2));
  }

  @JavascriptInterface
  public void stopSpeechRecognition() {
    MainActivity mainActivity = this.activity;
    Objects.requireNonNull(mainActivity);
    SpeechRecognizerHelper speechRecognizerHelper = SpeechRecognizerHelper.instance;
    if (speechRecognizerHelper != null && speechRecognizerHelper.listener != null) {
      AnalyticsLogger analyticsLogger = AnalyticsLogger.getInstance();
      analyticsLogger.logEvent("native_speech_recognition_stopped");
      mainActivity.runOnUiThread(new MainActionTask(mainActivity, 2));
    }
  }

  @JavascriptInterface
  public void setOnTokenRefreshListener(String callback) {
    SessionManager sessionManager = SessionManager.getInstance(this.activity);
    TokenListener tokenListener = new TokenListener(this, 20, callback);
    synchronized (sessionManager.lock) {
      sessionManager.secondary = tokenListener;
      String primary = (String) sessionManager.primary;
      if (primary != null) {
        tokenListener.accept(primary);
      }
    }
  }

  @JavascriptInterface
  public void setOnNetworkConnectivityChangedListener(String javascriptCallback) {
    NetworkState networkState = this.activity.networkMonitor;
    StorageUrlCallback listener = new StorageUrlCallback(this, javascriptCallback);
    synchronized (NetworkState.callbackLock) {
      networkState.listener = listener;
    }
  }

  @JavascriptInterface
  public void scanBarcode(String jsCallback) {
    MainActivity activity = this.activity;
    Intent intent = new Intent(activity, BarcodeScannerActivity.class);
    intent.putExtra("callback", jsCallback);
    activity.startActivityForResult(intent, 2);
  }

}

/*
 * Serves many unrelated callbacks from one class. The interface method that is called, and in
 * three methods the kind, decide how target is cast and used. Constructors fix kind and either
 * build target or store it: capture settings or an overlay in native wrappers, a token refresher,
 * or a shared socket factory creator. Most methods cast target without checking its type, so the
 * caller must pair each method with a matching target. The methods forward results into completers
 * or completable futures, read barcode fields, measure list layout, bind database rows, decode
 * JSON responses, drive web pages through JavaScript, and queue crash handling.
 */
package app.dispatch;

import I0.ListLayoutHelper;
import I0.ItemLayoutParams;
import app.list.BoundsCallback;

import I2.TaskWaiter;

import L1.StateChecks;
import L1.Progressions;
import L1.TaskHelpers;
import L1.DetectedBarcode;

import O6.HttpResponse;

import T1.TaskImpl;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import kotlin.jvm.internal.Reflection;

import android.app.Application;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.profileinstaller.ProfileInstaller;

import com.google.mlkit.vision.barcode.internal.BarcodeScannerImpl;
import com.scandit.datacapture.barcode.data.Symbology;
import com.scandit.datacapture.barcode.internal.module.capture.NativeBarcodeCapture;
import com.scandit.datacapture.barcode.internal.module.capture.NativeBarcodeCaptureSettings;
import com.scandit.datacapture.barcode.internal.module.capture.NativeSymbologySettings;
import com.scandit.datacapture.barcode.internal.module.ui.NativeBarcodeCaptureOverlay;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import r6.RawResponse;
import r6.BodyReader;
import r6.ResponseBody;

import com.google.gson.TypeAdapter;

import valmeMex.valmeMex.activities.MainActivity;
import valmeMex.valmeMex.activities.PdfViewerActivity;
import valmeMex.valmeMex.data.CachingProgressInfo;

/**
 * Shared implementation of several callbacks; {@code kind} selects the behaviour
 * and {@code target} holds the object it works on.
 */
public final class SwitchAdapter implements CallbackToFutureAdapter.Resolver, FutureCallback, G0.InstallResultCallback, BoundsCallback, T1.SuccessContinuation, app.scanner.BarcodeData, O6.Converter, b7.DownloadCallback {
    /**
     * Read only by onFailure, then and onResponse; the other methods depend only on the runtime
     * type of target.
     */
    public final int kind;
    /**
     * Not final because one constructor leaves it unset; its runtime type must match the method
     * being called.
     */
    public Object target;

    public SwitchAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public SwitchAdapter(int kind, boolean unused) {
        this.kind = kind;
    }

    /**
     * Fixes kind 15 and keeps the scanner as target; the two integer arguments are not stored.
     */
    public SwitchAdapter(BarcodeScannerImpl barcodeScanner, int unusedFirst, int unusedSecond) {
        kind = 15;
        target = barcodeScanner;
    }

    public SwitchAdapter(int kind) {
        this.kind = kind;
        // Kind 20 and kind 21 build their own targets. Every other kind takes the shared
        // socket factory creator.
        switch (kind) {
            case 20:
                target = new TaskImpl();
                return;
            case 21: {
                NativeBarcodeCaptureSettings nativeBarcodeCaptureSettings = NativeBarcodeCaptureSettings.create();
                target = new O6.NativeWrapper(nativeBarcodeCaptureSettings);
                return;
            }
            default: {
                target = (L4.SocketFactoryCreator) L4.SocketFactories.INSTANCE.getValue();
                return;
            }
        }
    }

    /**
     * Kind 29: builds an overlay with the default style around the native object of the capture
     * and keeps it in a native wrapper.
     */
    public SwitchAdapter(T3.BarcodeCapture barcodeCapture) {
        kind = 29;
        NativeBarcodeCaptureOverlay nativeBarcodeCaptureOverlay =
                NativeBarcodeCaptureOverlay.createWithDefaultStyle((NativeBarcodeCapture) barcodeCapture.capture.nativeObject);
        target = new O6.NativeWrapper(nativeBarcodeCaptureOverlay);
    }

    /**
     * Kind 17: keeps only the type adapter, which convert uses to read response bodies; the Gson
     * instance is not stored.
     */
    public SwitchAdapter(com.google.gson.Gson gson, TypeAdapter target) {
        kind = 17;
        this.target = target;
    }

    /**
     * Kind 2: checks that the app instance is not deleted before building a token refresher, then
     * initializes background detection with the application context before it registers a listener
     * bound to this adapter.
     */
    public SwitchAdapter(app.platform.AppInstance config) {
        kind = 2;
        config.checkNotDeleted();
        target = new B2.TokenRefresher(config);
        com.google.android.gms.common.api.internal.BackgroundDetector.initialize((Application) config.context.getApplicationContext());
        com.google.android.gms.common.api.internal.BackgroundDetector.getInstance().addListener(new B2.BackgroundStateListener(0, this));
    }

    @Override
    public void onFailure(Throwable throwable) {
        // Kind 1 fails a completer. Every other kind completes an O6.CallFuture exceptionally.
        switch (kind) {
            case 1: {
                ((CallbackToFutureAdapter.Completer) target).setException(throwable);
                return;
            }
            case 13: {
                ((O6.CallFuture) target).completeExceptionally(throwable);
                return;
            }
            default: {
                ((O6.CallFuture) target).completeExceptionally(throwable);
                return;
            }
        }
    }

    @Override
    public void onResultReceived(int code, Serializable data) {
        String message;
        switch (code) {
            case ProfileInstaller.RESULT_INSTALL_SUCCESS:
                message = "RESULT_INSTALL_SUCCESS";
                break;
            case ProfileInstaller.RESULT_ALREADY_INSTALLED:
                message = "RESULT_ALREADY_INSTALLED";
                break;
            case ProfileInstaller.RESULT_UNSUPPORTED_ART_VERSION:
                message = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case ProfileInstaller.RESULT_NOT_WRITABLE:
                message = "RESULT_NOT_WRITABLE";
                break;
            case ProfileInstaller.RESULT_DESIRED_FORMAT_UNSUPPORTED:
                message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND:
                message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case ProfileInstaller.RESULT_IO_EXCEPTION:
                message = "RESULT_IO_EXCEPTION";
                break;
            case ProfileInstaller.RESULT_PARSE_EXCEPTION:
                message = "RESULT_PARSE_EXCEPTION";
                break;
            case ProfileInstaller.RESULT_INSTALL_SKIP_FILE_SUCCESS:
                message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case ProfileInstaller.RESULT_DELETE_SKIP_FILE_SUCCESS:
                message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                message = "";
                break;
        }
        // The three failure codes are logged as errors with data as the cause, so for those codes
        // data must be a Throwable or null. Every other code is logged at debug level.
        if (code != ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND && code != ProfileInstaller.RESULT_IO_EXCEPTION
                && code != ProfileInstaller.RESULT_PARSE_EXCEPTION) {
            Log.d("ProfileInstaller", message);
        } else {
            Log.e("ProfileInstaller", message, (Throwable) data);
        }
        ((ProfileInstallReceiver) target).setResultCode(code);
    }

    @Override
    public void onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    /**
     * Expects the socket factory creator that the single-int constructor stores for kinds other
     * than 20 and 21, and installs the factory that creator supplies.
     */
    public void applySocketFactory(HttpsURLConnection connection) {
        Object socketFactory = ((L4.SocketFactoryCreator) target).socketFactory.getValue();
        connection.setSSLSocketFactory((SSLSocketFactory) socketFactory);
    }

    /**
     * Binds an upload session to a statement with ten parameters. Indexes 1 to 9 follow the entity
     * fields, a null string becomes SQL NULL, and each bind call takes the value before the index.
     */
    public void bind(app.sqlite.SqlStatement statement, Object value) {
        app.runtime.StorageUploadSession entity = (app.runtime.StorageUploadSession) value;
        String token = entity.token;
        if (token == null) {
            statement.bindNull(1);
        } else {
            statement.bindText(token, 1);
        }
        statement.bindLong(entity.creationTimeStamp, 2);
        String url = entity.url;
        if (url == null) {
            statement.bindNull(3);
        } else {
            statement.bindText(url, 3);
        }
        String status = entity.status;
        if (status == null) {
            statement.bindNull(4);
        } else {
            statement.bindText(status, 4);
        }
        String appGuid = entity.appGuid;
        if (appGuid == null) {
            statement.bindNull(5);
        } else {
            statement.bindText(appGuid, 5);
        }
        String sessionUri = entity.sessionUri;
        if (sessionUri == null) {
            statement.bindNull(6);
        } else {
            statement.bindText(sessionUri, 6);
        }
        String localPath = entity.localPath;
        if (localPath == null) {
            statement.bindNull(7);
        } else {
            statement.bindText(localPath, 7);
        }
        // The boolean is stored as an integer, so true binds 1 and false binds 0.
        statement.bindLong(entity.hasAutomaticUpdate ? 1 : 0, 8);
        // The bucket location is stored by its name.
        statement.bindText(app.mode.BucketLocations.nameOf(entity.bucketLocation), 9);
        // The first column is bound again as the key of the statement
        if (token == null) {
            statement.bindNull(10);
            return;
        }
        statement.bindText(token, 10);
    }

    /**
     * Encodes with the encoders and null handling from the configuration in target, and finishes
     * the document before the underlying writer is flushed.
     */
    public String toJson(final Object objectToSerialize) {
        StringWriter stringWriter = new StringWriter();
        try {
            X2.JsonEncoderConfig config = (X2.JsonEncoderConfig) target;
            X2.JsonValueWriter encoder = new X2.JsonValueWriter(stringWriter, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues);
            encoder.write(objectToSerialize);
            encoder.finish();
            encoder.writer.flush();
        }
        catch (IOException ignored)
        {
        }
        // When an IOException stopped encoding, this returns the text written before it.
        return stringWriter.toString();
    }

    @Override
    public void onDownloadResult(app.download.DownloadResult downloadResult) {
        int status = downloadResult.status;
        PdfViewerActivity activity = (PdfViewerActivity) target;
        if (status == 1) {
            activity.evaluateJavascript("updateProgress(100)", null);
            File directory = new File(activity.getFilesDir(), "/pdf/");
            if (!directory.exists()) {
                directory.mkdirs();
            }
            activity.openPdfFile(helpers.FilePaths.join(directory.getAbsolutePath(), "doc.pdf"));
            activity.finishOnResume = true;
            return;
        }
        activity.evaluateJavascript("displayDownloadError()", null);
    }

    @Override
    public int getFormat() {
        // These barcode getters expect a detected barcode as target and return its fields
        // unchanged.
        return ((DetectedBarcode) target).format;
    }

    @Override
    public int getValueType() {
        return ((DetectedBarcode) target).valueType;
    }

    @Override
    public Point[] getCornerPoints() {
        return ((DetectedBarcode) target).corners;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        DelegatingFuture future = (DelegatingFuture) target;
        StateChecks.check("The result can only set once!", future.completer == null);
        future.completer = completer;
        return "FutureChain[" + future + "]";
    }

    @Override
    public void onSuccess(Object value) {
        CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer) target;
        try {
            completer.set(value);
            return;
        } catch (Throwable throwable) {
            completer.setException(throwable);
            return;
        }
    }

    @Override
    public View getChildAt(int index) {
        return ((ListLayoutHelper) target).getChildAt(index);
    }

    @Override
    public int getParentEnd() {
        // The usable end is the width minus the right padding, so a width of 1080 with padding 32
        // gives 1048.
        ListLayoutHelper layoutManager = (ListLayoutHelper) target;
        return layoutManager.width - layoutManager.getPaddingRight();
    }

    @Override
    public int getParentStart() {
        return ((ListLayoutHelper) target).getPaddingLeft();
    }

    @Override
    public String getRawValue() {
        return ((DetectedBarcode) target).rawValue;
    }

    @Override
    public int getChildEnd(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (ItemLayoutParams) view.getLayoutParams();
        // The end includes the decoration inset and the margin: right 500, inset 8 and margin 12
        // give 520.
        return view.getRight() + ((ItemLayoutParams) view.getLayoutParams()).decorInsets.right + layoutParams.rightMargin;
    }

    @Override
    public int getChildStart(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (ItemLayoutParams) view.getLayoutParams();
        // The start subtracts the inset and the margin: left 100, inset 8 and margin 12 give 80.
        return view.getLeft() - ((ItemLayoutParams) view.getLayoutParams()).decorInsets.left - layoutParams.leftMargin;
    }

    // Reads the body with the charset of its content type and parses it as JSON
    @Override
    public Object convert(Object value) throws IOException {
        ResponseBody body = (ResponseBody) value;
        // The reader is built once per body and cached on it, so later calls reuse the same
        // decoding.
        BodyReader reader = body.reader;
        if (reader == null) {
            E6.BodySource source = body.source();
            r6.MediaType contentType = body.contentType();
            Charset charset;
            if (contentType != null) {
                charset = java.nio.charset.StandardCharsets.UTF_8;
                // Parameters are kept as name and value pairs, so the loop checks names at even
                // indexes and takes the value at the next index; with charset and utf-16 stored at
                // 0 and 1, utf-16 is chosen.
                String[] parameters = contentType.parameters;
                int last = Progressions.lastElement(0, parameters.length - 1, 2);
                String charsetName;
                lookup: {
                    if (last >= 0) {
                        int index = 0;
                        while (true) {
                            if (c6.StringComparisons.equalsIgnoreCase(parameters[index], "charset")) {
                                index++;
                                charsetName = parameters[index];
                                break lookup;
                            }
                            if (index == last) {
                                break;
                            }
                            index += 2;
                        }
                    }
                    charsetName = null;
                }
                // An unknown or malformed charset name throws IllegalArgumentException and leaves
                // UTF-8 in place.
                if (charsetName != null) {
                    try {
                        charset = Charset.forName(charsetName);
                    } catch (IllegalArgumentException ignored) {}
                }
                if (charset == null) {
                    charset = java.nio.charset.StandardCharsets.UTF_8;
                }
            } else {
                charset = java.nio.charset.StandardCharsets.UTF_8;
            }
            reader = new BodyReader(source, charset);
            body.reader = reader;
        }
        com.google.gson.stream.JsonReader jsonReader = new com.google.gson.stream.JsonReader(reader);
        // Strict parsing rejects nonstandard syntax, and the end-of-document check below rejects
        // trailing content.
        jsonReader.setLenient(false);
        Object result;
        try {
            result = ((TypeAdapter) target).read(jsonReader);
            if (jsonReader.peek() != com.google.gson.stream.JsonToken.END_DOCUMENT) {
                throw new com.google.gson.JsonIOException("JSON document was not fully consumed.");
            }
        } finally {
            // The body is closed whether reading succeeds or throws.
            body.close();
        }
        return result;
    }

    @Override
    public T1.Task then(Object result) {
        // Kind 8 handles settings at startup: with settings present it marks them received, sends
        // cached reports on the worker executor and resolves the unsent-report decision. Either
        // way it returns a task already completed with null. Other kinds pass the report list
        // through as a completed task.
        switch (kind) {
            case 8: {
                TaskImpl task;
                if (result == null) {
                    Log.w("FirebaseCrashlytics",
                            "Received null app settings at app startup. Cannot send cached reports", null);
                    task = TaskHelpers.forResult(null);
                } else {
                    D5.CrashSettingsHolder holder = (D5.CrashSettingsHolder) target;
                    I2.CrashReporter.markSettingsReceived((I2.CrashReporter) holder.crashReporter);
                    I2.CrashReporter controller = (I2.CrashReporter) holder.crashReporter;
                    controller.reportSender.sendReports(null, controller.executors.worker);
                    controller.unsentReportsDecision.decide(null);
                    task = TaskHelpers.forResult(null);
                }
                return task;
            }
            default: {
                List reportList = (List) result;
                return TaskHelpers.forResult(reportList);
            }
        }
    }

    @Override
    public Rect getBoundingBox() {
        // Takes the extremes of all corner coordinates, so corners (10,20), (50,5) and (40,60)
        // give left 10, top 5, right 50 and bottom 60. With no corners the result is null.
        Point[] points = ((DetectedBarcode) this.target).corners;
        if (points == null) {
            return null;
        } else {
            int top = Integer.MAX_VALUE;
            int right = Integer.MIN_VALUE;
            int bottom = Integer.MIN_VALUE;
            int left = Integer.MAX_VALUE;

            for (int index = 0; index < points.length; ++index) {
                Point point = points[index];
                left = Math.min(left, point.x);
                right = Math.max(right, point.x);
                top = Math.min(top, point.y);
                bottom = Math.max(bottom, point.y);
            }

            return new Rect(left, top, right, bottom);
        }
    }

    public T3.SymbologySettings getSymbologySettings(Symbology symbology) {
        // Expects the native wrapper that holds capture settings, as built by the kind 21
        // constructor.
        O6.NativeWrapper proxy = (O6.NativeWrapper) target;
        NativeSymbologySettings symbologySettings = ((NativeBarcodeCaptureSettings) proxy.nativeObject)
                .getSymbologySettings(symbology);
        kotlin.reflect.KClass settingsType = Reflection.getOrCreateKotlinClass(NativeSymbologySettings.class);
        E5.WrapperCache cache = (E5.WrapperCache) proxy.wrappers;
        ConcurrentMap map = cache.mapFor(settingsType);
        // Wrappers are cached per native settings object; if two callers both miss, putIfAbsent
        // makes both use the wrapper stored first.
        Object wrapper = map.get(symbologySettings);
        if (wrapper == null) {
            wrapper = new T3.SymbologySettings(symbologySettings);
            Object existing = map.putIfAbsent(symbologySettings, wrapper);
            if (existing != null) {
                wrapper = existing;
            }
        }
        return (T3.SymbologySettings) wrapper;
    }

    @Override
    public String getDisplayValue() {
        return ((DetectedBarcode) target).displayValue;
    }

    public void notifyProgressChanged(CachingProgressInfo cacheInfo) {
        MainActivity activity = (MainActivity) target;
        // The info is serialized to JSON as the only argument, and the try and catch in the script
        // keep a failing page-side call from raising an error.
        String javascriptMethod = "JeeneeBrowserAPI.offlineProgressChanged(" + new com.google.gson.GsonBuilder().create().toJson(cacheInfo) + ")";
        activity.evaluateJavascript("try{" + javascriptMethod + "}catch(e){}", null);
    }

    public void onResponse(HttpResponse response) {
        // Kind 13 completes with the body only for a successful response and otherwise fails with
        // the status code and message. Other kinds complete with the whole response.
        switch (kind) {
            case 13: {
                RawResponse rawResponse = response.raw;
                boolean successful = rawResponse.isSuccessful();
                CompletableFuture completableFuture = (O6.CallFuture) target;
                if (successful) {
                    completableFuture.complete(response.body);
                } else {
                    completableFuture.completeExceptionally(
                            new C2.UnexpectedStateException("HTTP " + rawResponse.code + " " + rawResponse.message, 0));
                }
                return;
            }
            default: {
                ((O6.CallFuture) target).complete(response);
                return;
            }
        }
    }

    public void handleUncaughtException(Q2.SettingsProvider settingsProvider, final Thread thread, final Throwable exception) {
        // Locking the controller makes uncaught-exception handling run one at a time. The handler
        // joins the worker's task chain under the worker's lock, so it runs after work queued
        // earlier, and this thread then blocks until it completes.
        final I2.CrashReporter controller = (I2.CrashReporter) target;
        synchronized (controller) {
            final String msg = "Handling uncaught exception \"" + exception + "\" from thread " + thread.getName();
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", msg, null);
            }
            final long timestampMillis = System.currentTimeMillis();
            J2.SerialWorker worker = controller.executors.worker;
            I2.UncaughtExceptionCall handler = new I2.UncaughtExceptionCall(controller, timestampMillis, exception, thread, settingsProvider);
            TaskImpl result;
            synchronized (worker.lock) {
                // Replacing tail makes later submissions queue behind this handler.
                result = (TaskImpl) (worker.tail = worker.tail.continueWith(worker.executor, new E2.TaskStep(8, handler)));
            }
            try {
                // A timeout or any other failure while waiting is only logged, so the method
                // returns normally.
                TaskWaiter.await(result);
            } catch (TimeoutException e) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null);
            } catch (Exception e) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e);
            }
        }
    }
}

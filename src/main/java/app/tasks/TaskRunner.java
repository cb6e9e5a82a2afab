/*
 * Packs many unrelated one-shot jobs into one Runnable: a constructor stores a kind and up to
 * three objects, and run() switches on kind and casts target, first and second to the types that
 * case needs. The jobs include renderer setup reported through a Completer, picking one of two
 * runnables by a released flag, surface requests for a preview, handing a texture to a renderer,
 * copying or downloading an image for an editor, running JavaScript, showing and restyling hints,
 * emoji font loading, cached-file deletion, intent handling, callback registration and camera
 * state updates.
 */
package app.tasks;

import app.dispatch2.DeferredCallback;

import app.emoji.EmojiFontConfig;

import app.preview.CallbackStore;
import app.preview.SurfacePreview;
import app.preview.SurfaceRequestCallback;

import app.coroutine.DebugLog;
import app.coroutine.EmojiConfigFactory;
import app.coroutine.ErrorLogger;
import app.support.LoadCallback;
import app.coroutine.StepRunnable;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.util.ArrayMap;
import android.util.Log;
import android.util.Size;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.lifecycle.ObservableValue;

import com.scandit.datacapture.core.internal.module.ui.NativeHintStyle;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

import app.services.FrameCallback;
import app.services.MessagingIntentHandler;

import app.surface.OutputFormat;
import app.surface.TextureTarget;

import app.camera.AvailabilityCallback;
import app.camera.CameraHandle;

import valmeMex.valmeMex.activities.MainActivity;

import app.scan.VisibilityAndPermissionTask;
import app.imageedit.ImageOrigin;
import app.auth.AppDatabaseHelper;
import app.auth.CachedFileEntry;
import app.auth.OfflineFileCache;
import app.bridge.AppLocales;
import app.bridge.ScriptQueue;
import app.dispatch.SwitchRunnable;
import app.util.Checks;
import app.device.CameraRegistry;
import app.device.CameraWrapper;
import app.device.TrackedRequest;
import app.effects.EffectProcessor;
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;
import app.processing.ProcessorNode;
import app.listeners.SurfaceReleaseListener;
import app.scanner.TextureViewRenderer;
import app.hints.HintHolder;
import app.hints.HintOperationQueue;
import app.hints.HintView;
import app.hints.ShowHintOperation;
import app.hints.StyleOperation;
import app.lazy.LazyValue;
import app.animation.HintAnimator;
import com.google.android.gms.tasks.TaskCompletionSource;
import app.requests.RequestTracker;
import app.observers.RequestListener;

/**
 * Casts happen only in run(), so pairing a kind with objects of the wrong types fails with
 * ClassCastException when the task runs, not when it is built.
 */
public final class TaskRunner implements Runnable {
    // Selects which task run() performs.
    public final int kind;
    /**
     * The object each case acts on; its required type is set by kind.
     */
    public final Object target;
    /**
     * Arguments for the chosen case; for example kind 1 expects an OutputFormat here and a
     * Completer in second.
     */
    public final Object first;
    public final Object second;

    /**
     * Builds the kind 1 task, which initialises the SurfaceProcessor's renderer with format and
     * reports to completer.
     */
    public TaskRunner(SurfaceProcessor owner, OutputFormat format, Completer completer) {
        this.kind = 1;
        this.target = owner;
        this.first = format;
        this.second = completer;
    }

    /**
     * Builds the kind 3 task, the EffectProcessor counterpart of kind 1.
     */
    public TaskRunner(EffectProcessor owner, OutputFormat format, Completer completer) {
        this.kind = 3;
        this.target = owner;
        this.first = format;
        this.second = completer;
    }

    /**
     * General constructor used for all other kinds; nothing checks here that the objects suit the
     * kind.
     */
    public TaskRunner(Object target, Object first, Object second, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Exactly one runnable runs: first when the SurfaceProcessor is already released,
            // second otherwise.
            case 0:
                if (((SurfaceProcessor) this.target).released) {
                    ((Runnable) this.first).run();
                    return;
                } else {
                    ((Runnable) this.second).run();
                    return;
                }
            // A RuntimeException from init is handed to the completer instead of escaping run();
            // on success the completer gets null. Errors and other throwables are not caught.
            case 1:
                OutputFormat format = (OutputFormat) this.first;
                Completer completer = (Completer) this.second;
                SurfaceProcessor processor = (SurfaceProcessor) this.target;
                try {
                    processor.renderer.init(format);
                    completer.set(null);
                    return;
                } catch (RuntimeException e) {
                    completer.setException(e);
                    return;
                }
            // Passes the SurfaceEdge and the map entry to the ProcessorNode's attachOutput.
            case 2:
                ((ProcessorNode) this.target).attachOutput((SurfaceEdge) this.first, (Map.Entry) this.second);
                return;
            // Same steps as kind 1, applied to the EffectProcessor's renderer.
            case 3:
                OutputFormat effectFormat = (OutputFormat) this.first;
                Completer effectCompleter = (Completer) this.second;
                EffectProcessor effectProcessor = (EffectProcessor) this.target;
                try {
                    effectProcessor.renderer.init(effectFormat);
                    effectCompleter.set(null);
                    return;
                } catch (RuntimeException e) {
                    effectCompleter.setException(e);
                    return;
                }
            // Same choice as kind 0, decided by the EffectProcessor's released flag.
            case 4:
                if (((EffectProcessor) this.target).released) {
                    ((Runnable) this.first).run();
                    return;
                } else {
                    ((Runnable) this.second).run();
                    return;
                }
            // Resets the preview's request callback, then either declines the request or installs
            // it. With an invalidate pending, the flag is cleared, the request is declined and its
            // cancellation completer set, so the pending invalidate is consumed once. Otherwise
            // the request, release listener and size are stored and surfaceProvided is cleared
            // before tryToComplete() is tried.
            case 5:
                SurfacePreview preview = (SurfacePreview) this.target;
                SurfaceRequestCallback surfaceRequestCallback = preview.requestCallback;
                surfaceRequestCallback.reset();
                boolean invalidated = surfaceRequestCallback.pendingInvalidate;
                TextureTarget request = (TextureTarget) this.first;
                if (invalidated) {
                    surfaceRequestCallback.pendingInvalidate = false;
                    request.decline();
                    request.cancellationCompleter.set(null);
                } else {
                    surfaceRequestCallback.surfaceRequest = request;
                    surfaceRequestCallback.releaseListener = (SurfaceReleaseListener) this.second;
                    Size resolution = request.size;
                    surfaceRequestCallback.targetSize = resolution;
                    surfaceRequestCallback.surfaceProvided = false;
                    // When the request cannot be completed yet, the holder is asked for a surface
                    // of the request's size, e.g. 1280 by 720 taken from request.size, and the log
                    // notes the wait for a new surface.
                    if (!surfaceRequestCallback.tryToComplete()) {
                        DebugLog.debug("SurfaceViewImpl", "Wait for new Surface creation.");
                        surfaceRequestCallback.preview.surfaceView.getHolder().setFixedSize(resolution.getWidth(), resolution.getHeight());
                        return;
                    }
                    return;
                }
                return;
            // A stopped renderer ignores the texture entirely, and pendingTask.markHandled() is not
            // called either. The frame callback is optional.
            case 6:
                final TextureViewRenderer renderer = (TextureViewRenderer) this.target;
                Checks.checkParameterNotNull(renderer, "this$0");
                final com.scandit.datacapture.core.internal.module.ui.PendingTextureTask pendingTask = (com.scandit.datacapture.core.internal.module.ui.PendingTextureTask) this.second;
                // Order here: the texture is installed first, then the optional frame callback is
                // told a frame is available, and only then is the pending task marked handled.
                if (!renderer.stopped.get()) {
                    renderer.setSurfaceTexture((SurfaceTexture) this.first);
                    FrameCallback frameCallback = renderer.frameCallback;
                    if (frameCallback != null) {
                        frameCallback.onFrameAvailable();
                    }
                    pendingTask.markHandled();
                    return;
                } else {
                    return;
                }
            // Fills tempFile with the image at imageUrl and opens the editor on it. A cache entry
            // keyed by the pending deep link and the URL is copied in 1024-byte chunks; with no
            // entry, or when the copy throws IOException, control falls through to the download
            // path.
            case 7:
                final MainActivity mainActivity = (MainActivity) this.target;
                OfflineFileCache offlineCache = mainActivity.fileCache;
                String deepLink = mainActivity.pendingDeepLink;
                String imageUrl = (String) this.first;
                final CachedFileEntry entry = offlineCache.getCachedFile(deepLink, imageUrl);
                String tempFile = (String) this.second;
                if (entry != null) {
                    // Copy the cached file; if that fails, download it instead.
                    try (FileInputStream input = new FileInputStream(entry.fileName);
                         FileOutputStream output = new FileOutputStream(tempFile)) {
                        byte[] buffer = new byte[1024];
                        while (true) {
                            // read returns -1 at end of file, which ends the copy; a 2500-byte
                            // file is written as 1024, 1024 and 452 bytes before that.
                            int read = input.read(buffer);
                            // The editor opens before the streams close. FileOutputStream does not
                            // buffer, so every byte is already in tempFile.
                            if (read <= 0) {
                                mainActivity.openImageEditor(tempFile, ImageOrigin.URL);
                                break;
                            } else {
                                output.write(buffer, 0, read);
                            }
                        }
                        // Returning here skips the download; only an IOException from opening,
                        // reading, writing or closing the streams reaches the fallback below.
                        return;
                    } catch (IOException copyError) {
                    }
                }
                // Download path: posts a UI-thread task first, then starts a new thread running a
                // StepRunnable with the URL, tempFile and session token, so this runner does not
                // wait for the download; the DeferredCallback holds the activity, tempFile and
                // URL.
                mainActivity.runOnUiThread(new VisibilityAndPermissionTask(mainActivity, 1));
                String token = mainActivity.getSessionToken();
                DeferredCallback downloadCallback = new DeferredCallback(mainActivity, tempFile, imageUrl);
                new Thread(new StepRunnable(downloadCallback, imageUrl, tempFile, token)).start();
                return;
            case 8:
                final MainActivity activity = (MainActivity) this.target;
                activity.evaluateJavascript((String) this.first, (ValueCallback) this.second);
                return;
            // Any Exception from evaluateJavascript is logged and swallowed, so run() returns
            // normally either way.
            case 9:
                WebView webView = (WebView) this.target;
                String script = (String) this.first;
                ValueCallback callback = (ValueCallback) this.second;
                try {
                    webView.evaluateJavascript(script, callback);
                    return;
                } catch (Exception scriptError) {
                    ErrorLogger.log(scriptError);
                    return;
                }
            // Shows a hint on the HintView: sets the text and style, posts a SwitchRunnable to the
            // view's handler with a 200 ms delay, gives the animator the text view's top margin,
            // starts both animators unless animations are disabled, and ends by calling
            // onOperationDone() on the queue.
            case 10:
                HintHolder hintHolder = (HintHolder) this.target;
                ShowHintOperation operation = (ShowHintOperation) this.first;
                Checks.checkParameterNotNull(operation, "$operation");
                HintOperationQueue operationQueue = (HintOperationQueue) this.second;
                Checks.checkParameterNotNull(operationQueue, "this$0");
                HintView hintView = (HintView) hintHolder;
                String hintText = operation.text;
                NativeHintStyle nativeHintStyle = operation.style;
                LazyValue textViewLazy = hintView.textView;
                ((TextView) textViewLazy.getValue()).setText(hintText);
                hintView.applyStyle(nativeHintStyle);
                Handler handler = (Handler) hintView.handler.getValue();
                handler.postDelayed(new SwitchRunnable(16, hintView), 200L);
                LazyValue animatorLazy = hintView.hintAnimator;
                HintAnimator animator = (HintAnimator) animatorLazy.getValue();
                ViewGroup.LayoutParams layoutParams = ((TextView) textViewLazy.getValue()).getLayoutParams();
                // Only MarginLayoutParams carry topMargin; params with topMargin 24 give an offset
                // of 24, while plain LayoutParams give 0.
                ViewGroup.MarginLayoutParams marginParams = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
                animator.setTopOffset(marginParams != null ? marginParams.topMargin : 0);
                if (!hintView.animationsDisabled) {
                    ((HintAnimator) hintView.backgroundAnimator.getValue()).start();
                    ((HintAnimator) animatorLazy.getValue()).start();
                }
                // Reached whether or not animations started, so the queue hears of completion in
                // both cases.
                operationQueue.onOperationDone();
                return;
            // Restyles the hint with the operation's style and reports completion to the queue;
            // unlike kind 10 it sets no text and starts no animation.
            case 11:
                HintHolder holder = (HintHolder) this.target;
                Checks.checkParameterNotNull(holder, "$holder");
                StyleOperation replacement = (StyleOperation) this.first;
                Checks.checkParameterNotNull(replacement, "$operation");
                HintOperationQueue queue = (HintOperationQueue) this.second;
                Checks.checkParameterNotNull(queue, "this$0");
                ((HintView) holder).applyStyle(replacement.style);
                queue.onOperationDone();
                return;
            // Loads the emoji font config. A null config is turned into a RuntimeException so that
            // it and any other throwable take one failure route: onFailed on the callback, then
            // executor shutdown. On success the executor is stored on the loader before load
            // starts, and the callback is wrapped together with the executor in a
            // ShutdownAfterLoadCallback.
            case 12:
                androidx.emoji2.text.DefaultConfigLoader compat = (androidx.emoji2.text.DefaultConfigLoader) this.target;
                LoadCallback loadCallback = (LoadCallback) this.first;
                ThreadPoolExecutor executorService = (ThreadPoolExecutor) this.second;
                Objects.requireNonNull(compat);
                try {
                    EmojiFontConfig config = EmojiConfigFactory.create(compat.context);
                    if (config == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    } else {
                        androidx.emoji2.text.FontRequestMetadataLoader loader = (androidx.emoji2.text.FontRequestMetadataLoader) config.metadataLoader;
                        // Written under the loader's own lock, so code synchronizing on that lock
                        // reads the executor set here.
                        synchronized (loader.lock) {
                            loader.executor = executorService;
                        }
                        config.metadataLoader.load(new androidx.emoji2.text.ShutdownAfterLoadCallback(loadCallback, executorService));
                        return;
                    }
                } catch (Throwable loadError) {
                    loadCallback.onFailed(loadError);
                    executorService.shutdown();
                    return;
                }
            // Deletes each cache entry through one writable database and counts successes; a
            // failed delete is logged and the loop moves on. The database is closed after the
            // loop, and a log script is queued only when the count is above zero, e.g. 3 of 5
            // entries deleted queues the call with 3.
            case 13:
                OfflineFileCache fileCache = (OfflineFileCache) this.target;
                Objects.requireNonNull(fileCache);
                AppDatabaseHelper dbHelper = (AppDatabaseHelper) this.first;
                SQLiteDatabase database = dbHelper.getWritableDatabase();
                ArrayList files = (ArrayList) this.second;
                Iterator iterator = files.iterator();
                int deletedCount = 0;
                while (iterator.hasNext()) {
                    CachedFileEntry toDelete = (CachedFileEntry) iterator.next();
                    try {
                        fileCache.deleteCachedFile(toDelete, database);
                        deletedCount++;
                    } catch (Exception deleteError) {
                        String key = toDelete.url;
                        ErrorLogger.log(deleteError);
                    }
                }
                database.close();
                if (deletedCount > 0) {
                    ScriptQueue scriptQueue = ScriptQueue.getLazyInstance();
                    // Formatting with the US locale keeps %d in ASCII digits whatever the device
                    // locale is.
                    Object[] args = {deletedCount};
                    scriptQueue.enqueueScript(String.format(AppLocales.usLocale, "JeeneeBrowserAPI.log.cachedFilesDeleted(%d)", args));
                    return;
                }
                return;
            // The finally block sets the task result to null whether handleIntent returns or
            // throws, so the task always completes; an exception still propagates out of run().
            case 14:
                Intent intent = (Intent) this.first;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.second;
                MessagingIntentHandler intentHandler = (MessagingIntentHandler) this.target;
                Objects.requireNonNull(intentHandler);
                try {
                    intentHandler.handleIntent(intent);
                    return;
                } finally {
                    taskCompletionSource.setResult(null);
                }
            // Registers an availability callback with the executor it is to be called on: the
            // callback joins the store's set and the pair goes into the executors map. Registering
            // the same callback twice keeps one set entry and replaces its executor.
            case 15:
                CallbackStore callbackStore = ((CameraRegistry) this.target).callbackStore;
                HashSet callbacks = (HashSet) callbackStore.callbacks;
                Executor executor = (Executor) this.first;
                AvailabilityCallback availabilityCallback = (AvailabilityCallback) this.second;
                callbacks.add(availabilityCallback);
                ((ArrayMap) callbackStore.executors).put(availabilityCallback, executor);
                return;
            // Logs that the tracked request is done, then removes the listener from the tracker's
            // list; List.remove(Object) drops only the first equal entry and does nothing when
            // none matches.
            case 16:
                RequestTracker tracker = (RequestTracker) this.target;
                Objects.requireNonNull(tracker);
                TrackedRequest trackedRequest = (TrackedRequest) this.first;
                RequestListener listener = (RequestListener) this.second;
                StringBuilder sb = new StringBuilder("RequestListener ");
                sb.append(trackedRequest);
                sb.append(" done ");
                sb.append(tracker);
                Log.d("RequestMonitor", sb.toString());
                ((List) tracker.listeners).remove(listener);
                return;
            // Covers every kind above 16 and any negative kind. first is optional and goes to
            // postValue only when non-null, while second always goes to setValue, even when null.
            default:
                ObservableValue statusLiveData = (androidx.lifecycle.MutableObservableValue) ((CameraWrapper) this.target).stateLiveData;
                CameraHandle optionalHandle = (CameraHandle) this.first;
                if (optionalHandle != null) {
                    statusLiveData.postValue(optionalHandle);
                }
                CameraHandle handle = (CameraHandle) this.second;
                statusLiveData.setValue(handle);
                return;
        }
    }
}

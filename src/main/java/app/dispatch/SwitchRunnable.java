/*
 * Runs one of many small deferred actions, picked by the integer type fixed at construction and
 * applied to target. Each case casts target to the class it expects, so a type paired with the
 * wrong target fails with ClassCastException when run. The actions close or release resources,
 * complete futures, flush pending key maps and preference lists, finish activities, dispatch
 * process lifecycle events and end a camera open-config-close sequence. Any type outside 0 through
 * 28 closes a CameraDevice. Type 21 fetches an emoji font and reports to the loader's callback
 * under its lock.
 */
package app.dispatch;

import app.action.Action;
import app.binding.Binding;
import app.callback.NoArgCallback;
import app.camera.CameraController;
import app.capture.CameraCaptureController;
import app.capture.CameraStateNames;
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;
import app.fontdata.FontResult;
import app.fonts.FontHelper;
import app.functions.CallbackBase;
import app.holder.ValueHolder;
import app.host.HandledIntent;
import app.indicator.Indicator;
import app.jobs.IndexedRunnable;
import app.keys.PendingKeys;
import app.pipeline.ProcessorOwner;
import app.processing.OutputHandle;
import app.processing.Processor;
import app.processing.ProcessorMap;
import app.processing.StreamEdge;
import app.provider.DispatchTask;
import app.queue.TaskQueue;
import app.rendering.ClosableSurface;
import app.runtime.SharedState;
import app.scheduler.Scheduler;
import app.session.SessionTask;
import app.hints.HintHolder;
import app.hints.HintView;
import app.status.StatusView;
import app.status.WeakHolder;
import app.storage.KeyMap;
import app.storage.MetadataStore;
import app.support.LoadCallback;
import app.support.MetadataParser;
import app.support.Preconditions;
import app.support.TypefaceLoader;
import app.dispatch2.DispatchRunnable;
import app.trace.TraceSection;
import app.typeface.TypefaceFactory;
import app.ui.Updater;
import app.worker.Worker;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.hardware.camera2.CameraDevice;
import android.util.Log;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.nio.MappedByteBuffer;
import java.util.AbstractMap;
import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import valmeMex.valmeMex.activities.BarcodeScannerActivity;
import valmeMex.valmeMex.activities.ScanActivity;

public final class SwitchRunnable implements Runnable {
    /**
     * Selects the case in run(); it is never checked against target, so the caller must pair them
     * correctly.
     */
    public final int type;
    public final Object target;

    public SwitchRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * Returns at once if callback is null when checked under the lock monitor. Every other path
     * ends by calling onLoaded or onFailed (when callback is set) and then cleanUp(), since any throw is caught below.
     */
    private final void loadEmojiTypeface() {
        androidx.emoji2.text.FontRequestMetadataLoader loader = (androidx.emoji2.text.FontRequestMetadataLoader) this.target;
        // This early check skips the font fetch when no callback is registered; the callback is
        // read again under the lock before reporting, because it is not held between the two
        // reads.
        synchronized (loader.lock) {
            if (loader.callback == null) {
                return;
            }
        }
        try {
            FontResult fontResult = loader.fetchFont();
            int resultCode = fontResult.resultCode;
            if (resultCode == 2) {
                // waits until the lock is free
                synchronized (loader.lock) {
                }
            }
            // Any nonzero code, including 2 after the wait above, throws here and is reported
            // through onFailed in the catch block.
            if (resultCode != 0) {
                throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
            }
            SharedState sharedState;
            try {
                // The two trace sections nest, and each begin has its end in a finally block, so a
                // throw from typeface or metadata building still closes both.
                TraceSection.begin("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                FontHelper fontHelper = loader.fontHelper;
                Context context = loader.context;
                Objects.requireNonNull(fontHelper);
                Typeface typeface = TypefaceFactory.create(context, new FontResult[]{fontResult}, 0);
                MappedByteBuffer buffer = TypefaceLoader.mapFile(loader.context, fontResult.uri);
                // A null buffer or a null typeface both abort through this exception and so reach
                // onFailed, not onLoaded.
                if (buffer == null || typeface == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                try {
                    TraceSection.begin("EmojiCompat.MetadataRepo.create");
                    sharedState = new SharedState(typeface, MetadataParser.parse(buffer));
                } finally {
                    TraceSection.end();
                }
            } finally {
                TraceSection.end();
            }
            // The callback is both read and invoked while holding the lock, so the null check and
            // the call see the same value.
            synchronized (loader.lock) {
                LoadCallback loadCallback = loader.callback;
                if (loadCallback != null) {
                    loadCallback.onLoaded(sharedState);
                }
            }
            loader.cleanUp();
        } catch (Throwable t) {
            synchronized (loader.lock) {
                LoadCallback loadCallback = loader.callback;
                if (loadCallback != null) {
                    loadCallback.onFailed(t);
                }
            }
            loader.cleanUp();
        }
    }

    @Override
    public final void run() {
        // Used only by case 10; declared outside the switch because Java case labels share one
        // scope.
        Map map;
        switch (this.type) {
            // cancel(true) also interrupts the task if it is already running.
            case 0:
                ((ScheduledFuture) this.target).cancel(true);
                return;
            // Completes the completer with a null value; FutureTransformer type 0 installs this
            // case as its listener.
            case 1:
                ((Completer) this.target).set(null);
                return;
            case 2:
                ((OutputHandle) this.target).close();
                return;
            case 3:
                // Marking closed before update() means update sees the edge as closed, the same
                // order as case 7.
                StreamEdge streamEdge = (StreamEdge) this.target;
                streamEdge.closed = true;
                streamEdge.update();
                return;
            case 4:
                ((SessionTask) this.target).start();
                return;
            case 5:
                ((Worker) this.target).stop();
                return;
            case 6:
                // Releases each processor in the map; a null map is skipped without error.
                AbstractMap processorMap = (ProcessorMap) ((ProcessorOwner) this.target).processors;
                if (processorMap != null) {
                    for (Processor processor : (Collection<Processor>) processorMap.values()) {
                        processor.release();
                    }
                }
                return;
            case 7:
                ClosableSurface surface = (ClosableSurface) this.target;
                // closed is set first so update() runs with the surface already marked closed.
                surface.closed = true;
                surface.update();
                return;
            case 8:
                // Same release loop as case 6, but the map comes from a ValueHolder's contents.
                AbstractMap contentMap = (ProcessorMap) ((ValueHolder) this.target).contents;
                if (contentMap != null) {
                    for (Processor processor : (Collection<Processor>) contentMap.values()) {
                        processor.release();
                    }
                }
                return;
            case 9:
                ((Action) this.target).perform();
                return;
            case 10:
                // Clears the scheduled write task first, then takes a snapshot only if the keys
                // are marked as changed. Example: marked keys holding a=1 give an unmodifiable
                // copy a=1, the mark is cleared while the reference stays, and that copy is
                // written.
                PendingKeys pendingKeys = (PendingKeys) this.target;
                ((AtomicReference) pendingKeys.writeTask).set(null);
                synchronized (pendingKeys) {
                    if (((AtomicMarkableReference) pendingKeys.keys).isMarked()) {
                        KeyMap keyMap = (KeyMap) ((AtomicMarkableReference) pendingKeys.keys).getReference();
                        synchronized (keyMap) {
                            // Copying under the key map's own lock gives a consistent snapshot
                            // that later changes to entries cannot alter.
                            map = Collections.unmodifiableMap(new HashMap(keyMap.entries));
                        }
                        // The reference is read again and set back with the mark false, so only
                        // the dirty flag changes.
                        KeyMap currentKeyMap = (KeyMap) ((AtomicMarkableReference) pendingKeys.keys).getReference();
                        ((AtomicMarkableReference) pendingKeys.keys).set(currentKeyMap, false);
                    } else {
                        map = null;
                    }
                }
                // The write happens after both locks are released; when nothing was marked, map is
                // null and no write occurs.
                if (map != null) {
                    Binding binding = (Binding) pendingKeys.target;
                    ((MetadataStore) binding.owner).write((String) binding.name, map, pendingKeys.option);
                    return;
                }
                return;
            case 11:
                // Deactivates first, disposes the binding only if one exists, and marks the
                // controller not running last.
                CameraController cameraController = (CameraController) this.target;
                cameraController.setActive(false);
                Binding binding = cameraController.binding;
                if (binding != null) {
                    binding.dispose();
                }
                cameraController.running = false;
                return;
            case 12:
                ((BarcodeScannerActivity) this.target).finish();
                return;
            case 13:
                ((ScanActivity) this.target).finish();
                return;
            case 14:
                ((AnimatedVectorDrawable) this.target).start();
                return;
            case 15:
                // Invokes the status callback only when one is set; otherwise does nothing.
                CallbackBase callback = ((StatusView) this.target).callback;
                if (callback != null) {
                    ((NoArgCallback) callback).invoke();
                    return;
                }
                return;
            // Sets the hint indicator's level to 1.0f.
            case 16:
                ((Indicator) ((HintView) this.target).indicator.getValue()).setLevel(1.0f);
                return;
            case 17:
                // The holder is weakly referenced; if it has been cleared, nothing is posted.
                WeakHolder weakHolder = (WeakHolder) this.target;
                HintHolder hintHolder = (HintHolder) weakHolder.reference.get();
                if (hintHolder != null) {
                    ((TextView) ((HintView) hintHolder).textView.getValue()).post(new DispatchRunnable(hintHolder, 21, weakHolder));
                    return;
                }
                return;
            case 18:
                ((androidx.fragment.app.AppFragmentActivity) this.target).invalidateOptionsMenu();
                return;
            case 19:
                androidx.activity.FullyDrawnTask activity = (androidx.activity.FullyDrawnTask) this.target;
                // pendingWork runs at most once per set; it is cleared only after it returns, so a throw
                // leaves it in place.
                Runnable runnable = activity.pendingWork;
                if (runnable != null) {
                    runnable.run();
                    activity.pendingWork = null;
                    return;
                }
                return;
            case 20:
                // Delegates to the static update method with the target as its argument.
                Updater.update((Updater) this.target);
                return;
            case 21:
                // See loadEmojiTypeface: it returns early when no callback is set and otherwise
                // reports success or failure.
                loadEmojiTypeface();
                return;
            case 22:
                ProcessLifecycleOwner processLifecycleOwner = (ProcessLifecycleOwner) this.target;
                // ON_PAUSE is sent only when no activity is resumed. ON_STOP also needs no activity
                // started and the pause sent, so in this pass it never comes before ON_PAUSE.
                processLifecycleOwner.dispatchPauseIfNeeded$lifecycle_process_release();
                processLifecycleOwner.dispatchStopIfNeeded$lifecycle_process_release();
                return;
            case 23:
                ((com.google.android.material.timepicker.TimeTextInput) this.target).updateChecked();
                return;
            case 24:
                ((DispatchTask) this.target).get();
                return;
            case 25:
                final Scheduler scheduler = (Scheduler) this.target;
                ((TaskQueue) scheduler.queue).enqueue(new IndexedRunnable(19, scheduler));
                return;
            case 26:
                // Writes the deque under its own lock so it cannot change mid-join. Each entry is
                // followed by the separator, so entries a and b with separator "," store "a,b,",
                // and an empty deque stores an empty string; commit writes synchronously.
                ValueHolder valueHolder = (ValueHolder) this.target;
                synchronized ((ArrayDeque) valueHolder.contents) {
                    SharedPreferences.Editor editor = ((SharedPreferences) valueHolder.store).edit();
                    String key = (String) valueHolder.key;
                    StringBuilder joined = new StringBuilder();
                    Iterator iterator = ((ArrayDeque) valueHolder.contents).iterator();
                    while (iterator.hasNext()) {
                        joined.append((String) iterator.next());
                        joined.append((String) valueHolder.separator);
                    }
                    editor.putString(key, joined.toString()).commit();
                }
                return;
            case 27:
                // Logs a warning naming the intent's action, then completes the pending result
                // with null so waiters are released.
                HandledIntent handledIntent = (HandledIntent) this.target;
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + handledIntent.intent.getAction() + " finishing.");
                handledIntent.completion.setResult(null);
                return;
            case 28:
                CameraCaptureController cameraCaptureController = (CameraCaptureController) this.target;
                // Both flags are cleared before the state is inspected, so every branch below sees
                // the sequence as finished.
                cameraCaptureController.configAndCloseActive = false;
                cameraCaptureController.configAndCloseRequested = false;
                cameraCaptureController.debugLog("OpenCameraConfigAndClose is done, state: ".concat(CameraStateNames.toName(cameraCaptureController.state)), null);
                int stateIndex = CameraStateNames.toIndex(cameraCaptureController.state);
                // Indices 1 and 4 both reach the release path; 6 goes to error handling or reset;
                // any other index is only logged.
                if (stateIndex != 1 && stateIndex != 4) {
                    if (stateIndex != 6) {
                        cameraCaptureController.debugLog("OpenCameraConfigAndClose finished while in state: ".concat(CameraStateNames.toName(cameraCaptureController.state)), null);
                        return;
                    } else {
                        final int errorCode = cameraCaptureController.errorCode;
                        // A nonzero error code goes to the error handler; zero resets with false.
                        if (errorCode != 0) {
                            cameraCaptureController.debugLog("OpenCameraConfigAndClose in error: ".concat(CameraCaptureController.errorName(errorCode)), null);
                            cameraCaptureController.errorHandler.handle();
                            return;
                        } else {
                            cameraCaptureController.reset(false);
                            return;
                        }
                    }
                }
                // Precondition on the controller: no open sessions may remain before release.
                Preconditions.checkState(null, cameraCaptureController.openSessions.isEmpty());
                cameraCaptureController.release();
                return;
            // Any type not matched above, including negative ones, closes the target as a
            // CameraDevice.
            default:
                ((CameraDevice) this.target).close();
                return;
        }
    }
}

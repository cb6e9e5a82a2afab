/*
 * Runs one of 29 small tasks picked by an integer kind: 0 through 28 plus a default branch. Each
 * branch casts the two stored objects to the types it needs. Most callers use the three-argument
 * constructor and give the kind explicitly. The two-argument constructor fixes kind 25 for a
 * handler and view pair. The branches cover single-assignment state, surface and texture wiring
 * for a GL renderer, network pre-checks guarded by a read/write lock, bounded file copies, hint
 * animations, and completing futures or task sources.
 */
package app.dispatch2;

import resources.Releaser;

import app.coroutine.ErrorLogger;
import app.coroutine.PathUtils;

import android.app.job.JobParameters;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.ArrayMap;
import android.util.Size;
import android.view.Surface;
import android.view.View;
import android.widget.TextView;

import androidx.camera.view.PreviewView;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.firebase.messaging.FirebaseMessaging;
import com.scandit.datacapture.core.internal.sdk.capture.NativeDataCaptureMode;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.surface.TextureTarget;

import valmeMex.valmeMex.AppSheetApplication;

/**
 * Runs one of several small tasks; {@code kind} selects the task and how
 * {@code first} and {@code second} are interpreted.
 */
public final class DispatchRunnable implements Runnable
{
    /**
     * Selects the branch in run(); any value outside 0–28 falls through to the listener-removal
     * default.
     */
    public final int kind;
    /**
     * Branch-specific first operand; its runtime type must match the cast made by the branch
     * chosen by kind, or run() throws ClassCastException.
     */
    public final Object first;
    /**
     * Branch-specific second operand, cast like first according to kind.
     */
    public final Object second;

    /**
     * Fixes kind 25, so run() casts first back to ResultHandler and calls handle(view) with the
     * stored view.
     */
    public DispatchRunnable(app.callback.ResultHandler handler, View view)
    {
        this.kind = 25;
        this.first = (functions.ListenerHolder) handler;
        this.second = view;
    }

    /**
     * Compares canonical paths so that ".." segments and symbolic links are resolved before the
     * prefix test. The separator is appended to the base so that a sibling with a longer name does
     * not match. For example, base "/data/app" gives prefix "/data/app/", so "/data/app2/x"
     * returns false and "/data/app/x" returns true. The base itself also returns false, because
     * its path lacks the trailing separator.
     */
    private static boolean isInside(File base, File file) throws IOException
    {
        String basePath = base.getCanonicalPath();
        String path = file.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return path.startsWith(prefix);
    }

    /**
     * General constructor; the caller must pair kind with operands of the types that branch casts
     * to.
     */
    public DispatchRunnable(Object first, int kind, Object second)
    {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run()
    {
        // Shared loop counter, reused by the lock-hold loops in kind 14 and the mode filter in
        // kind 18.
        int i;

        switch (kind)
        {
            case 0:
            {
                // Single assignment: the outcome may be stored only while current is still UNSET,
                // and a second call throws instead of overwriting it.
                ProvideState provideState = (ProvideState) first;
                provision.ValueHolder outcome = (provision.ValueHolder) second;
                provision.ProvideListener callback;
                synchronized (provideState)
                {
                    if (provideState.current != ProvideState.UNSET)
                    {
                        throw new IllegalStateException("provide() can be called only once.");
                    }
                    // The listener is taken and cleared under the lock, but invoked after the lock
                    // is released. This means onProvided runs without holding provideState.
                    callback = provideState.listener;
                    provideState.listener = null;
                    provideState.current = outcome;
                }
                callback.onProvided(outcome);
                return;
            }

            case 1:
            {
                Collector collector = (Collector) first;
                provision.ValueHolder outcome = (provision.ValueHolder) second;
                synchronized (collector)
                {
                    // A null values list means results are not being collected directly yet, so
                    // the holder itself is queued in pending. Otherwise its value is extracted
                    // with get() and stored.
                    if (collector.values == null)
                    {
                        collector.pending.add(outcome);
                    }
                    else
                    {
                        collector.values.add(outcome.get());
                    }
                }
                return;
            }

            case 2:
            {
                threading.ThreadConfig threadConfig = (threading.ThreadConfig) first;
                // Priority and StrictMode policy apply to the current thread, so this branch must
                // run on the thread that will execute the wrapped runnable. The priority is set
                // first, then the policy only if one is configured.
                android.os.Process.setThreadPriority(threadConfig.priority);
                if (threadConfig.threadPolicy != null)
                {
                    StrictMode.setThreadPolicy(threadConfig.threadPolicy);
                }
                ((Runnable) second).run();
                return;
            }

            case 3:
            {
                Callable callable = (Callable) first;
                // The delegate's target must be a CompletableTask; the callable's result completes
                // it, and any Exception thrown by call() fails it instead.
                completion.Completer completer = (threading.CompletableTask) ((app.version.Delegate) second).target;
                try
                {
                    Object result = callable.call();
                    completer.complete(result);
                    return;
                }
                catch (Exception e)
                {
                    completer.fail(e);
                    return;
                }
            }

            case 4:
            {
                app.tasks.SurfaceProcessor processor = (app.tasks.SurfaceProcessor) first;
                execution.ProcessorExecutor executor = processor.key;
                app.tasks.OutputSurface provider = (app.tasks.OutputSurface) second;
                // The provider supplies a surface on the processor's executor and gets a cleanup
                // callback bound to this processor. The surface is handed to the renderer before
                // being recorded in outputSurfaces under its provider.
                Surface surface = provider.obtainSurface(executor, new app.camera.SurfaceCleanup(processor, 1, provider));
                processor.renderer.addSurface(surface);
                processor.outputSurfaces.put(provider, surface);
                return;
            }

            case 5:
            {
                app.tasks.SurfaceProcessor session = (app.tasks.SurfaceProcessor) first;
                // Counts another open input surface before the renderer checks run, so the count
                // rises even if a check below throws.
                session.openSurfaceCount = session.openSurfaceCount + 1;
                app.tasks.GlRenderer renderer = session.renderer;
                // The renderer must already be initialized and this must run on its GL thread,
                // because the SurfaceTexture below wraps the renderer's texture id.
                glutil.GlChecks.checkInitialized(renderer.initialized, true);
                glutil.GlChecks.checkThread(renderer.glThread);
                SurfaceTexture surfaceTexture = new SurfaceTexture(renderer.textureId);
                TextureTarget target = (TextureTarget) second;
                Size size = target.size;
                // The buffer size follows the target's requested size, so producers write frames
                // of that size into the texture.
                surfaceTexture.setDefaultBufferSize(size.getWidth(), size.getHeight());
                Surface surface = new Surface(surfaceTexture);
                // Frame-info updates from the target are delivered on the session executor. The
                // attached cleanup listener owns releasing the texture and surface once the target
                // is done with them.
                DeferredCallback frameInfoListener = new DeferredCallback(session, 2, target);
                execution.ProcessorExecutor executor = session.key;
                target.addListener(executor, frameInfoListener);
                target.attachSurface(surface, executor, new app.tasks.SurfaceCleanupListener(session, target, surfaceTexture, surface));
                // The session itself receives frame-available callbacks, dispatched on its
                // handler.
                surfaceTexture.setOnFrameAvailableListener(session, session.handler);
                return;
            }

            case 6:
            {
                app.tasks.OutputSurface provider = (app.tasks.OutputSurface) first;
                AtomicReference completerRef = (AtomicReference) second;
                ((futures.FutureCompleter) completerRef.get()).complete(new capture.CallbackWrapper(provider));
                return;
            }

            case 7:
            {
                texture.TextureSession session = (texture.TextureSession) first;
                // Counts another input before the GL-state checks, mirroring the processor branch.
                session.inputCount = session.inputCount + 1;
                TextureTarget target = (TextureTarget) second;
                texture.TextureRenderer renderer = session.renderer;
                glutil.GlChecks.checkInitialized(renderer.initialized, true);
                glutil.GlChecks.checkThread(renderer.glThread);

                boolean primary = target.primary;
                // The target's primary flag picks which of the renderer's two texture ids backs
                // the new SurfaceTexture.
                SurfaceTexture surfaceTexture = new SurfaceTexture(primary ? renderer.primaryTextureId : renderer.secondaryTextureId);
                Size size = target.size;
                surfaceTexture.setDefaultBufferSize(size.getWidth(), size.getHeight());
                Surface surface = new Surface(surfaceTexture);
                texture.TextureFrameCallback callback = new texture.TextureFrameCallback(session, surfaceTexture, surface);
                target.attachSurface(surface, session.executor, callback);
                // Both textures are kept on the session. Only the secondary texture registers the
                // session as frame-available listener, so primary frames do not trigger that
                // callback here.
                if (primary)
                {
                    session.primaryTexture = surfaceTexture;
                }
                else
                {
                    session.secondaryTexture = surfaceTexture;
                    surfaceTexture.setOnFrameAvailableListener(session, session.handler);
                }
                return;
            }

            case 8:
            {
                texture.TextureSession session = (texture.TextureSession) first;
                execution.ProcessorExecutor executor = session.executor;
                app.tasks.OutputSurface provider = (app.tasks.OutputSurface) second;
                // The same ordering as the preview case applies. The surface is added to the
                // texture renderer first, then recorded by provider.
                Surface surface = provider.obtainSurface(executor, new app.camera.SurfaceCleanup(session, 2, provider));
                session.renderer.addSurface(surface);
                session.surfaces.put(provider, surface);
                return;
            }

            case 9:
            {
                Context context = (Context) second;
                // Schedules a delayed start on the main looper. nextInt(1000) yields 0–999, so the
                // delay is between 5000 and 5999 ms.
                Handler mainHandler = startup.HandlerFactory.create(Looper.getMainLooper());
                mainHandler.postDelayed(new startup.DelayedStart(context, 0), 5000 + new Random().nextInt(1000));
                return;
            }

            case 10:
            {
                components.SettingsStore settings = (components.SettingsStore) first;
                String key = (String) second;
                // Stores Boolean.FALSE under the given key.
                settings.put(key, Boolean.FALSE);
                return;
            }

            case 11:
            {
                // The releaser is released in finally, so it runs even when the runnable throws.
                Runnable runnable = (Runnable) first;
                Releaser releaser = (Releaser) second;
                try
                {
                    runnable.run();
                }
                finally
                {
                    releaser.release();
                }
                return;
            }

            case 12:
            {
                app.version.Delegate delegate = (app.version.Delegate) first;
                ((PreviewView) delegate.target).getSurfaceProvider().onSurfaceRequested((androidx.camera.core.SurfaceRequest) second);
                return;
            }

            case 13:
            {
                viewfinder.SessionHolder holder = (viewfinder.SessionHolder) first;
                TextureTarget current = holder.target;
                // Detaches target and surface only if the holder still refers to this exact
                // target, compared by identity. Any pending disposable is disposed and cleared
                // either way.
                if (current != null && current == (TextureTarget) second)
                {
                    holder.target = null;
                    holder.surface = null;
                }
                disposal.Disposable disposable = holder.disposable;
                if (disposable != null)
                {
                    disposable.dispose();
                    holder.disposable = null;
                }
                return;
            }

            case 14:
            {
                components.InterceptorChain chain = (components.InterceptorChain) first;
                network.NetworkWork networkWork = (network.NetworkWork) second;
                // Each interceptor reports a started event, classifies the active network, reports
                // an ended event, and then either continues to the next interceptor or fails the
                // work.
                for (netcheck.NetworkInterceptor networkInterceptor : (Set<netcheck.NetworkInterceptor>) chain.interceptors)
                {
                    events.CheckStartedEvent started = new events.CheckStartedEvent();
                    results.InterceptorCallback callback = (results.InterceptorCallback) chain.callback;
                    callback.onEvent(started);

                    // Classify the active network
                    ConnectivityManager manager = (ConnectivityManager) networkInterceptor.connectivity.manager;
                    Network activeNetwork = manager.getActiveNetwork();
                    com.scandit.datacapture.core.internal.module.https.NetworkType cellular = com.scandit.datacapture.core.internal.module.https.NetworkType.CELLULAR;
                    com.scandit.datacapture.core.internal.module.https.NetworkType none = com.scandit.datacapture.core.internal.module.https.NetworkType.NONE;
                    com.scandit.datacapture.core.internal.module.https.NetworkType networkType;
                    // A missing active network or missing capabilities count as NONE. A cellular
                    // transport is CELLULAR, and any other transport is UNRESTRICTED.
                    if (activeNetwork != null)
                    {
                        NetworkCapabilities networkCapabilities = manager.getNetworkCapabilities(activeNetwork);
                        if (networkCapabilities != null)
                        {
                            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
                            {
                                networkType = cellular;
                            }
                            else
                            {
                                networkType = com.scandit.datacapture.core.internal.module.https.NetworkType.UNRESTRICTED;
                            }
                        }
                        else
                        {
                            networkType = none;
                        }
                    }
                    else
                    {
                        networkType = none;
                    }

                    Object networkResult;
                    // NONE always fails; CELLULAR fails only when the interceptor disallows
                    // cellular; any other case succeeds.
                    if (networkType == none)
                    {
                        networkResult = new results.ErrorResult("No connection");
                    }
                    else if (networkType == cellular && !networkInterceptor.allowCellular)
                    {
                        networkResult = new results.ErrorResult("Cellular not allowed");
                    }
                    else
                    {
                        networkResult = results.SuccessResult.INSTANCE;
                    }
                    callback.onEvent(new signals.CheckEndedEvent());
                    if (!(networkResult instanceof results.ErrorResult))
                    {
                        continue;
                    }

                    network.ConnectionException exception = ((results.ErrorResult) networkResult).exception;
                    ReentrantReadWriteLock lock = networkWork.lock;
                    ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
                    // Drop held read locks so the write lock can be taken
                    int readHolds = lock.getWriteHoldCount() == 0 ? lock.getReadHoldCount() : 0;
                    for (i = 0; i < readHolds; i++)
                        readLock.unlock();
                    ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();
                    writeLock.lock();
                    try
                    {
                        networkWork.fail(exception);
                    }
                    finally
                    {
                        for (i = 0; i < readHolds; i++)
                            readLock.lock();
                        writeLock.unlock();
                    }
                    // The first failing interceptor fails the work and ends the branch, so later
                    // interceptors are not checked and the work is never started.
                    return;
                }

                // This is reached only when every interceptor succeeded, because the first error
                // fails the work and returns without scheduling. The timeout task fires only
                // if start() is still running after the delay, and it is cancelled once start()
                // returns.
                Timer timer = (Timer) chain.timer;
                // The timeout comes from the chain's config, converted to milliseconds for
                // Timer.schedule.
                long delay = timing.TimeoutCalculator.toMillis(((settings.TimeoutConfig) chain.config).timeout);
                TimerTask task = new results.ConnectionCheckTask(networkWork);
                timer.schedule(task, delay);
                networkWork.start();
                task.cancel();
                return;
            }

            case 15:
            {
                launch.Launcher launcher = (launch.Launcher) first;
                try
                {
                    // Requests an upload at the highest priority; any exception from the handle or
                    // runtime is swallowed.
                    transport.TransportHandle handle = launcher.transport;
                    delivery.Priority priority = delivery.Priority.HIGHEST;
                    transport.DeliveryContext deliveryContext = handle.context.withPriority(priority);
                    transport.TransportRuntime.getInstance().uploader.upload(deliveryContext, 1);
                }
                catch (Exception ignored)
                {
                }
                // The latch is counted down whether or not the upload call threw, so a waiter is
                // never left blocked by a failure here.
                CountDownLatch latch = (CountDownLatch) second;
                latch.countDown();
                return;
            }

            case 16:
            {
                viewmodels.CameraViewModel viewModel = (viewmodels.CameraViewModel) first;
                java.util.concurrent.Future providerFuture = (java.util.concurrent.Future) second;
                try
                {
                    // Future.get blocks until the camera provider is ready. An execution failure
                    // or interruption is logged, and the value is left unchanged.
                    viewModel.cameraProviderData.setValue((androidx.camera.lifecycle.ProcessCameraProvider) providerFuture.get());
                }
                catch (ExecutionException | InterruptedException e)
                {
                    ErrorLogger.log(e);
                }
                return;
            }

            case 17:
            {
                context.listeners.DataCaptureContextHolder holder = (context.listeners.DataCaptureContextHolder) first;
                app.camera5.FrameSource source = (app.camera5.FrameSource) second;
                // Stores the frame source on the holder.
                holder.frameSource = source;
                return;
            }

            case 18:
            {
                context.listeners.DataCaptureContextHolder holder = (context.listeners.DataCaptureContextHolder) first;
                Object newMode = second;
                ((context.listeners.CaptureMode) newMode).attachTo(holder);
                Object modes = holder.modes;
                // Keep only the modes that can coexist with the new one
                int lastIndex = collections.ListUtils.lastIndex((ArrayList) modes);
                int keptCount = 0;
                int coexists;
                if (lastIndex >= 0)
                {
                    for (i = 0; ; i++)
                    {
                        Object item = ((ArrayList) modes).get(i);
                        coexists = ((context.listeners.CaptureMode) item).getMode().canCoexistWithMode(((context.listeners.CaptureMode) newMode).getMode()) ? 1 : 0;
                        if (coexists != 0)
                        {
                            if (keptCount != i)
                            {
                                ((ArrayList) modes).set(keptCount, item);
                            }
                            keptCount++;
                        }
                        if (i == lastIndex)
                            break;
                    }
                }

                // The tail is trimmed only when at least one mode was dropped.
                if (keptCount < ((ArrayList) modes).size())
                {
                    int index = collections.ListUtils.lastIndex((ArrayList) modes);
                    if (keptCount <= index)
                    {
                        // Removal runs from the end down to index keptCount so no element shifts. In the
                        // example above only index 2 is removed, leaving [A, C] before the new
                        // controller is appended.
                        while (true)
                        {
                            ((ArrayList) modes).remove(index);
                            if (index == keptCount)
                                break;
                            index--;
                        }
                    }
                }

                ((ArrayList) modes).add(newMode);
                return;
            }

            case 19:
            {
                app.hints.HintOperationQueue queue = (app.hints.HintOperationQueue) first;
                app.hints.StyleOperation operation = (app.hints.StyleOperation) second;
                // The holder is obtained through the queue's reference; if it has gone, the style
                // operation is dropped silently.
                app.hints.HintHolder holder = (app.hints.HintHolder) queue.reference.get();
                if (holder != null)
                {
                    app.hints.HintView hintView = (app.hints.HintView) holder;
                    ((TextView) hintView.textView.getValue()).post(new app.tasks.TaskRunner(holder, operation, queue, 11));
                    return;
                }
                return;
            }

            case 20:
            {
                app.hints.HintOperationQueue queue = (app.hints.HintOperationQueue) first;
                app.hints.ShowHintOperation operation = (app.hints.ShowHintOperation) second;
                // Same as the style branch, but posts a show operation with TaskRunner variant 10.
                app.hints.HintHolder holder = (app.hints.HintHolder) queue.reference.get();
                if (holder != null)
                {
                    app.hints.HintView hintView = (app.hints.HintView) holder;
                    ((TextView) hintView.textView.getValue()).post(new app.tasks.TaskRunner(holder, operation, queue, 10));
                    return;
                }
                return;
            }

            case 21:
            {
                app.hints.HintHolder holder = (app.hints.HintHolder) first;
                app.hints.HintOperationQueue queue = (app.hints.HintOperationQueue) second;
                app.provider.DependencyProvider onEnd = new app.provider.DependencyProvider(11, queue);
                app.hints.HintView hintView = (app.hints.HintView) holder;
                ((Handler) hintView.handler.getValue()).removeCallbacksAndMessages(null);
                ((spring.SpringAnimator) hintView.outAnimator.getValue()).animateTo(0.0f);
                spring.SpringAnimator animator = (spring.SpringAnimator) hintView.inAnimator.getValue();
                animator.animateTo(((Number) hintView.targetValue.getValue()).floatValue());
                app.provider.DependencyProvider wrapped = new app.provider.DependencyProvider(9, onEnd);
                transition.AnimatorListener endListener = new transition.AnimatorListener(animator, wrapped);
                ArrayList listeners = animator.listeners;
                // The end listener is added only if the list does not already contain an equal
                // listener, so repeated calls do not stack callbacks that would notify the queue
                // more than once.
                if (!listeners.contains(endListener))
                {
                    listeners.add(endListener);
                }
                // With animations disabled the targets are set but neither animator is started
                // here.
                if (!hintView.animationsDisabled)
                {
                    ((spring.SpringAnimator) hintView.outAnimator.getValue()).start();
                    ((spring.SpringAnimator) hintView.inAnimator.getValue()).start();
                }
                return;
            }

            case 22:
            {
                fonts.FontCallback callback = (fonts.FontCallback) first;
                Typeface typeface = (Typeface) second;
                // Delivers the retrieved typeface to the callback on whatever thread runs this
                // task.
                callback.onFontRetrieved(typeface);
                return;
            }

            case 23:
            {
                // Same release-in-finally pattern as kind 11, but with the operands swapped: first
                // is the releaser and second the runnable.
                Runnable runnable = (Runnable) second;
                Releaser releaser = (Releaser) first;
                try
                {
                    runnable.run();
                    return;
                }
                finally
                {
                    releaser.release();
                }
            }

            case 24:
            {
                // Shared count of pending saves. Every path below decrements it exactly once: on
                // an outside path, on an unprepared file, or in the finally around the copy.
                AtomicInteger pending = app.auth.ImageStorage.pendingSaves;
                Uri uri = (Uri) second;
                String fileName = helpers.FilePaths.fileName(uri);
                File file = new File(PathUtils.resolvePath((String) first, fileName));
                boolean inside;
                try
                {
                    // The destination must resolve inside the base directory. If canonicalization
                    // fails, the error is logged and the copy is refused.
                    inside = isInside(new File(PathUtils.resolvePath((String) first, "")), file);
                }
                catch (IOException e)
                {
                    ErrorLogger.log(e);
                    inside = false;
                }
                if (!inside)
                {
                    pending.decrementAndGet();
                    return;
                }
                // The copy runs only when the target is prepared. The pending counter is
                // decremented in finally for that path, and otherwise before returning.
                if (PathUtils.prepareFile(file))
                {
                    try
                    {
                        // A null stream from the content resolver skips the copy, but the finally
                        // still decrements the counter.
                        InputStream stream = AppSheetApplication.instance.getContentResolver().openInputStream(uri);
                        if (stream != null)
                        {
                            try
                            {
                                files.FileCopier.copy(stream, file);
                            }
                            catch (Throwable throwable)
                            {
                                try
                                {
                                    stream.close();
                                }
                                catch (Throwable suppressed)
                                {
                                    throwable.addSuppressed(suppressed);
                                }
                                throw throwable;
                            }
                            stream.close();
                        }
                    }
                    catch (IOException e)
                    {
                        ErrorLogger.log(e);
                    }
                    finally
                    {
                        pending.decrementAndGet();
                    }
                }
                else
                {
                    pending.decrementAndGet();
                }
                return;
            }

            case 25:
            {
                functions.ListenerHolder listener = (functions.ListenerHolder) first;
                View view = (View) second;
                ((app.callback.ResultHandler) listener).handle(view);
                return;
            }

            case 26:
            {
                JobInfoSchedulerService service = (JobInfoSchedulerService) first;
                // Passing false tells the job scheduler that the job should not be rescheduled.
                service.jobFinished((JobParameters) second, false);
                return;
            }

            case 27:
            {
                com.google.android.gms.tasks.TaskCompletionSource task = (com.google.android.gms.tasks.TaskCompletionSource) second;
                FirebaseMessaging messaging = (FirebaseMessaging) first;
                try
                {
                    // Tasks.await blocks until the token task completes, so this must run off the
                    // main thread. Any failure, including an interrupted wait, is stored as the
                    // task source's exception.
                    task.setResult(com.google.android.gms.tasks.Tasks.await(messaging.getToken()));
                }
                catch (Exception e)
                {
                    task.setException(e);
                }
                return;
            }

            case 28:
            {
                com.google.android.gms.tasks.TaskCompletionSource task = (com.google.android.gms.tasks.TaskCompletionSource) second;
                tokens.TokenSource tokenSource = (tokens.TokenSource) first;
                try
                {
                    // Any exception from fetch() is captured in the task source rather than thrown
                    // from run().
                    task.setResult(tokenSource.fetch());
                }
                catch (Exception e)
                {
                    task.setException(e);
                }
                return;
            }

            default:
            {
                // Removes the listener from both the listener set and the entry map, so neither
                // keeps a reference to it.
                observers.ObserverHolder holder = (observers.ObserverHolder) first;
                viewfinder.ListenerRegistry state = holder.registry;
                HashSet listeners = (HashSet) state.listeners;
                hooks.ComponentLifecycleListener listener = (hooks.ComponentLifecycleListener) second;
                listeners.remove(listener);
                ArrayMap map = (ArrayMap) state.entries;
                map.remove(listener);
                return;
            }
        }
    }
}

/*
 * Runs one of many small jobs, picked by the integer type code fixed at construction, on whatever
 * executor the object is posted to. Each constructor stores a type, a target and a payload, and
 * run() casts those two objects to the classes its branch expects, so the arguments must match the
 * branch or a ClassCastException follows. The jobs include delivering future and task results to
 * listeners and continuations, draining serial executors, closing a barcode scanner and logging
 * its latency aggregates, handling storage upload failures and polling upload status, settling a
 * swipe-dismiss drag, and finishing service binds and sign-in connections. Types 3 and 21 reuse
 * the payload field to hold the runnable currently being run, and toString() reads that field for
 * type 3.
 */
package app.dispatch;

import K1.OptionsDescriptionCache;

import L1.ScannerLibraryType;
import L1.ScannerEventKind;
import L1.LanguageTags;
import L1.EventOptions;
import L1.AggregatedDetection;
import L1.LogEventTask;
import L1.AggregationKey;
import L1.EventAggregate;
import L1.ScannerEventLogger;
import L1.LatencyStats;

import T1.TaskImpl;

import app.scan.StorageUrlCallback;

import app.runtime.SharedState;
import app.runtime.StorageUploadManager;
import app.runtime.StorageUploadSession;
import app.runtime.UploadFailureCallback;

import app.tasks.CallbackListener;

import helpers.FilePaths;

import android.graphics.Typeface;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.firebase.auth.FirebaseAuth;

import e6.CoroutineDispatcher;

import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.RandomAccess;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

import k3.ServiceRequestException;

import l0.Views;

import o.EventFields;

import u1.Preconditions;

import valmeMex.valmeMex.AppSheetApplication;
import valmeMex.valmeMex.FileStorage.StorageUploadSessionDataBase;

public final class TaskRunnable implements Runnable {

    /**
     * Selects the branch in run() and in toString(); it never changes after construction.
     */
    public final int type;
    /**
     * Object the branch acts on or reports to; its runtime class must be the one the branch for
     * this type casts it to.
     */
    public final Object target;
    /**
     * Not final because drainQueue() and type 21 overwrite it with the task being run, while type
     * 18 needs it to stay the view it reposts itself on.
     */
    public Object payload;

    /**
     * General constructor; the boolean argument is ignored and the three objects are stored as
     * given.
     */
    public TaskRunnable(int type, Object target, Object payload, boolean unused) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Type 8 puts the logger in payload and the owner in target, matching the casts in that
     * branch.
     */
    public TaskRunnable(ScannerEventLogger logger, m3.EventLoggingOwner owner) {
        this.type = 8;
        this.payload = logger;
        this.target = owner;
    }

    /**
     * Same as the general constructor, with the payload argument first.
     */
    public TaskRunnable(Object payload, int type, Object target) {
        this.type = type;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Type 2 refreshes the token for the app named by appName.
     */
    public TaskRunnable(B2.TokenRefresher refresher, String appName) {
        this.type = 2;
        this.target = refresher;
        // appName is checked before it is stored; type 2 later passes it to AppInstance.get to
        // find the app whose auth instance is used.
        Preconditions.checkNotEmpty(appName);
        this.payload = appName;
    }

    /**
     * Payload starts null for type 3; drainQueue() fills it only while a queued task runs, which
     * is how toString() tells running from idle.
     */
    public TaskRunnable(D2.SequentialExecutor executor) {
        this.type = 3;
        this.target = executor;
    }

    /**
     * The boolean argument is ignored; the view is kept so the settle step can post this same
     * runnable back on it.
     */
    public TaskRunnable(SwipeDismissBehavior behavior, View view, boolean unused) {
        this.type = 18;
        this.target = behavior;
        this.payload = view;
    }

    /**
     * Used by type 13. The listener is read and called while holding the registration's lock
     * object c, so if d is set to null under that lock the success callback is skipped; the
     * payload task's getResult() is what the listener receives.
     */
    private final void notifyResult() {
        synchronized (((T1.RegisteredListener) this.target).c) {
            T1.SuccessListener listener = (T1.SuccessListener) ((T1.RegisteredListener) this.target).d;
            if (listener != null) {
                listener.onSuccess(((T1.Task) this.payload).getResult());
            }
        }
    }

    /**
     * Used by type 22, with the connection as payload and the service binder as target. Everything
     * happens under the connection's monitor: a null binder or a RemoteException while wrapping it
     * fails the connection and leaves state untouched.
     */
    private final void handleServiceConnected() {
        q1.BoundConnection connection = (q1.BoundConnection) this.payload;
        IBinder binder = (IBinder) this.target;
        synchronized (connection) {
            if (binder == null) {
                connection.fail("Null service connection");
                return;
            }
            try {
                connection.service = new k1.ServiceApi(binder);
            } catch (RemoteException e) {
                connection.fail(e.getMessage());
                return;
            }
            // State becomes 2 only after the service object exists, so the ConnectionTask queued
            // next finds a usable service.
            connection.state = 2;
            ((ScheduledExecutorService) connection.client.executor).execute(new q1.ConnectionTask(connection, 0));
        }
    }

    /**
     * Used by type 23. Under the connection's lock, a request id that is no longer pending means
     * it has already been settled, so the timeout does nothing.
     */
    private final void handleTimeout() {
        q1.BoundConnection connection = (q1.BoundConnection) this.payload;
        int requestId = ((q1.ServiceRequest) this.target).requestId;
        synchronized (connection) {
            q1.ServiceRequest request = (q1.ServiceRequest) connection.pendingRequests.get(requestId);
            if (request == null) {
                return;
            }
            Log.w("MessengerIpcClient", "Timing out request: " + requestId);
            // Removing the entry before failing it means a second timeout for the same id finds
            // null and returns early.
            connection.pendingRequests.remove(requestId);
            request.fail(new ServiceRequestException("Timed out waiting for response", null));
            connection.unbindIfIdle();
        }
    }

    /**
     * Worker loop for type 3. On the first pass it claims the executor: if workerState is already
     * 4 another worker is draining and this one returns; otherwise it bumps workerRunCount and
     * sets state 4. Each turn polls one task under the queue lock but runs it outside the lock, so
     * other threads can enqueue meanwhile. An empty poll sets state 1 while the lock is still
     * held, so an enqueuer sees either a running worker or an idle one.
     */
    public void drainQueue() {
        boolean interrupted = false;
        boolean hasSetRunning = false;
        try {
            while (true) {
                synchronized (((D2.SequentialExecutor) this.target).queue) {
                    // Only one worker drains the queue at a time (state 4 = running, 1 = idle).
                    if (!hasSetRunning) {
                        D2.SequentialExecutor executor = (D2.SequentialExecutor) this.target;
                        if (executor.workerState == 4) {
                            return;
                        }
                        executor.workerRunCount++;
                        executor.workerState = 4;
                        hasSetRunning = true;
                    }
                    Runnable runnable = (Runnable) ((D2.SequentialExecutor) this.target).queue.poll();
                    this.payload = runnable;
                    if (runnable == null) {
                        ((D2.SequentialExecutor) this.target).workerState = 1;
                        return;
                    }
                }
                // Each task starts with the interrupt flag cleared, so one task's interrupt does
                // not leak into the next; the flag is remembered and restored when the loop ends.
                interrupted |= Thread.interrupted();
                try {
                    ((Runnable) this.payload).run();
                } catch (RuntimeException e) {
                    // Runtime exceptions are logged and the loop goes on to the next queued task;
                    // Errors escape to run(), which resets the state.
                    D2.SequentialExecutor.LOG.log(Level.SEVERE, "Exception while executing runnable " + this.payload, e);
                } finally {
                    // Clearing it after every task lets toString() report the executor state
                    // instead of a finished task.
                    this.payload = null;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public final void run() {
        // Each branch returns on its own; a type code with no case of its own falls to the sign-in
        // handler at the end.
        switch (this.type) {
            case 0: {
                FutureCallback futureCallback = (FutureCallback) this.target;
                Object value;
                try {
                    // The future is expected to be done already, so getDone does not wait; an
                    // ExecutionException is unwrapped to its cause, and if that cause is null the
                    // ExecutionException itself is reported.
                    value = FutureResults.getDone((com.google.common.util.concurrent.ListenableFuture) this.payload);
                } catch (ExecutionException e) {
                    Throwable cause = e.getCause();
                    if (cause == null) {
                        futureCallback.onFailure(e);
                        return;
                    }
                    futureCallback.onFailure(cause);
                    return;
                } catch (RuntimeException | Error e) {
                    futureCallback.onFailure(e);
                    return;
                }
                futureCallback.onSuccess(value);
                return;
            }
            case 1:
                try {
                    // Blocks until the payload future completes, ignoring interrupts. A value or
                    // failure cause is passed to the completer when one is set, a cancellation
                    // cancels the chained future without interrupting it, and nextFuture is
                    // cleared on every path.
                    Object result = FutureResults.getUninterruptibly((com.google.common.util.concurrent.ListenableFuture) this.payload);
                    CallbackToFutureAdapter.Completer completer = ((ChainedFuture) this.target).completer;
                    if (completer != null) {
                        completer.set(result);
                    }
                } catch (CancellationException e) {
                    ((ChainedFuture) this.target).cancel(false);
                } catch (ExecutionException e) {
                    Throwable cause = e.getCause();
                    CallbackToFutureAdapter.Completer completer = ((ChainedFuture) this.target).completer;
                    if (completer != null) {
                        completer.setException(cause);
                    }
                } finally {
                    ((ChainedFuture) this.target).nextFuture = null;
                }
                return;
            case 2: {
                FirebaseAuth firebaseAuth = FirebaseAuth.getInstance(app.platform.AppInstance.get((String) this.payload));
                // A refresh is started only when currentUser is set.
                if (firebaseAuth.currentUser != null) {
                    TaskImpl tokenTask = L1.TaskHelpers.forResult(firebaseAuth.getIdToken());
                    B2.TokenRefresher.LOGGER.verbose("Token refreshing started");
                    // Only failure of the token task is observed; the handler gets this runnable,
                    // and no success listener is added here.
                    tokenTask.addOnFailureListener(new B2.FailureHandler(0, this));
                }
                return;
            }
            case 3:
                try {
                    // drainQueue() handles RuntimeExceptions itself, so only Errors reach the
                    // catch. Resetting workerState to 1 under the queue lock matters because
                    // otherwise it would stay 4 and every later drainQueue() would return at once,
                    // leaving the queue stranded.
                    drainQueue();
                    return;
                } catch (Error e) {
                    synchronized (((D2.SequentialExecutor) this.target).queue) {
                        ((D2.SequentialExecutor) this.target).workerState = 1;
                    }
                    throw e;
                }
            case 4: {
                ReferenceQueue referenceQueue = (ReferenceQueue) this.payload;
                // Blocks on the reference queue until the target set is empty. A dequeued
                // reference is cleared only if it was still in its tracked set, so a reference
                // seen twice is handled once. Interrupts are swallowed and the wait resumes.
                while (!((Set) this.target).isEmpty()) {
                    try {
                        J3.TrackedReference reference = (J3.TrackedReference) referenceQueue.remove();
                        if (reference.tracked.remove(reference)) {
                            reference.clear();
                            Objects.requireNonNull(reference.cleanup);
                        }
                    } catch (InterruptedException unused) {
                    }
                }
                return;
            }
            case 5: {
                Callable callable = (Callable) this.payload;
                T1.CompletionSource completionSource = (T1.CompletionSource) this.target;
                Object result;
                try {
                    // ScanningExceptions reach the completion source unchanged; any other checked
                    // or runtime exception is wrapped in a ScanningException with a fixed message.
                    // Errors are not caught and leave the source unset.
                    result = callable.call();
                } catch (F3.ScanningException e) {
                    completionSource.setException(e);
                    return;
                } catch (Exception e) {
                    completionSource.setException(new F3.ScanningException("Internal error has occurred when executing ML Kit tasks", e));
                    return;
                }
                completionSource.setResult(result);
                return;
            }
            case 6: {
                P3.ScannerState scanner = (P3.ScannerState) this.payload;
                T1.CompletionSource completionSource = (T1.CompletionSource) this.target;
                // Each call releases one user. Going below zero means more closes than opens and
                // throws before anything is cleared. Example: with 2 users the count drops to 1,
                // the recognizer stays alive, yet the caches are still cleared and the result set
                // to null.
                int openCount = scanner.users.decrementAndGet();
                if (openCount < 0) {
                    throw new IllegalStateException();
                }
                if (openCount == 0) {
                    // Release, the static closedOnce flag and the close event all happen under the
                    // scanner's monitor.
                    synchronized (scanner) {
                        scanner.recognizer.release();
                        P3.ScannerState.closedOnce = true;
                        EventFields messageState = new EventFields(4);
                        // The thick flag selects which library type the close event reports; the
                        // options description goes in the event too.
                        ScannerLibraryType type = scanner.thick ? ScannerLibraryType.TYPE_THICK : ScannerLibraryType.TYPE_THIN;
                        ScannerEventLogger logger = scanner.logger;
                        messageState.d = type;
                        B2.FlaggedValue options = new B2.FlaggedValue(5, false);
                        options.value = P3.OptionsDescriber.describe(scanner.options);
                        messageState.e = new EventOptions(options);
                        K1.AuthLogger event = new K1.AuthLogger(messageState, 0);
                        ScannerEventKind eventType = ScannerEventKind.ON_DEVICE_BARCODE_CLOSE;
                        String sessionId = logger.sessionId();
                        // The close event is handed to LogEventTask together with the logger's
                        // current sessionId.
                        M1.DirectExecutor.INSTANCE.execute(new LogEventTask(logger, event, eventType, sessionId, 0));
                    }
                    scanner.open.set(false);
                }
                K1.EventLoggerCache.LOGGERS.clear();
                // Both caches are cleared on every call that gets this far, not only when the last
                // user closes.
                OptionsDescriptionCache.DESCRIPTIONS.clear();
                completionSource.setResult(null);
                return;
            }
            case 7: {
                J0.SerialExecutor executor = (J0.SerialExecutor) this.payload;
                AtomicReference runningThread = (AtomicReference) executor.runningThread;
                // Claims the running-thread slot before running; finding it already set means
                // another thread is inside this executor, so it throws without running the task.
                if (runningThread.getAndSet(Thread.currentThread()) != null) {
                    throw new IllegalStateException();
                }
                Runnable runnable = (Runnable) this.target;
                try {
                    runnable.run();
                } catch (Throwable e) {
                    // The running-thread slot is cleared and scheduleNext() is called on both the normal and
                    // the failing path. If that cleanup throws, its exception is attached as
                    // suppressed, so the task's own exception is the one rethrown.
                    try {
                        runningThread.set(null);
                        executor.scheduleNext();
                    } catch (Throwable cleanupError) {
                        e.addSuppressed(cleanupError);
                    }
                    throw e;
                }
                // Normal path: free the slot, then let the executor start its next task.
                runningThread.set(null);
                executor.scheduleNext();
                return;
            }
            case 8: {
                ScannerEventLogger logger = (ScannerEventLogger) this.payload;
                // Pending latencies are grouped by event kind; only the aggregated
                // barcode-detection group is flushed here, and other kinds stay in the map.
                HashMap eventsByType = logger.pendingLatencies;
                ScannerEventKind eventType = ScannerEventKind.AGGREGATED_ON_DEVICE_BARCODE_DETECTION;
                L1.SimpleMultimap eventLatencies = (L1.SimpleMultimap) eventsByType.get(eventType);
                if (eventLatencies != null) {
                    // One aggregated log event is sent for each aggregation key.
                    for (Object key : (L1.MultimapKeys) eventLatencies.keys()) {
                        Collection collection = (Collection) eventLatencies.map.get(key);
                        // A key whose collection is missing yields an empty list rather than null.
                        List list = (List) (collection == null ? new ArrayList(3) : collection);
                        // The values are copied into a new ArrayList, so the sort below reorders
                        // only the copy and never the stored values.
                        ArrayList latencies = new ArrayList<>(list instanceof RandomAccess
                                ? new L1.RandomAccessValuesView(eventLatencies, key, list, null)
                                : new L1.SequentialValuesView(eventLatencies, key, list, null));
                        Collections.sort(latencies);
                        EventFields statsState = new EventFields(3);
                        int count = latencies.size();
                        long sum = 0L;
                        int index = 0;
                        // Sums the latencies as unboxed longs. Example: 10, 20 and 45 give sum 75.
                        while (index < count) {
                            Object latency = latencies.get(index);
                            index++;
                            sum = (Long) latency + sum;
                        }
                        // Mean is integer division, so 75 / 3 gives 25 and 76 / 3 also gives 25.
                        // Masking with Long.MAX_VALUE clears only the sign bit, leaving
                        // non-negative values unchanged.
                        statsState.d = sum / latencies.size() & Long.MAX_VALUE;
                        // Percentiles are taken from the sorted copy and stored as b = 100th, g =
                        // 75th, f = 50th, e = 25th and c = 0th.
                        statsState.b = ScannerEventLogger.percentile(latencies, 100.0d) & Long.MAX_VALUE;
                        statsState.g = ScannerEventLogger.percentile(latencies, 75.0d) & Long.MAX_VALUE;
                        statsState.f = ScannerEventLogger.percentile(latencies, 50.0d) & Long.MAX_VALUE;
                        statsState.e = ScannerEventLogger.percentile(latencies, 25.0d) & Long.MAX_VALUE;
                        statsState.c = ScannerEventLogger.percentile(latencies, 0.0d) & Long.MAX_VALUE;
                        LatencyStats stats = new LatencyStats(statsState);
                        int size = latencies.size();
                        m3.EventLoggingOwner owner = (m3.EventLoggingOwner) this.target;
                        AggregationKey eventKey = (AggregationKey) key;
                        EventFields eventState = new EventFields(4);
                        eventState.d = ((P3.ScannerState) owner.scanner).thick ? ScannerLibraryType.TYPE_THICK : ScannerLibraryType.TYPE_THIN;
                        AggregatedDetection aggregate = new AggregatedDetection();
                        // The sample count, masked to a non-negative int, is reported next to the
                        // key and the latency stats.
                        aggregate.count = size & Integer.MAX_VALUE;
                        aggregate.key = eventKey;
                        aggregate.latency = stats;
                        eventState.g = new EventAggregate(aggregate);
                        K1.AuthLogger event = new K1.AuthLogger(eventState, 0);
                        String sessionId = logger.sessionId();
                        M1.DirectExecutor.INSTANCE.execute(new LogEventTask(logger, event, eventType, sessionId, 0));
                    }
                    // The whole group is removed once every key is logged, so a later run finds
                    // null and sends nothing twice.
                    eventsByType.remove(eventType);
                }
                return;
            }
            case 9: {
                T1.Task task = (T1.Task) this.payload;
                // A canceled antecedent cancels the dependent task without calling the
                // continuation. Otherwise the continuation gets the whole task, and its return
                // value or exception settles the dependent task.
                boolean canceled = task.isCanceled();
                T1.RegisteredListener listener = (T1.RegisteredListener) this.target;
                if (canceled) {
                    ((TaskImpl) listener.d).trySetCanceled();
                } else {
                    Object result;
                    try {
                        result = ((T1.Continuation) listener.c).then(task);
                    } catch (T1.RuntimeExecutionException e) {
                        // T1.RuntimeExecutionException is unwrapped, so listeners see the underlying Exception. A cause
                        // that is not an Exception is passed on still wrapped.
                        if (e.getCause() instanceof Exception) {
                            ((TaskImpl) listener.d).trySetException((Exception) e.getCause());
                            return;
                        }
                        ((TaskImpl) listener.d).trySetException(e);
                        return;
                    } catch (Exception e) {
                        ((TaskImpl) listener.d).trySetException(e);
                        return;
                    }
                    ((TaskImpl) listener.d).trySetResult(result);
                }
                return;
            }
            case 10: {
                T1.ChainedStep continuation = (T1.ChainedStep) this.target;
                T1.Task next;
                try {
                    // The continuation returns another Task, and this step's result is taken from
                    // that task. Exceptions it throws go straight to resultTask, unwrapped as in
                    // type 9.
                    next = (T1.Task) ((T1.Continuation) continuation.function).then((T1.Task) this.payload);
                } catch (T1.RuntimeExecutionException e) {
                    if (e.getCause() instanceof Exception) {
                        continuation.resultTask.trySetException((Exception) e.getCause());
                        return;
                    }
                    continuation.resultTask.trySetException(e);
                    return;
                } catch (Exception e) {
                    continuation.resultTask.trySetException(e);
                    return;
                }
                // A null task cannot be observed, so it is reported as a NullPointerException
                // failure. Otherwise the continuation is registered on the main-thread executor
                // for success, failure and cancellation of the returned task.
                if (next == null) {
                    continuation.onFailure(new NullPointerException("Continuation returned null"));
                } else {
                    z.MainThreadExecutor executor = T1.TaskExecutors.MAIN_THREAD;
                    next.addOnSuccessListener(executor, continuation);
                    next.addOnFailureListener(executor, continuation);
                    next.addOnCanceledListener(executor, continuation);
                }
                return;
            }
            case 11:
                // Same lock-then-check pattern as notifyResult(): the completion listener is
                // called only if it is still registered, and it gets the task itself.
                synchronized (((T1.RegisteredListener) this.target).c) {
                    T1.CompletionListener completeListener = (T1.CompletionListener) ((T1.RegisteredListener) this.target).d;
                    if (completeListener != null) {
                        completeListener.onComplete((T1.Task) this.payload);
                    }
                }
                return;
            case 12:
                synchronized (((T1.RegisteredListener) this.target).c) {
                    T1.FailureListener failureListener = (T1.FailureListener) ((T1.RegisteredListener) this.target).d;
                    if (failureListener != null) {
                        Exception exception = ((T1.Task) this.payload).getException();
                        // This branch is meant for failed tasks, so a null exception is rejected
                        // before the failure listener is called.
                        Preconditions.checkNotNull(exception);
                        failureListener.onFailure(exception);
                    }
                }
                return;
            case 13:
                notifyResult();
                return;
            case 14: {
                T1.ChainedStep continuation = (T1.ChainedStep) this.target;
                T1.Task next;
                try {
                    // Unlike type 10, only the antecedent's result is passed in. A
                    // CancellationException from getResult() or from the continuation is reported
                    // as cancellation, not failure.
                    next = ((T1.SuccessContinuation) continuation.function).then(((T1.Task) this.payload).getResult());
                } catch (T1.RuntimeExecutionException e) {
                    if (e.getCause() instanceof Exception) {
                        continuation.onFailure((Exception) e.getCause());
                        return;
                    }
                    continuation.onFailure(e);
                    return;
                } catch (CancellationException e) {
                    continuation.onCanceled();
                    return;
                } catch (Exception e) {
                    continuation.onFailure(e);
                    return;
                }
                if (next == null) {
                    continuation.onFailure(new NullPointerException("Continuation returned null"));
                } else {
                    z.MainThreadExecutor executor = T1.TaskExecutors.MAIN_THREAD;
                    next.addOnSuccessListener(executor, continuation);
                    next.addOnFailureListener(executor, continuation);
                    next.addOnCanceledListener(executor, continuation);
                }
                return;
            }
            case 15: {
                TaskImpl resultTask = (TaskImpl) this.payload;
                try {
                    // Checked and runtime exceptions are stored as they are; any other Throwable,
                    // such as an Error, is wrapped in a RuntimeException, so resultTask receives
                    // an exception in every case.
                    resultTask.trySetResult(((Callable) this.target).call());
                } catch (Exception e) {
                    resultTask.trySetException(e);
                } catch (Throwable e) {
                    resultTask.trySetException(new RuntimeException(e));
                }
                return;
            }
            case 16: {
                Exception exception = (Exception) this.payload;
                // A failure that is not a StorageException gets code 0, so it always falls through
                // to "idle".
                int errorCode = exception instanceof r3.StorageException ? ((r3.StorageException) exception).errorCode : 0;
                UploadFailureCallback uploadFailureCallback = (UploadFailureCallback) this.target;
                String token = uploadFailureCallback.token;
                // For a manual upload with a cached token, the current user is signed
                // out and sign-in is retried with that token. Every other failure, or an automatic
                // one that has a token, leaves the session "idle".
                if (errorCode == r3.StorageException.ERROR_NOT_AUTHORIZED) {
                    boolean automaticUpdate = uploadFailureCallback.automaticUpdate;
                    StorageUploadManager storageUploadManager = uploadFailureCallback.owner;
                    if (!automaticUpdate && storageUploadManager.cachedToken != null) {
                        FirebaseAuth firebaseAuth = storageUploadManager.auth;
                        if (firebaseAuth.currentUser != null) {
                            firebaseAuth.signOut();
                        }
                        // The retry does not set any status here; its result goes to a
                        // SwitchAdapter with code 22 that holds this runnable.
                        storageUploadManager.signIn(storageUploadManager.cachedToken, new SwitchAdapter(22, this));
                        return;
                    }
                    Throwable notAuthorized = new Throwable(new StringBuilder("Failed to upload a file, not authorized. Has a token? ").append(storageUploadManager.cachedToken != null).toString());
                    if (storageUploadManager.cachedToken == null) {
                        // A session marked "missing_auth_token" is reset to "idle" by type 17 once
                        // a caller has read that status.
                        StorageUploadSessionDataBase.setStatus(token, "missing_auth_token");
                        return;
                    }
                }
                StorageUploadSessionDataBase.setStatus(token, "idle");
                return;
            }
            case 17: {
                SharedState sharedState = StorageUploadSessionDataBase.getInstance().getSharedState();
                // Payload is the upload session id, and target receives the outcome.
                String sessionId = (String) this.payload;
                StorageUploadSession uploadSession = sharedState.getUploadSession(sessionId);
                String status = uploadSession != null ? uploadSession.status : null;
                boolean succeeded = "success".equals(status);
                StorageUrlCallback storageUrlCallback = (StorageUrlCallback) this.target;
                // Waiting happens only if the upload has already succeeded or the device is
                // online. Otherwise the callback gets null at once.
                if (succeeded || FilePaths.isOnline(AppSheetApplication.instance)) {
                    if ("idle".equals(status)) {
                        // An idle session is resumed first, so the poll below has an upload in
                        // progress to wait for.
                        StorageUploadManager.resumeUpload(StorageUploadManager.getInstance(), sessionId);
                    }
                    // Poll every 100 ms while the upload is in progress, for at most 30 minutes.
                    int attempts = 0;
                    while (true) {
                        StorageUploadSession currentSession = StorageUploadSessionDataBase.getInstance().getSharedState().getUploadSession(sessionId);
                        if (!"in_process".equals(currentSession != null ? currentSession.status : null)) {
                            break;
                        }
                        attempts++;
                        try {
                            Thread.sleep(100L);
                        } catch (InterruptedException e) {
                            // Thread.sleep clears the interrupt flag when it throws, so an
                            // interrupt only cuts one wait short and polling goes on.
                            e.printStackTrace();
                        }
                        // 18000 attempts × 100 ms = 1,800,000 ms, which is the 30-minute limit;
                        // after that the loop stops and the final status is read anyway.
                        if (attempts > 18000) {
                            new Exception("Couldn't get file storage url for 30 min. online? " + FilePaths.isOnline(AppSheetApplication.instance));
                            break;
                        }
                    }
                    StorageUploadSession finalSession = StorageUploadSessionDataBase.getInstance().getSharedState().getUploadSession(sessionId);
                    String finalStatus = finalSession != null ? finalSession.status : null;
                    if ("success".equals(finalStatus)) {
                        StorageUploadSession uploadedSession = StorageUploadSessionDataBase.getInstance().getSharedState().getUploadSession(sessionId);
                        String url = uploadedSession != null ? uploadedSession.url : null;
                        // On success, "{0}" in the callback's template is replaced with the stored
                        // download URL and the resulting script is run through evaluateJavascript.
                        String script = storageUrlCallback.urlTemplate.replace("{0}", url);
                        storageUrlCallback.host.activity.evaluateJavascript(script, null);
                        return;
                    }
                    if ("missing_auth_token".equals(finalStatus)) {
                        // Resetting to "idle" lets a later call resume this session at the idle
                        // check above. The callback still receives the status read before the
                        // reset.
                        StorageUploadSessionDataBase.setStatus(sessionId, "idle");
                    }
                    storageUrlCallback.onTokenReceived(finalStatus);
                    return;
                }
                storageUrlCallback.onTokenReceived(null);
                return;
            }
            case 18: {
                // Without a drag helper there is nothing to settle, so the runnable is not
                // reposted.
                androidx.customview.widget.ViewDragHelper dragHelper = com.google.android.material.behavior.SwipeDismissSettle.dragHelper((SwipeDismissBehavior) this.target);
                // While the drag helper's continueSettling() reports more to do, this same runnable is passed
                // back with the view, so it runs again until settling ends.
                if (dragHelper != null && dragHelper.continueSettling(true)) {
                    Views.postOnAnimation((View) this.payload, this);
                }
                return;
            }
            case 19: {
                // The holder's callback may be null, in which case the typeface is dropped.
                c0.FontCallback fontCallback = (c0.FontCallback) ((androidx.fragment.app.ObjectHolder) this.payload).held;
                if (fontCallback != null) {
                    fontCallback.onFontRetrieved((Typeface) this.target);
                }
                return;
            }
            // Hands the target object to the listener in payload as its result.
            case 20:
                ((CallbackListener) this.payload).onResult(this.target);
                return;
            case 21: {
                j6.LimitedDispatcher dispatcher;
                CoroutineDispatcher parentDispatcher;
                // Counts the tasks run in this turn. It is a local, so each dispatch of this
                // runnable starts again from zero.
                int executed = 0;
                while (true) {
                    try {
                        ((Runnable) this.payload).run();
                    } catch (Throwable t) {
                        // A failing task is reported through e6.ScopeLauncher.handleException and does not stop the loop.
                        e6.ScopeLauncher.handleException(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, t);
                    }
                    // The next task is fetched only after the current one finishes; null means the
                    // limited dispatcher has nothing queued and the worker ends.
                    dispatcher = (j6.LimitedDispatcher) this.target;
                    Runnable next = dispatcher.nextTask();
                    if (next == null) {
                        return;
                    }
                    this.payload = next;
                    // After 16 tasks, yield to the parent dispatcher if it asks for it.
                    if (++executed < 16) {
                        continue;
                    }
                    // Once 16 tasks have run the counter stays at or above 16, so the parent is
                    // asked after every further task.
                    parentDispatcher = dispatcher.dispatcher;
                    if (parentDispatcher.isDispatchNeeded()) {
                        break;
                    }
                }
                // Payload already holds the next task, so re-dispatching this runnable to the
                // parent resumes exactly there. Example: with 40 tasks queued and the parent
                // always needing dispatch, one turn runs 16 tasks, then the 17th starts the next
                // turn.
                parentDispatcher.dispatch(dispatcher, this);
                return;
            }
            case 22:
                handleServiceConnected();
                return;
            case 23:
                handleTimeout();
                return;
            case 24: {
                r3.StorageRequest auth = (r3.StorageRequest) this.target;
                // The request's language is turned into a tag, and the app is checked for deletion
                // before its context is handed to the network request.
                String languageTag = LanguageTags.tagOf(auth.language);
                app.platform.AppInstance app = auth.bucket.storage.app;
                app.checkNotDeleted();
                ((t3.StorageNetworkRequest) this.payload).setContext(app.context, languageTag);
                return;
            }
            case 25: {
                I2.ClientConnection connection = (I2.ClientConnection) this.target;
                // Result of a connection attempt for one API key. If no listener is registered for
                // that key, the result is ignored.
                t1.ConnectionFailedListener apiConnection = (t1.ConnectionFailedListener) ((t1.ApiManager) connection.manager).connections.get((t1.ApiKey) connection.apiKey);
                if (apiConnection != null) {
                    r1.ConnectionResult connectionResult = (r1.ConnectionResult) this.payload;
                    // Status 0 means success, and any other code is forwarded to the listener
                    // unchanged.
                    if (connectionResult.statusCode == 0) {
                        connection.connected = true;
                        s1.AccountClient client = (s1.AccountClient) connection.client;
                        if (client.requiresSignIn()) {
                            if (connection.connected) {
                                // The account accessor and scopes are filled in by the sign-in
                                // handler in the default branch. Until then nothing connects here,
                                // and that handler connects once connected is true.
                                u1.AccountAccessor accountAccessor = (u1.AccountAccessor) connection.accountAccessor;
                                if (accountAccessor != null) {
                                    client.connect(accountAccessor, (Set) connection.scopes);
                                }
                            }
                        } else {
                            try {
                                // Clients that need no sign-in connect with their own scopes. A
                                // SecurityException disconnects the client and reports a
                                // ConnectionResult with code 10 instead.
                                client.connect(null, client.getScopes());
                            } catch (SecurityException e) {
                                Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
                                client.disconnect("Failed to get service from broker.");
                                apiConnection.onConnectionFailed(new r1.ConnectionResult(10), null);
                            }
                        }
                    } else {
                        apiConnection.onConnectionFailed(connectionResult, null);
                    }
                }
                return;
            }
            case 26: {
                E2.ListenerHolder holder = (E2.ListenerHolder) this.payload;
                t1.ListenerNotifier receiver = (t1.ListenerNotifier) this.target;
                Object value = holder.listener;
                // The listener slot may already be empty, and then nothing is notified.
                if (value != null) {
                    receiver.notifyListener(value);
                }
                return;
            }
            default: {
                // Payload is the sign-in response and target the coordinator. Success needs status
                // 0 on both the sign-in result and the resolve-account result.
                R1.SignInResponse signInResponse = (R1.SignInResponse) this.payload;
                r1.ConnectionResult connectionResult = signInResponse.connectionResult;
                boolean succeeded = connectionResult.statusCode == 0;
                t1.SignInCoordinator coordinator = (t1.SignInCoordinator) this.target;
                if (succeeded) {
                    u1.ResolveAccountResponse resolveResponse = signInResponse.resolveAccountResponse;
                    Preconditions.checkNotNull(resolveResponse);
                    r1.ConnectionResult resolveResult = resolveResponse.connectionResult;
                    if (resolveResult.statusCode != 0) {
                        String resultText = String.valueOf(resolveResult);
                        Exception exception = new Exception();
                        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(resultText), exception);
                        coordinator.connection.recordFailure(resolveResult);
                        coordinator.signInClient.disconnect();
                        return;
                    }
                    I2.ClientConnection connection = coordinator.connection;
                    IBinder binder = resolveResponse.accountAccessor;
                    u1.AccountAccessor accountAccessor = null;
                    if (binder != null) {
                        // A binder from the same process yields its local interface directly;
                        // otherwise a proxy is built with the same interface descriptor.
                        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                        if (localInterface instanceof u1.AccountAccessor) {
                            accountAccessor = (u1.AccountAccessor) localInterface;
                        } else {
                            accountAccessor = new u1.RemoteAccountAccessor(binder, "com.google.android.gms.common.internal.IAccountAccessor", 1);
                        }
                    }
                    Set scopes;
                    // Accessor and scopes are stored on the connection even if it is not connected
                    // yet, so the success path of type 25 can use them later. A missing accessor
                    // or scope set is recorded as a ConnectionResult with code 4.
                    if (accountAccessor != null && (scopes = coordinator.scopes) != null) {
                        connection.accountAccessor = accountAccessor;
                        connection.scopes = scopes;
                        // Connects right away only if the service connection has already
                        // succeeded.
                        if (connection.connected) {
                            ((s1.AccountClient) connection.client).connect(accountAccessor, scopes);
                        }
                    } else {
                        Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                        connection.recordFailure(new r1.ConnectionResult(4));
                    }
                } else {
                    coordinator.connection.recordFailure(connectionResult);
                }
                // disconnect() runs on every outcome; the resolve-failure path above calls it itself before
                // returning.
                coordinator.signInClient.disconnect();
                return;
            }
        }
    }

    @Override
    public String toString() {
        // Only types 0 and 3 have custom text. Type 3 shows the task being run, or else the worker
        // state, where 1 to 4 map to IDLE, QUEUING, QUEUED and RUNNING and any other value prints
        // "null".
        switch (this.type) {
            case 0:
                return TaskRunnable.class.getSimpleName() + "," + String.valueOf(this.target);
            case 3:
                Runnable runnable = (Runnable) this.payload;
                return runnable != null ? "SequentialExecutorWorker{running=" + String.valueOf(runnable) + "}" : "SequentialExecutorWorker{state=" + (((D2.SequentialExecutor) this.target).workerState == 1 ? "IDLE" : ((D2.SequentialExecutor) this.target).workerState == 2 ? "QUEUING" : ((D2.SequentialExecutor) this.target).workerState == 3 ? "QUEUED" : ((D2.SequentialExecutor) this.target).workerState == 4 ? "RUNNING" : "null") + "}";
            default:
                return super.toString();
        }
    }
}

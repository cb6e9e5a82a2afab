package app.dispatch;

import K1.w_2;

import L1.H5_2;
import L1.J5_2;
import L1.K7;
import L1.T5_2;
import L1.T_2;
import L1.Z7;
import L1.a0_2;
import L1.b0_2;
import L1.c8;
import L1.n5_2;

import T1.r_2;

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

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.firebase.auth.FirebaseAuth;

import e6.s_2;

import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.RandomAccess;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

import k3.q_2;

import l0.y_2;

import o.S_2;

import u1.u_2;

import valmeMex.valmeMex.AppSheetApplication;
import valmeMex.valmeMex.FileStorage.StorageUploadSessionDataBase;

/**
 * One Runnable that dispatches on type. What target and payload hold, and how they are cast,
 * depends entirely on that type.
 */
public final class TaskRunnable implements Runnable {

    public final int type;
    public final Object target;
    public Object payload;

    public TaskRunnable(int type, Object target, Object payload, boolean unused) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    public TaskRunnable(c8 logger, m3.c_2 owner) {
        this.type = 8;
        this.payload = logger;
        this.target = owner;
    }

    public TaskRunnable(Object payload, int type, Object target) {
        this.type = type;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Type 2 refreshes the token for the app named by appName.
     */
    public TaskRunnable(B2.d_2 refresher, String appName) {
        this.type = 2;
        this.target = refresher;
        u_2.c(appName);
        this.payload = appName;
    }

    /**
     * Type 3 wraps a sequential executor; payload stays null until a task is running.
     */
    public TaskRunnable(D2.k_2 executor) {
        this.type = 3;
        this.target = executor;
    }

    /**
     * Type 18 keeps re-running itself against the view while a swipe settles.
     */
    public TaskRunnable(SwipeDismissBehavior behavior, View view, boolean unused) {
        this.type = 18;
        this.target = behavior;
        this.payload = view;
    }

    private final void notifyResult() {
        // Runs under the listener's lock, and d may be null once the listener has been removed, in
        // which case nothing is delivered.
        synchronized (((T1.o_2) this.target).c) {
            T1.f listener = (T1.f) ((T1.o_2) this.target).d;
            if (listener != null) {
                listener.k(((T1.i_2) this.payload).j());
            }
        }
    }

    private final void handleServiceConnected() {
        q1.k_2 connection = (q1.k_2) this.payload;
        IBinder binder = (IBinder) this.target;
        synchronized (connection) {
            // A null binder fails the connection at once.
            if (binder == null) {
                connection.a("Null service connection");
                return;
            }
            try {
                connection.c = new k1.i_2(binder);
            } catch (RemoteException e) {
                connection.a(e.getMessage());
                return;
            }
            // State 2 is set only after the binder wrapper was built, so a RemoteException leaves
            // the state unchanged.
            connection.a = 2;
            ((ScheduledExecutorService) connection.f.C).execute(new q1.i_2(connection, 0));
        }
    }

    private final void handleTimeout() {
        q1.k_2 connection = (q1.k_2) this.payload;
        int requestId = ((q1.l_2) this.target).a;
        synchronized (connection) {
            q1.l_2 request = (q1.l_2) connection.e.get(requestId);
            // A request that has already been answered is no longer in e, so a late timeout does
            // nothing.
            if (request == null) {
                return;
            }
            Log.w("MessengerIpcClient", "Timing out request: " + requestId);
            // The request is removed before it is failed, so a response that arrives later cannot
            // find it.
            connection.e.remove(requestId);
            request.b(new q_2("Timed out waiting for response", null));
            connection.c();
        }
    }

    /**
     * Drains the executor's queue on the calling thread. The first pass under the lock claims the
     * worker by moving C to 4 and bumping D; if another worker already holds state 4, this one
     * returns at once, so queued tasks never run concurrently.
     */
    public void drainQueue() {
        boolean interrupted = false;
        boolean hasSetRunning = false;
        try {
            while (true) {
                synchronized (((D2.k_2) this.target).B) {
                    // Only one worker drains the queue at a time (state 4 = running, 1 = idle).
                    if (!hasSetRunning) {
                        D2.k_2 executor = (D2.k_2) this.target;
                        if (executor.C == 4) {
                            return;
                        }
                        executor.D++;
                        executor.C = 4;
                        hasSetRunning = true;
                    }
                    Runnable runnable = (Runnable) ((D2.k_2) this.target).B.poll();
                    this.payload = runnable;
                    if (runnable == null) {
                        ((D2.k_2) this.target).C = 1;
                        return;
                    }
                }
                // Thread.interrupted() clears the flag so one task's interrupt does not leak into
                // the next task. The flags are OR-ed together and restored once in the outer
                // finally.
                interrupted |= Thread.interrupted();
                try {
                    ((Runnable) this.payload).run();
                } catch (RuntimeException e) {
                    // A RuntimeException from one task is logged and draining continues. An Error
                    // escapes the loop and is handled in case 3.
                    D2.k_2.G.log(Level.SEVERE, "Exception while executing runnable " + this.payload, e);
                } finally {
                    // payload holds the task only while it runs, so toString reports RUNNING with
                    // that task and reports the state once payload is null again.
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
        switch (this.type) {
            case 0: {
                FutureCallback futureCallback = (FutureCallback) this.target;
                Object value;
                try {
                    value = FutureResults.getDone((v2.a_2) this.payload);
                } catch (ExecutionException e) {
                    // The ExecutionException is unwrapped to its cause. When there is no cause,
                    // the wrapper itself is reported.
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
                    Object result = FutureResults.getUninterruptibly((v2.a_2) this.payload);
                    Q.i_2 completer = ((ChainedFuture) this.target).completer;
                    if (completer != null) {
                        completer.a(result);
                    }
                } catch (CancellationException e) {
                    ((ChainedFuture) this.target).cancel(false);
                } catch (ExecutionException e) {
                    Throwable cause = e.getCause();
                    Q.i_2 completer = ((ChainedFuture) this.target).completer;
                    if (completer != null) {
                        completer.b(cause);
                    }
                } finally {
                    ((ChainedFuture) this.target).nextFuture = null;
                }
                return;
            case 2: {
                FirebaseAuth firebaseAuth = FirebaseAuth.getInstance(app.platform.AppInstance.get((String) this.payload));
                // A refresh is started only when currentUser is set.
                if (firebaseAuth.currentUser != null) {
                    r_2 tokenTask = L1.i5_2.e(firebaseAuth.getIdToken());
                    B2.d_2.e.j("Token refreshing started");
                    tokenTask.c(new B2.c_2(0, this));
                }
                return;
            }
            case 3:
                try {
                    drainQueue();
                    return;
                } catch (Error e) {
                    synchronized (((D2.k_2) this.target).B) {
                        ((D2.k_2) this.target).C = 1;
                    }
                    throw e;
                }
            case 4: {
                ReferenceQueue referenceQueue = (ReferenceQueue) this.payload;
                // Runs until the set is empty. An interrupt does not end the loop. Only references
                // still present in their set are cleared, so a reference handled twice is cleared
                // once.
                while (!((Set) this.target).isEmpty()) {
                    try {
                        J3.k_2 reference = (J3.k_2) referenceQueue.remove();
                        if (reference.a.remove(reference)) {
                            reference.clear();
                            reference.b.getClass();
                        }
                    } catch (InterruptedException unused) {
                    }
                }
                return;
            }
            case 5: {
                Callable callable = (Callable) this.payload;
                T1.j_2 completionSource = (T1.j_2) this.target;
                Object result;
                try {
                    result = callable.call();
                } catch (F3.a_2 e) {
                    completionSource.a(e);
                    return;
                } catch (Exception e) {
                    completionSource.a(new F3.a_2("Internal error has occurred when executing ML Kit tasks", e));
                    return;
                }
                completionSource.b(result);
                return;
            }
            case 6: {
                P3.e_2 scanner = (P3.e_2) this.payload;
                T1.j_2 completionSource = (T1.j_2) this.target;
                // b counts open users of the scanner. Going below zero means more releases than
                // acquisitions, so it throws. Only the release that reaches zero closes the
                // scanner, logs the close event and clears c.
                int openCount = scanner.b.decrementAndGet();
                if (openCount < 0) {
                    throw new IllegalStateException();
                }
                if (openCount == 0) {
                    synchronized (scanner) {
                        scanner.e.b();
                        P3.e_2.j = true;
                        S_2 messageState = new S_2(4);
                        H5_2 type = scanner.i ? H5_2.TYPE_THICK : H5_2.TYPE_THIN;
                        c8 logger = scanner.f;
                        messageState.d = type;
                        B2.n_2 options = new B2.n_2(5, false);
                        options.C = P3.a_2.a(scanner.d);
                        messageState.e = new T5_2(options);
                        K1.f event = new K1.f(messageState, 0);
                        J5_2 eventType = J5_2.ON_DEVICE_BARCODE_CLOSE;
                        String sessionId = logger.c();
                        J3.l_2.INSTANCE.execute(new Z7(logger, event, eventType, sessionId, 0));
                    }
                    scanner.c.set(false);
                }
                // These two caches are cleared on every release, not only the last.
                K1.p_2.A.clear();
                w_2.a.clear();
                completionSource.b(null);
                return;
            }
            case 7: {
                J0.r_2 executor = (J0.r_2) this.payload;
                AtomicReference runningThread = (AtomicReference) executor.d;
                // d records the thread running the task. A non-null previous value means another
                // run is already in progress, so it throws.
                if (runningThread.getAndSet(Thread.currentThread()) != null) {
                    throw new IllegalStateException();
                }
                Runnable runnable = (Runnable) this.target;
                try {
                    runnable.run();
                } catch (Throwable e) {
                    // The running-thread slot is cleared and e() is called on both the normal and
                    // the failing path. If that cleanup throws, its exception is attached as
                    // suppressed, so the task's own exception is the one rethrown.
                    try {
                        runningThread.set(null);
                        executor.e();
                    } catch (Throwable cleanupError) {
                        e.addSuppressed(cleanupError);
                    }
                    throw e;
                }
                runningThread.set(null);
                executor.e();
                return;
            }
            case 8: {
                c8 logger = (c8) this.payload;
                HashMap eventsByType = logger.j;
                J5_2 eventType = J5_2.AGGREGATED_ON_DEVICE_BARCODE_DETECTION;
                L1.q_2 eventLatencies = (L1.q_2) eventsByType.get(eventType);
                if (eventLatencies != null) {
                    for (Object key : (L1.h_2) eventLatencies.b()) {
                        Collection collection = (Collection) eventLatencies.C.get(key);
                        List list = (List) (collection == null ? new ArrayList(3) : collection);
                        ArrayList latencies = new ArrayList<>(list instanceof RandomAccess
                                ? new L1.l_2(eventLatencies, key, list, null)
                                : new L1.n_2(eventLatencies, key, list, null));
                        Collections.sort(latencies);
                        S_2 statsState = new S_2(3);
                        int count = latencies.size();
                        long sum = 0L;
                        int index = 0;
                        while (index < count) {
                            Object latency = latencies.get(index);
                            index++;
                            sum = (Long) latency + sum;
                        }
                        // Average and percentiles of the sorted latencies. For 10, 20 and 30 the
                        // sum is 60 and the average 20. Masking with Long.MAX_VALUE clears the
                        // sign bit, so the stored fields are never negative. Each key needs at
                        // least one latency; with none, the integer division throws
                        // ArithmeticException.
                        statsState.d = sum / latencies.size() & Long.MAX_VALUE;
                        statsState.b = c8.a(latencies, 100.0d) & Long.MAX_VALUE;
                        statsState.g = c8.a(latencies, 75.0d) & Long.MAX_VALUE;
                        statsState.f = c8.a(latencies, 50.0d) & Long.MAX_VALUE;
                        statsState.e = c8.a(latencies, 25.0d) & Long.MAX_VALUE;
                        statsState.c = c8.a(latencies, 0.0d) & Long.MAX_VALUE;
                        n5_2 stats = new n5_2(statsState);
                        int size = latencies.size();
                        m3.c_2 owner = (m3.c_2) this.target;
                        a0_2 eventKey = (a0_2) key;
                        S_2 eventState = new S_2(4);
                        eventState.d = ((P3.e_2) owner.A_3).i ? H5_2.TYPE_THICK : H5_2.TYPE_THIN;
                        T_2 aggregate = new T_2();
                        // The sample count is masked the same way, keeping it non-negative.
                        aggregate.b = size & Integer.MAX_VALUE;
                        aggregate.a = eventKey;
                        aggregate.c = stats;
                        eventState.g = new b0_2(aggregate);
                        K1.f event = new K1.f(eventState, 0);
                        String sessionId = logger.c();
                        J3.l_2.INSTANCE.execute(new Z7(logger, event, eventType, sessionId, 0));
                    }
                    // The aggregated entry is dropped only after every key has been logged, so the
                    // next aggregation starts from an empty bucket.
                    eventsByType.remove(eventType);
                }
                return;
            }
            case 9: {
                T1.i_2 task = (T1.i_2) this.payload;
                boolean canceled = task.l();
                T1.o_2 listener = (T1.o_2) this.target;
                if (canceled) {
                    ((r_2) listener.d).t();
                } else {
                    Object result;
                    try {
                        result = ((T1.a_2) listener.c).h(task);
                    } catch (T1.g_2 e) {
                        // T1.g_2 is unwrapped, so listeners see the underlying Exception. A cause
                        // that is not an Exception is passed on still wrapped.
                        if (e.getCause() instanceof Exception) {
                            ((r_2) listener.d).r((Exception) e.getCause());
                            return;
                        }
                        ((r_2) listener.d).r(e);
                        return;
                    } catch (Exception e) {
                        ((r_2) listener.d).r(e);
                        return;
                    }
                    ((r_2) listener.d).s(result);
                }
                return;
            }
            case 10: {
                T1.p_2 continuation = (T1.p_2) this.target;
                T1.i_2 next;
                try {
                    next = (T1.i_2) ((T1.a_2) continuation.d).h((T1.i_2) this.payload);
                } catch (T1.g_2 e) {
                    if (e.getCause() instanceof Exception) {
                        continuation.c.r((Exception) e.getCause());
                        return;
                    }
                    continuation.c.r(e);
                    return;
                } catch (Exception e) {
                    continuation.c.r(e);
                    return;
                }
                // A continuation that returns a null task fails with a NullPointerException
                // instead of hanging.
                if (next == null) {
                    continuation.c(new NullPointerException("Continuation returned null"));
                } else {
                    // The continuation is registered for all three outcomes of the returned task
                    // on the same executor, so whichever one happens is passed on.
                    z.a_2 executor = T1.k_2.b;
                    next.f(executor, continuation);
                    next.d(executor, continuation);
                    next.b(executor, continuation);
                }
                return;
            }
            case 11:
                synchronized (((T1.o_2) this.target).c) {
                    T1.d_2 completeListener = (T1.d_2) ((T1.o_2) this.target).d;
                    if (completeListener != null) {
                        completeListener.a((T1.i_2) this.payload);
                    }
                }
                return;
            case 12:
                synchronized (((T1.o_2) this.target).c) {
                    T1.e_2 failureListener = (T1.e_2) ((T1.o_2) this.target).d;
                    if (failureListener != null) {
                        Exception exception = ((T1.i_2) this.payload).i();
                        u_2.f(exception);
                        failureListener.c(exception);
                    }
                }
                return;
            case 13:
                notifyResult();
                return;
            case 14: {
                T1.p_2 continuation = (T1.p_2) this.target;
                T1.i_2 next;
                try {
                    next = ((T1.h_2) continuation.d).s(((T1.i_2) this.payload).j());
                } catch (T1.g_2 e) {
                    if (e.getCause() instanceof Exception) {
                        continuation.c((Exception) e.getCause());
                        return;
                    }
                    continuation.c(e);
                    return;
                } catch (CancellationException e) {
                    continuation.b();
                    return;
                } catch (Exception e) {
                    continuation.c(e);
                    return;
                }
                if (next == null) {
                    continuation.c(new NullPointerException("Continuation returned null"));
                } else {
                    z.a_2 executor = T1.k_2.b;
                    next.f(executor, continuation);
                    next.d(executor, continuation);
                    next.b(executor, continuation);
                }
                return;
            }
            case 15: {
                r_2 resultTask = (r_2) this.payload;
                try {
                    resultTask.s(((Callable) this.target).call());
                } catch (Exception e) {
                    resultTask.r(e);
                } catch (Throwable e) {
                    resultTask.r(new RuntimeException(e));
                }
                return;
            }
            case 16: {
                Exception exception = (Exception) this.payload;
                int errorCode = exception instanceof r3.d_2 ? ((r3.d_2) exception).A : 0;
                UploadFailureCallback uploadFailureCallback = (UploadFailureCallback) this.target;
                String token = uploadFailureCallback.token;
                // -13021 is the error code this branch handles as "not authorized", as the message
                // below shows. For a manual upload with a cached token, the current user is signed
                // out and sign-in is retried with that token. Every other failure, or an automatic
                // one that has a token, leaves the session "idle".
                if (errorCode == -13021) {
                    boolean automaticUpdate = uploadFailureCallback.automaticUpdate;
                    StorageUploadManager storageUploadManager = uploadFailureCallback.owner;
                    if (!automaticUpdate && storageUploadManager.cachedToken != null) {
                        FirebaseAuth firebaseAuth = storageUploadManager.auth;
                        if (firebaseAuth.currentUser != null) {
                            firebaseAuth.signOut();
                        }
                        storageUploadManager.signIn(storageUploadManager.cachedToken, new SwitchAdapter(22, this));
                        return;
                    }
                    Throwable notAuthorized = new Throwable(new StringBuilder("Failed to upload a file, not authorized. Has a token? ").append(storageUploadManager.cachedToken != null).toString());
                    // Without a cached token, the status becomes "missing_auth_token" instead of
                    // "idle".
                    if (storageUploadManager.cachedToken == null) {
                        StorageUploadSessionDataBase.setStatus(token, "missing_auth_token");
                        return;
                    }
                }
                StorageUploadSessionDataBase.setStatus(token, "idle");
                return;
            }
            case 17: {
                // Type 17 resolves an upload session to its URL and passes the result to the
                // callback.
                SharedState sharedState = StorageUploadSessionDataBase.getInstance().getSharedState();
                String sessionId = (String) this.payload;
                StorageUploadSession uploadSession = sharedState.getUploadSession(sessionId);
                String status = uploadSession != null ? uploadSession.status : null;
                boolean succeeded = "success".equals(status);
                StorageUrlCallback storageUrlCallback = (StorageUrlCallback) this.target;
                // A session already marked "success" is reported even when offline. Any other
                // status needs connectivity, or the callback gets null.
                if (succeeded || FilePaths.isOnline(AppSheetApplication.instance)) {
                    // An "idle" session is resumed before polling; without this the status would
                    // never turn to "in_process" and the loop would exit at once.
                    if ("idle".equals(status)) {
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
                            e.printStackTrace();
                        }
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
                        // Every "{0}" in the template is replaced by the session URL. For example
                        // "x/{0}" with URL "u" becomes "x/u".
                        String script = storageUrlCallback.urlTemplate.replace("{0}", url);
                        storageUrlCallback.host.activity.evaluateJavascript(script, null);
                        return;
                    }
                    if ("missing_auth_token".equals(finalStatus)) {
                        // Moving back to "idle" lets a later request resume the upload once a
                        // token exists, through the "idle" branch above.
                        StorageUploadSessionDataBase.setStatus(sessionId, "idle");
                    }
                    storageUrlCallback.onTokenReceived(finalStatus);
                    return;
                }
                storageUrlCallback.onTokenReceived(null);
                return;
            }
            case 18: {
                androidx.customview.widget.ViewDragHelper dragHelper = com.google.android.material.behavior.SwipeDismissSettle.dragHelper((SwipeDismissBehavior) this.target);
                // While the drag helper's f() reports more to do, this same runnable is passed
                // back with the view, so it runs again until settling ends.
                if (dragHelper != null && dragHelper.continueSettling(true)) {
                    y_2.m((View) this.payload, this);
                }
                return;
            }
            case 19: {
                c0.b_2 fontCallback = (c0.b_2) ((androidx.fragment.app.ObjectHolder) this.payload).held;
                if (fontCallback != null) {
                    fontCallback.h((Typeface) this.target);
                }
                return;
            }
            case 20:
                ((CallbackListener) this.payload).onResult(this.target);
                return;
            case 21: {
                j6.i_2 dispatcher;
                s_2 parentDispatcher;
                int executed = 0;
                while (true) {
                    try {
                        ((Runnable) this.payload).run();
                    } catch (Throwable t) {
                        // A failing task is reported through e6.w_2.g and does not stop the loop.
                        e6.w_2.g(K5.j_2.A, t);
                    }
                    dispatcher = (j6.i_2) this.target;
                    Runnable next = dispatcher.V();
                    if (next == null) {
                        return;
                    }
                    this.payload = next;
                    // After 16 tasks, yield to the parent dispatcher if it asks for it.
                    if (++executed < 16) {
                        continue;
                    }
                    parentDispatcher = dispatcher.C;
                    if (parentDispatcher.T()) {
                        break;
                    }
                }
                // The worker is handed back to the parent with payload already set to the next
                // task, so that task runs first when this runnable is rescheduled.
                parentDispatcher.S(dispatcher, this);
                return;
            }
            case 22:
                handleServiceConnected();
                return;
            case 23:
                handleTimeout();
                return;
            case 24: {
                r3.r_2 auth = (r3.r_2) this.target;
                String languageTag = K7.a(auth.n);
                app.platform.AppInstance app = auth.j.B.a;
                app.checkNotDeleted();
                ((t3.c_2) this.payload).l(app.context, languageTag);
                return;
            }
            case 25: {
                I2.u_2 connection = (I2.u_2) this.target;
                t1.o_2 apiConnection = (t1.o_2) ((t1.e_2) connection.G).j.get((t1.a_2) connection.C);
                if (apiConnection != null) {
                    r1.a_2 connectionResult = (r1.a_2) this.payload;
                    // 0 is the success code. Any other result is passed to the API connection as a
                    // failure.
                    if (connectionResult.B == 0) {
                        connection.A_3 = true;
                        s1.c_2 client = (s1.c_2) connection.B;
                        // The stored accessor and scopes are used only after a successful sign-in
                        // has filled them. Otherwise the client connects with no accessor and its
                        // own scopes.
                        if (client.k()) {
                            if (connection.A_3) {
                                u1.f accountAccessor = (u1.f) connection.D;
                                if (accountAccessor != null) {
                                    client.m(accountAccessor, (Set) connection.F);
                                }
                            }
                        } else {
                            try {
                                client.m(null, client.g());
                            } catch (SecurityException e) {
                                Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
                                client.j("Failed to get service from broker.");
                                // A SecurityException from the broker is turned into a result with
                                // code 10.
                                apiConnection.o(new r1.a_2(10), null);
                            }
                        }
                    } else {
                        apiConnection.o(connectionResult, null);
                    }
                }
                return;
            }
            case 26: {
                E2.b_2 holder = (E2.b_2) this.payload;
                t1.i_2 receiver = (t1.i_2) this.target;
                Object value = holder.b;
                if (value != null) {
                    receiver.b(value);
                }
                return;
            }
            default: {
                R1.g_2 signInResponse = (R1.g_2) this.payload;
                r1.a_2 connectionResult = signInResponse.B;
                boolean succeeded = connectionResult.B == 0;
                t1.y_2 coordinator = (t1.y_2) this.target;
                if (succeeded) {
                    u1.q_2 resolveResponse = signInResponse.C;
                    u_2.f(resolveResponse);
                    r1.a_2 resolveResult = resolveResponse.C;
                    if (resolveResult.B != 0) {
                        String resultText = String.valueOf(resolveResult);
                        Exception exception = new Exception();
                        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(resultText), exception);
                        coordinator.j.h(resolveResult);
                        coordinator.i.i();
                        return;
                    }
                    I2.u_2 connection = coordinator.j;
                    IBinder binder = resolveResponse.B;
                    u1.f accountAccessor = null;
                    if (binder != null) {
                        // queryLocalInterface returns the object directly when the binder lives in
                        // this process. Otherwise a proxy is wrapped around the binder.
                        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                        if (localInterface instanceof u1.f) {
                            accountAccessor = (u1.f) localInterface;
                        } else {
                            accountAccessor = new u1.F_2(binder, "com.google.android.gms.common.internal.IAccountAccessor", 1);
                        }
                    }
                    Set scopes;
                    // Both an accessor and scopes are needed. If either is missing, the connection
                    // fails with result code 4.
                    if (accountAccessor != null && (scopes = coordinator.g) != null) {
                        connection.D = accountAccessor;
                        connection.F = scopes;
                        if (connection.A_3) {
                            ((s1.c_2) connection.B).m(accountAccessor, scopes);
                        }
                    } else {
                        Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                        connection.h(new r1.a_2(4));
                    }
                } else {
                    coordinator.j.h(connectionResult);
                }
                // i() runs on every outcome; the resolve-failure path above calls it itself before
                // returning.
                coordinator.i.i();
                return;
            }
        }
    }

    @Override
    public String toString() {
        switch (this.type) {
            case 0:
                return TaskRunnable.class.getSimpleName() + "," + String.valueOf(this.target);
            case 3:
                Runnable runnable = (Runnable) this.payload;
                // C values 1 to 4 map to IDLE, QUEUING, QUEUED and RUNNING. Any other value prints
                // "null".
                return runnable != null ? "SequentialExecutorWorker{running=" + String.valueOf(runnable) + "}" : "SequentialExecutorWorker{state=" + (((D2.k_2) this.target).C == 1 ? "IDLE" : ((D2.k_2) this.target).C == 2 ? "QUEUING" : ((D2.k_2) this.target).C == 3 ? "QUEUED" : ((D2.k_2) this.target).C == 4 ? "RUNNING" : "null") + "}";
            default:
                return super.toString();
        }
    }
}

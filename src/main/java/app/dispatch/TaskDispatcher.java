package app.dispatch;

import app.recycler.AnimationEndListener;
import app.recycler.AnimationRunnable;
import app.recycler.AnimatorState;
import app.recycler.DefaultAnimator;
import app.recycler.ItemAnimatorBase;
import app.recycler.PendingChange;
import app.recycler.PendingMove;
import app.recycler.ViewHolderInfo;

import app.coroutine.DatabaseRunner;
import app.coroutine.ErrorLogger;
import app.coroutine.LogHelper;
import app.coroutine.StepRunnable;

import app.scan.StorageUrlCallback;
import app.scan.JeeneeAndroidBridge;

import app.runtime.SessionDaoAction;
import app.runtime.SharedState;
import app.runtime.StorageUploadManager;
import app.runtime.StorageUploadSession;
import app.runtime.UploadSizeCheck;

import app.bridge.NetworkState;
import app.bridge.PlaceholderFormatter;
import app.bridge.ScriptQueue;

import app.camera2.SheetStateHolder;

import app.future.CancellableTask;
import app.wakelock.WakeLockState;
import app.query.SessionQuery;
import app.hint.HintRefresher;
import app.drag.DragHelper;
import app.autoscroll.SwipeSession;
import app.autoscroll.ScrollAnimator;
import app.autoscroll.EdgeScrollHelper;
import app.menu.TintedView;
import app.text.Messages;
import app.connection.ConnectionOwner;
import app.logging.MessageLogger;
import app.client.RpcConnection;
import app.rpc.SocketConnection;
import app.rpc.HeartbeatTask;
import app.rpc.RpcCall;
import app.viewsupport.ViewCompatState;
import app.viewsupport.ViewAnimationPoster;
import dispatch.QueuedTask;

import android.animation.ValueAnimator;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.C_2;
import androidx.fragment.app.r_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.scandit.datacapture.core.internal.module.ui.NativeHintPresenterV2;
import com.scandit.datacapture.core.internal.sdk.ui.cardscarousel.AnimatedGradientTextView;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import valmeMex.valmeMex.FileStorage.StorageUploadSessionDataBase;
import valmeMex.valmeMex.FileStorage.StorageUploadSessionDataBase_Impl;
import valmeMex.valmeMex.activities.MainActivity;

/**
 * Runs one of many unrelated jobs, picked by taskId; target must be the type the matching case
 * casts it to, or the cast throws ClassCastException. Any id not listed, including negative ones,
 * falls to the default case.
 */
public final class TaskDispatcher implements Runnable {

    // Polls connectivity every 10 s and reports each change to the page.
    private final void monitorConnectivity() {
        NetworkState networkState = (NetworkState) this.target;

        // The loop ends only when connected turns false, and that is checked once per 10 s pass,
        // so stopping can lag by up to 10 s.
        while (networkState.connected) {
            NetworkInfo activeNetworkInfo = networkState.connectivityManager.getActiveNetworkInfo();
            boolean z = true;
            if (!(activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting())) {
                z = false;
            }
            // Only a change is reported, so the starting value of registered decides whether the
            // first state is sent at all.
            if (networkState.registered != z) {
                synchronized (NetworkState.callbackLock) {
                    StorageUrlCallback storageUrlCallback = networkState.listener;
                    if (storageUrlCallback != null) {
                        MainActivity mainActivity = storageUrlCallback.host.activity;
                        PlaceholderFormatter placeholderFormatter = new PlaceholderFormatter(storageUrlCallback.urlTemplate);
                        placeholderFormatter.fillNext(z ? "true" : "false");
                        mainActivity.evaluateJavascript(placeholderFormatter.toString(), null);
                    }
                }
            }
            // Updated even when no listener is set, so a listener added later hears only the next
            // change, not the current state.
            networkState.registered = z;

            try {
                // An interrupt is ignored and the loop goes on; only clearing connected stops it.
                Thread.sleep(10000);
            } catch (InterruptedException ignored) {

            }
        }
    }

    // Drains the pending scripts every 100 ms and runs them; never returns.
    private final void processScriptQueue() {
        ScriptQueue scriptQueue = (ScriptQueue) this.target;
        scriptQueue.getClass();

        while (true) {
            // Scripts are moved out under the bridge lock and run after it is released, so the
            // lock is never held while a script runs.
            ArrayDeque arrayDeque = new ArrayDeque();
            synchronized (scriptQueue.bridge) {
                while (!scriptQueue.pendingScripts.isEmpty()) {
                    QueuedTask scriptTask = (QueuedTask) scriptQueue.pendingScripts.poll();
                    arrayDeque.add(scriptTask);
                }
            }

            while (!arrayDeque.isEmpty()) {
                // Each failure is logged on its own, so one bad script does not stop the rest of
                // the batch.
                try {
                    ((QueuedTask) arrayDeque.poll()).run();
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }

            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // An interrupt is only logged; this loop never ends.
                ErrorLogger.log(e);
            }
        }
    }

    public Object target;
    public final int taskId;

    /**
     * With no arguments the id is 20 and target stays null, so run() shows the fallback shortcut
     * message.
     */
    public TaskDispatcher() {
        this.taskId = 20;
    }

    public TaskDispatcher(int i, Object obj) {
        this.taskId = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0:
                ((CancellableTask) this.target).cancel(true);
                return;
            case 1:
                ((ReferenceHolder) this.target).secondary = null;
                ((ReferenceHolder) this.target).primary = null;
                return;
            case 2:
                AnimatorState animatorState = (AnimatorState) this.target;
                int i = animatorState.phase;
                ValueAnimator valueAnimator = animatorState.animator;
                // Phase 1 is cancelled first, phase 2 is faded without cancelling, any other phase
                // is left alone.
                if (i != 1) {
                    if (i != 2) {
                        return;
                    }
                } else {
                    valueAnimator.cancel();
                }
                // Fades from wherever the value is now down to 0 over 500 ms, and marks phase 3 so
                // a second call does nothing.
                animatorState.phase = 3;
                valueAnimator.setFloatValues((Float) valueAnimator.getAnimatedValue(), 0.0f);
                valueAnimator.setDuration(500L);
                valueAnimator.start();
                return;
            case 3:
                RecyclerView recyclerView = (RecyclerView) this.target;
                ItemAnimatorBase itemAnimatorBase = (ItemAnimatorBase) recyclerView.getItemAnimator();
                if (itemAnimatorBase != null) {
                    DefaultAnimator defaultAnimator = (DefaultAnimator) itemAnimatorBase;
                    ArrayList arrayList = defaultAnimator.pendingRemovals;
                    boolean z = !arrayList.isEmpty();
                    ArrayList arrayList2 = defaultAnimator.pendingMoves;
                    boolean z2 = !arrayList2.isEmpty();
                    ArrayList arrayList3 = defaultAnimator.pendingChanges;
                    boolean z3 = !arrayList3.isEmpty();
                    ArrayList arrayList4 = defaultAnimator.pendingAdditions;
                    boolean z4 = !arrayList4.isEmpty();
                    // Removals start at once; moves and changes wait removeDuration if anything
                    // was removed; additions wait for both.
                    if (z || z2 || z4 || z3) {
                        int size = arrayList.size();
                        int i2 = 0;
                        while (true) {
                            long j = defaultAnimator.removeDuration;
                            if (i2 >= size) {
                                arrayList.clear();
                                if (z2) {
                                    // The pending list is copied before clearing because the
                                    // runnable may run later, after new items have been queued.
                                    ArrayList arrayList5 = new ArrayList();
                                    arrayList5.addAll(arrayList2);
                                    defaultAnimator.movesList.add(arrayList5);
                                    arrayList2.clear();
                                    AnimationRunnable animationRunnable = new AnimationRunnable(defaultAnimator, arrayList5, 0);
                                    if (z) {
                                        // The list is non-empty here, so its first item's view is
                                        // used to post the delayed run.
                                        View view = ((PendingMove) arrayList5.get(0)).holder.itemView;
                                        // Reading the map makes sure its class is initialized.
                                        WeakHashMap weakHashMap = ViewCompatState.animatorMap;
                                        ViewAnimationPoster.postOnAnimationDelayed(view, animationRunnable, j);
                                    } else {
                                        animationRunnable.run();
                                    }
                                }
                                if (z3) {
                                    ArrayList arrayList6 = new ArrayList();
                                    arrayList6.addAll(arrayList3);
                                    defaultAnimator.changesList.add(arrayList6);
                                    arrayList3.clear();
                                    AnimationRunnable animationRunnable2 = new AnimationRunnable(defaultAnimator, arrayList6, 1);
                                    if (z) {
                                        View view2 = ((PendingChange) arrayList6.get(0)).holder.itemView;
                                        WeakHashMap weakHashMap2 = ViewCompatState.animatorMap;
                                        ViewAnimationPoster.postOnAnimationDelayed(view2, animationRunnable2, j);
                                    } else {
                                        animationRunnable2.run();
                                    }
                                }
                                if (z4) {
                                    ArrayList arrayList7 = new ArrayList();
                                    arrayList7.addAll(arrayList4);
                                    defaultAnimator.additionsList.add(arrayList7);
                                    arrayList4.clear();
                                    AnimationRunnable animationRunnable3 = new AnimationRunnable(defaultAnimator, arrayList7, 2);
                                    boolean z5 = z2 || z3 || z;
                                    // With only additions pending they start at once.
                                    if (!z5) {
                                        animationRunnable3.run();
                                        break;
                                    } else {
                                        // Additions wait the removal time plus the longer of move
                                        // and change. Example: remove 100, move 250, change 300
                                        // gives 100 + 300 = 400 ms.
                                        long max = ((z ? j : 0L) + (z5 ? Math.max(z2 ? defaultAnimator.moveDuration : 0L, z3 ? defaultAnimator.changeDuration : 0L) : 0L));
                                        View view3 = ((ViewHolderInfo) arrayList7.get(0)).itemView;
                                        WeakHashMap weakHashMap3 = ViewCompatState.animatorMap;
                                        ViewAnimationPoster.postOnAnimationDelayed(view3, animationRunnable3, max);
                                        break;
                                    }
                                }
                                break;
                            } else {
                                ViewHolderInfo viewHolderInfo = (ViewHolderInfo) arrayList.get(i2);
                                View view4 = viewHolderInfo.itemView;
                                ViewPropertyAnimator animate = view4.animate();
                                defaultAnimator.removeAnimations.add(viewHolderInfo);
                                animate.setDuration(j).alpha(0.0f).setListener(new AnimationEndListener(defaultAnimator, viewHolderInfo, animate, view4)).start();
                                i2++;
                            }
                        }
                    }
                }
                return;
            case 4:
                ((StaggeredGridLayoutManager) this.target).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
                return;
            case 5:
                WakeLockState wakeLockState = (WakeLockState) this.target;
                // The held check, release and marking all happen under one lock so another thread
                // cannot change the lock state between them.
                synchronized (wakeLockState.lock) {
                    WakeLockState wakeLockState2 = ((WakeLockState) this.target);
                    if (wakeLockState2.isHeld()) {
                        String valueOf = String.valueOf(wakeLockState2.tag);
                        Log.e("WakeLock", "".concat(valueOf).concat(" ** IS FORCE-RELEASED ON TIMEOUT **"));
                        wakeLockState2.forceRelease();
                        // If a forced release still leaves it held, it is marked as timed out and
                        // released by bookkeeping.
                        if (wakeLockState2.isHeld()) {
                            wakeLockState2.timeoutState = 1;
                            wakeLockState2.markReleased();
                        }
                    }
                }
                return;
            case 6:
                // Runs under the connection lock; a missing heartbeat does nothing.
                synchronized (((SocketConnection) this.target).lock) {
                    HeartbeatTask heartbeatTask = (HeartbeatTask) ((SocketConnection) this.target).heartbeat;
                    if (heartbeatTask != null) heartbeatTask.fire();
                }
                return;
            case 7: {
                SharedState userSessionManager = StorageUploadSessionDataBase.getInstance().getSharedState();
                userSessionManager.getClass();
                for (StorageUploadSession session : (List<StorageUploadSession>) DatabaseRunner.execute((StorageUploadSessionDataBase_Impl) userSessionManager.source, true, false, (SessionQuery) new SessionQuery(2, userSessionManager))) {
                    // Sessions left in_process are set back to idle; the change is saved only for
                    // sessions without automatic update.
                    if ("in_process".equals(session.status)) {
                        session.status = "idle";
                        if (!session.hasAutomaticUpdate) {
                            SharedState shared5 = StorageUploadSessionDataBase.getInstance().getSharedState();
                            shared5.getClass();
                            DatabaseRunner.execute((StorageUploadSessionDataBase_Impl) shared5.source, false, true, (SessionDaoAction) new SessionDaoAction(shared5, session, 0));
                        }
                    }
                    // Sessions with automatic update that are idle, including ones just reset in
                    // memory, are resumed by token.
                    if (session.hasAutomaticUpdate && "idle".equals(session.status)) {
                        StorageUploadManager.resumeUpload((StorageUploadManager) this.target, session.token);
                    }
                }
                return;
            }

            case 8: {
                UploadSizeCheck uploadSizeCheck = (UploadSizeCheck) this.target;

                String token = uploadSizeCheck.token;
                String uploadedImageUrl = uploadSizeCheck.reference.toString();

                SharedState userSessionManager = StorageUploadSessionDataBase.getInstance().getSharedState();
                StorageUploadSession sessionTokenSwitch = userSessionManager.getUploadSession(token);

                // If the session is gone the url is not saved and only an error is logged; nothing
                // is thrown.
                if (sessionTokenSwitch != null) {
                    sessionTokenSwitch.url = uploadedImageUrl;
                    sessionTokenSwitch.status = "success";
                    SharedState userSessionManager1 = StorageUploadSessionDataBase.getInstance().getSharedState();
                    userSessionManager1.getClass();
                    DatabaseRunner.execute((StorageUploadSessionDataBase_Impl) userSessionManager1.source, false, true, (SessionDaoAction) new SessionDaoAction(userSessionManager1, sessionTokenSwitch, 0));
                } else {
                    String message = "Firebase Storage: Failed to save uploaded image url because image session was already deleted. Token: ";
                    String string = Messages.format(message, token);
                    ErrorLogger.log(new Throwable(string));
                }
                return;
            }

            case 9: {
                // The target is the dispatcher posted by case 10, which holds the step.
                JeeneeAndroidBridge webAppBridge;
                StepRunnable stepRunnable = (StepRunnable) ((TaskDispatcher) this.target).target;
                webAppBridge = (JeeneeAndroidBridge) stepRunnable.bridge;
                webAppBridge.activity.evaluateJavascript((String) ((String) stepRunnable.script), null);
                return;
            }
            case 10:
                StepRunnable stepRunnable = (StepRunnable) this.target;
                JeeneeAndroidBridge webAppBridge = (JeeneeAndroidBridge) stepRunnable.bridge;
                // Case 10 may run on any thread; it wraps itself in case 9 and hands that to
                // runOnUiThread, so the script runs on the UI thread.
                TaskDispatcher runnable = new TaskDispatcher(9, this);
                webAppBridge.activity.runOnUiThread(runnable);
                return;
            case 11: {
                SheetStateHolder tokenState = (SheetStateHolder) this.target;
                // Cleared first so a new settle can be scheduled while this one is handled.
                tokenState.pendingSettle = false;
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) tokenState.sheet;
                DragHelper viewDragHelper = tokenState.dragHelper;
                // If the drag helper is still settling, the target state is applied again;
                // otherwise it is set only when the sheet's state is 2.
                if (viewDragHelper != null && viewDragHelper.isSettling()) {
                    tokenState.applyState(tokenState.targetState);
                    return;
                } else {
                    if (bottomSheetBehavior.getState() == 2) {
                        bottomSheetBehavior.setState(tokenState.targetState);
                        return;
                    }
                    return;
                }
            }

            case 12:
                HintRefresher refresher = (HintRefresher) this.target;
                NativeHintPresenterV2 presenter = (NativeHintPresenterV2) refresher.presenterRef.get();
                // Reposts itself at the current interval until the presenter is collected or
                // running is cleared; either stops the loop for good.
                if (presenter != null && refresher.running.get()) {
                    presenter.update();
                    refresher.handler.postDelayed(this, refresher.intervalMs.get());
                }
                return;

            case 13:
                try {
                    androidx.activity.h_2.m((r_2) this.target);
                } catch (IllegalStateException e) {
                    // Only the exact state-loss message is swallowed; any other
                    // IllegalStateException is rethrown.
                    if (!TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw e;
                    }
                }
                return;
            case 14:
                ((androidx.fragment.app.e_2) this.target).a.endViewTransition(((androidx.fragment.app.e_2) this.target).b);
                ((androidx.fragment.app.e_2) this.target).c.d();
                return;
            case 15:
                ((androidx.fragment.app.l_2) this.target).A0.onDismiss(((androidx.fragment.app.l_2) this.target).I0);
                return;
            case 16:
                ((C_2) this.target).t(true);
                return;
            case 17:
                Object object = null;
                // Reading and resetting the field happen together under the lock, and j runs after
                // the lock is released.
                synchronized (((androidx.lifecycle.y_2) this.target).a) {
                    object = ((androidx.lifecycle.y_2) this.target).f;
                    ((androidx.lifecycle.y_2) this.target).f = androidx.lifecycle.y_2.k;
                }
                ((androidx.lifecycle.y_2) this.target).j(object);
                return;
            case 18:
                processScriptQueue();
                return;
            case 19:
                monitorConnectivity();
                return;
            case 20:
                Exception exception = (Exception) this.target;
                // A null target gives the fixed connectivity message.
                String message = exception != null ? exception.getMessage() : "Failed to create shortcut.\nMake sure device has internet connectivity.";
                LogHelper.show(message, 1);
                return;
            case 21:
                ((TintedView) this.target).tintDrawable = null;
                ((TintedView) this.target).drawableStateChanged();
                return;
            case 22:
                ((Toolbar) this.target).dismissPopupMenus();
                return;

            case 23:
                View view = (View) this.target;
                ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 1);
                return;

            case 24:
                long currentTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                AnimatedGradientTextView appersProgressTextView = (AnimatedGradientTextView) this.target;
                // Phase is elapsed time modulo 2500 ms, scaled to [0, 1). Example: 3750 ms elapsed
                // gives 1250 / 2500 = 0.5.
                appersProgressTextView.C = ((float) ((currentTimeMillis - appersProgressTextView.F) % 2500)) / 2500.0f;
                // Reposts every 16 ms with no stop condition here, so the loop runs until the
                // callback is removed from the view.
                appersProgressTextView.postDelayed(this, 16L);
                appersProgressTextView.invalidate();
                return;

            case 25:
                SwipeSession swipeBackView = (SwipeSession) this.target;

                if (swipeBackView.running) {
                    // A fresh start resets the animator: no end time yet, last time equal to start
                    // time.
                    if (swipeBackView.needsStart) {
                        swipeBackView.needsStart = false;

                        ScrollAnimator scrollAnimator = swipeBackView.animator;

                        scrollAnimator.startTime = AnimationUtils.currentAnimationTimeMillis();
                        scrollAnimator.endTime = -1L;
                        scrollAnimator.lastTime = scrollAnimator.startTime;
                        scrollAnimator.currentRatio = 0.5f;
                    }

                    ScrollAnimator scrollAnimator = swipeBackView.animator;

                    // Stops once an end time is set and duration has passed since it, or when
                    // canContinue says no.
                    if (scrollAnimator.endTime <= 0 || AnimationUtils.currentAnimationTimeMillis() <= scrollAnimator.endTime + ((long) scrollAnimator.duration)) {
                        if (!swipeBackView.canContinue()) {
                            swipeBackView.running = false;
                            return;
                        }
                    } else {
                        swipeBackView.running = false;
                        return;
                    }

                    View view2 = swipeBackView.view;

                    // One ACTION_CANCEL is sent so the view ends any touch gesture it was tracking
                    // before scrolling takes over.
                    if (swipeBackView.sendCancel) {
                        swipeBackView.sendCancel = false;
                        long now = SystemClock.uptimeMillis();
                        MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
                        view2.onTouchEvent(cancel);
                        cancel.recycle();
                    }

                    int offset;
                    ScrollAnimator animator = swipeBackView.animator;
                    // lastTime 0 means the animator was never started, so no delta can be
                    // computed.
                    if (animator.lastTime == 0) {
                        throw new RuntimeException("Cannot compute scroll delta before calling start()");
                    } else {
                        long newTime = AnimationUtils.currentAnimationTimeMillis();

                        float factor;
                        float progress = animator.interpolate(newTime);
                        // factor = 4p(1 - p): 0 at p = 0 and p = 1, peaking at 1 when p = 0.5.
                        factor = -4.0f * progress * progress + 4.0f * progress;
                        long delta = newTime - animator.lastTime;
                        animator.lastTime = newTime;
                        // Example: p = 0.25 gives factor 0.75; with 16 ms delta and scaleFactor 2
                        // the offset is (int)(16 * 0.75 * 2) = 24. The cast truncates toward zero.
                        offset = (int) ((float) delta * factor * animator.scaleFactor);

                        EdgeScrollHelper.applyScroll(swipeBackView.list, offset);

                        WeakHashMap weakHashMap4 = ViewCompatState.animatorMap;
                        // Posted again on the next animation frame; the loop ends only through the
                        // checks above.
                        ViewAnimationPoster.postOnAnimation(view2, this);
                        return;
                    }
                }
                return;

            case 26:
                IOException timeoutException = new IOException("TIMEOUT");

                RpcCall responseCall = (RpcCall) this.target;
                // The warning is logged only when the call accepted the timeout error.
                boolean handled = responseCall.handleError(timeoutException);
                if (handled) {
                    Log.w("Rpc", "No response");
                }
                return;

            case 27:
                DragHelper viewDragHelper = (DragHelper) this.target;
                viewDragHelper.setDragState(0);
                return;

            case 28:
                RpcConnection rpcConnection = ((RpcConnection) this.target);
                rpcConnection.flush();
                return;

            default:
                // Reached by every id not listed above; target must be a ConnectionOwner whose
                // connection is an RpcConnection.
                RpcConnection messageCall = (RpcConnection) ((ConnectionOwner) this.target).connection;

                MessageLogger eventBusLogger = messageCall.logger;
                String className = eventBusLogger.getClass().getName();
                String loggedMessage = className.concat(" disconnecting because it was signed out.");
                eventBusLogger.log(loggedMessage);
        }
    }
}

/*
 * Runs one of many unrelated deferred actions, chosen by the integer code given at construction,
 * against a single target object whose type depends on that code. run() is the only entry point:
 * it switches on taskId and casts target to the type that branch expects, so a mismatched code and
 * target fails with a ClassCastException. Some branches post this same instance again (codes 12,
 * 24 and 25) and so form repeating loops, and code 10 wraps itself in a code 9 dispatcher to reach
 * the UI thread. Codes 18 and 19 sleep inside loops, so they hold whatever thread runs them.
 */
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
import app.coroutine.ToastHelper;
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

import app.camera2.SheetSettler;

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
import app.viewsupport.ViewAnimationPoster;
import dispatch.QueuedTask;

import android.animation.ValueAnimator;
import android.content.Context;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.AppFragmentManager;
import androidx.fragment.app.AppFragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.scandit.datacapture.core.internal.module.ui.NativeHintPresenterV2;
import com.scandit.datacapture.core.internal.sdk.ui.cardscarousel.AnimatedGradientTextView;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import valmeMex.valmeMex.FileStorage.StorageUploadSessionDataBase;
import valmeMex.valmeMex.FileStorage.StorageUploadSessionDataBase_Impl;
import valmeMex.valmeMex.activities.MainActivity;

public final class TaskDispatcher implements Runnable {

    // Polls connectivity every 10 s and reports each change to the page.
    private final void monitorConnectivity() {
        // The loop condition is read only once per pass, so clearing connected stops polling only
        // after the current 10 s sleep ends.
        NetworkState networkState = (NetworkState) this.target;

        while (networkState.connected) {
            NetworkInfo activeNetworkInfo = networkState.connectivityManager.getActiveNetworkInfo();
            // No active network counts as offline, and a network that is still connecting already
            // counts as online.
            boolean online = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
            // registered holds the last seen state, so only a change sends a script; if it starts
            // false on an online device, the first pass reports "true".
            if (networkState.registered != online) {
                // The lock is static, so every NetworkState instance shares it while reading its
                // listener.
                synchronized (NetworkState.callbackLock) {
                    StorageUrlCallback storageUrlCallback = networkState.listener;
                    if (storageUrlCallback != null) {
                        MainActivity mainActivity = storageUrlCallback.host.activity;
                        // The first placeholder of the URL template is filled with "true" or
                        // "false", and the resulting text is evaluated as JavaScript in the
                        // activity.
                        PlaceholderFormatter placeholderFormatter = new PlaceholderFormatter(storageUrlCallback.urlTemplate);
                        placeholderFormatter.fillNext(online ? "true" : "false");
                        mainActivity.evaluateJavascript(placeholderFormatter.toString(), null);
                    }
                }
            }
            // This is stored even when no listener is set, so a change made while nobody listens
            // is never reported later.
            networkState.registered = online;

            try {
                // An interrupt is swallowed and the loop goes on, so only the connected flag ends
                // it.
                Thread.sleep(10000);
            } catch (InterruptedException ignored) {

            }
        }
    }

    // Drains the pending scripts every 100 ms and runs them; never returns.
    private final void processScriptQueue() {
        // The target must be a ScriptQueue whose pendingScripts holds QueuedTask items.
        ScriptQueue scriptQueue = (ScriptQueue) this.target;

        while (true) {
            ArrayDeque batch = new ArrayDeque();
            // The queue is moved into a local batch under the bridge's monitor, so tasks then run
            // without the lock held; scripts queued while they run wait for the next round.
            synchronized (scriptQueue.bridge) {
                while (!scriptQueue.pendingScripts.isEmpty()) {
                    QueuedTask scriptTask = (QueuedTask) scriptQueue.pendingScripts.poll();
                    batch.add(scriptTask);
                }
            }

            while (!batch.isEmpty()) {
                // A failing task is logged and the rest of the batch still runs.
                try {
                    ((QueuedTask) batch.poll()).run();
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }

            try {
                // An interrupt is logged and the loop continues, so this method has no way to
                // exit.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            }
        }
    }

    /**
     * Holds the object each branch casts. It is public and mutable, and case 9 reads the target of
     * another dispatcher through it.
     */
    public Object target;
    /**
     * Selects the branch of run(); any value without its own case falls to the default branch.
     */
    public final int taskId;

    /**
     * Code 20 with a null target shows the fallback shortcut message as a toast.
     */
    public TaskDispatcher() {
        this.taskId = 20;
    }

    public TaskDispatcher(int taskId, Object target) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (taskId) {
            // Cancels the future and passes true, so a running task may be interrupted.
            case 0:
                ((CancellableTask) this.target).cancel(true);
                return;
            // Clears both references on the holder, secondary first.
            case 1:
                ((ReferenceHolder) this.target).secondary = null;
                ((ReferenceHolder) this.target).primary = null;
                return;
            // Only phase 1, a running animator, and phase 2 act. Phase 1 is cancelled first. Both
            // then enter phase 3 and animate from the current value to 0 over 500 ms; for example,
            // a value of 0.6 fades to 0.
            case 2:
                AnimatorState animatorState = (AnimatorState) this.target;
                int phase = animatorState.phase;
                ValueAnimator valueAnimator = animatorState.animator;
                if (phase != 1) {
                    if (phase != 2) {
                        return;
                    }
                } else {
                    valueAnimator.cancel();
                }
                animatorState.phase = 3;
                valueAnimator.setFloatValues((Float) valueAnimator.getAnimatedValue(), 0.0f);
                valueAnimator.setDuration(500L);
                valueAnimator.start();
                return;
            // Starts every queued item animation on the list. Removals fade out at once. Moves and
            // changes wait removeDuration when removals exist, and additions wait for removals
            // plus the longer of the move and change durations.
            case 3:
                RecyclerView recyclerView = (RecyclerView) this.target;
                ItemAnimatorBase itemAnimatorBase = (ItemAnimatorBase) recyclerView.getItemAnimator();
                // With no item animator set, the pending lists are left untouched.
                if (itemAnimatorBase != null) {
                    DefaultAnimator defaultAnimator = (DefaultAnimator) itemAnimatorBase;
                    ArrayList removals = defaultAnimator.pendingRemovals;
                    boolean hasRemovals = !removals.isEmpty();
                    ArrayList moves = defaultAnimator.pendingMoves;
                    boolean hasMoves = !moves.isEmpty();
                    ArrayList changes = defaultAnimator.pendingChanges;
                    boolean hasChanges = !changes.isEmpty();
                    ArrayList additions = defaultAnimator.pendingAdditions;
                    boolean hasAdditions = !additions.isEmpty();
                    if (hasRemovals || hasMoves || hasAdditions || hasChanges) {
                        // The size is read once, and index walks the removals until it reaches it;
                        // the branch below then schedules the other kinds and leaves the loop.
                        int size = removals.size();
                        int index = 0;
                        while (true) {
                            long removeDuration = defaultAnimator.removeDuration;
                            if (index >= size) {
                                removals.clear();
                                if (hasMoves) {
                                    // The pending list is copied into a new batch that movesList
                                    // keeps, so the pending list can be cleared and filled again
                                    // while the batch runs.
                                    ArrayList moveBatch = new ArrayList();
                                    moveBatch.addAll(moves);
                                    defaultAnimator.movesList.add(moveBatch);
                                    moves.clear();
                                    AnimationRunnable moveRunner = new AnimationRunnable(defaultAnimator, moveBatch, 0);
                                    // When removals run, the batch is posted on its first item's
                                    // view after removeDuration so it starts after the fades;
                                    // otherwise it runs now.
                                    if (hasRemovals) {
                                        View view = ((PendingMove) moveBatch.get(0)).holder.itemView;
                                        ViewAnimationPoster.postOnAnimationDelayed(view, moveRunner, removeDuration);
                                    } else {
                                        moveRunner.run();
                                    }
                                }
                                // Changes follow the same copy-and-delay pattern as moves, with
                                // code 1 instead of 0.
                                if (hasChanges) {
                                    ArrayList changeBatch = new ArrayList();
                                    changeBatch.addAll(changes);
                                    defaultAnimator.changesList.add(changeBatch);
                                    changes.clear();
                                    AnimationRunnable changeRunner = new AnimationRunnable(defaultAnimator, changeBatch, 1);
                                    if (hasRemovals) {
                                        View view = ((PendingChange) changeBatch.get(0)).holder.itemView;
                                        ViewAnimationPoster.postOnAnimationDelayed(view, changeRunner, removeDuration);
                                    } else {
                                        changeRunner.run();
                                    }
                                }
                                if (hasAdditions) {
                                    ArrayList additionBatch = new ArrayList();
                                    additionBatch.addAll(additions);
                                    defaultAnimator.additionsList.add(additionBatch);
                                    additions.clear();
                                    AnimationRunnable additionRunner = new AnimationRunnable(defaultAnimator, additionBatch, 2);
                                    // Example: removeDuration 120, moveDuration 250,
                                    // changeDuration 200, with removals and moves → delay 120 +
                                    // max(250, 0) = 370 ms. With additions alone, they run at
                                    // once.
                                    boolean waitsForOthers = hasMoves || hasChanges || hasRemovals;
                                    if (!waitsForOthers) {
                                        additionRunner.run();
                                        break;
                                    } else {
                                        long additionDelay = ((hasRemovals ? removeDuration : 0L) + (waitsForOthers ? Math.max(hasMoves ? defaultAnimator.moveDuration : 0L, hasChanges ? defaultAnimator.changeDuration : 0L) : 0L));
                                        View view = ((ViewHolderInfo) additionBatch.get(0)).itemView;
                                        ViewAnimationPoster.postOnAnimationDelayed(view, additionRunner, additionDelay);
                                        break;
                                    }
                                }
                                // Every path through this branch breaks out of the outer loop,
                                // once all kinds have been scheduled.
                                break;
                            } else {
                                ViewHolderInfo viewHolderInfo = (ViewHolderInfo) removals.get(index);
                                View itemView = viewHolderInfo.itemView;
                                ViewPropertyAnimator animation = itemView.animate();
                                // The holder is recorded as animating before the fade starts, and
                                // the end listener receives that holder.
                                defaultAnimator.removeAnimations.add(viewHolderInfo);
                                // Fades the item to alpha 0 over removeDuration; the listener gets
                                // the animator, the holder, the animation and the view.
                                animation.setDuration(removeDuration).alpha(0.0f).setListener(new AnimationEndListener(defaultAnimator, viewHolderInfo, animation, itemView)).start();
                                index++;
                            }
                        }
                    }
                }
                return;
            case 4:
                ((StaggeredGridLayoutManager) this.target).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
                return;
            case 5:
                // Releases a wake lock on timeout. All steps run under its lock, so the held check
                // and the release cannot interleave with other holders of that lock.
                WakeLockState wakeLockState = (WakeLockState) this.target;
                synchronized (wakeLockState.lock) {
                    if (wakeLockState.isHeld()) {
                        String tagText = String.valueOf(wakeLockState.tag);
                        Log.e("WakeLock", "".concat(tagText).concat(" ** IS FORCE-RELEASED ON TIMEOUT **"));
                        // If the lock is still held after the forced release, the state is marked
                        // with timeoutState 1 and recorded as released.
                        wakeLockState.forceRelease();
                        if (wakeLockState.isHeld()) {
                            wakeLockState.timeoutState = 1;
                            wakeLockState.markReleased();
                        }
                    }
                }
                return;
            case 6:
                // The heartbeat is fired under the connection's lock; nothing happens when none is
                // set.
                synchronized (((SocketConnection) this.target).lock) {
                    HeartbeatTask heartbeatTask = (HeartbeatTask) ((SocketConnection) this.target).heartbeat;
                    if (heartbeatTask != null) heartbeatTask.fire();
                }
                return;
            // Recovers upload sessions. A session left "in_process" is set to "idle" but saved
            // only when it has no automatic update. Every automatic-update session that is idle is
            // then resumed by token on the target manager.
            case 7: {
                SharedState sharedState = StorageUploadSessionDataBase.getInstance().getSharedState();
                for (StorageUploadSession session : (List<StorageUploadSession>) DatabaseRunner.execute((StorageUploadSessionDataBase_Impl) sharedState.source, true, false, new SessionQuery(2, sharedState))) {
                    // Example: an "in_process" session with automatic update becomes "idle" in
                    // memory only, is not saved, and is resumed; an idle session without automatic
                    // update is left alone.
                    if ("in_process".equals(session.status)) {
                        session.status = "idle";
                        if (!session.hasAutomaticUpdate) {
                            SharedState updateState = StorageUploadSessionDataBase.getInstance().getSharedState();
                            DatabaseRunner.execute((StorageUploadSessionDataBase_Impl) updateState.source, false, true, new SessionDaoAction(updateState, session, 0));
                        }
                    }
                    if (session.hasAutomaticUpdate && "idle".equals(session.status)) {
                        StorageUploadManager.resumeUpload((StorageUploadManager) this.target, session.token);
                    }
                }
                return;
            }

            // Stores the uploaded URL on the session that matches the token and saves it with
            // status "success".
            case 8: {
                UploadSizeCheck uploadSizeCheck = (UploadSizeCheck) this.target;

                String token = uploadSizeCheck.token;
                // The reference's string form is what is stored as the session URL.
                String uploadedImageUrl = uploadSizeCheck.reference.toString();

                SharedState sharedState = StorageUploadSessionDataBase.getInstance().getSharedState();
                StorageUploadSession session = sharedState.getUploadSession(token);

                // When no session matches the token, nothing is saved; instead an error carrying
                // the token is logged.
                if (session != null) {
                    session.url = uploadedImageUrl;
                    session.status = "success";
                    SharedState updateState = StorageUploadSessionDataBase.getInstance().getSharedState();
                    DatabaseRunner.execute((StorageUploadSessionDataBase_Impl) updateState.source, false, true, new SessionDaoAction(updateState, session, 0));
                } else {
                    String message = "Firebase Storage: Failed to save uploaded image url because image session was already deleted. Token: ";
                    String text = Messages.format(message, token);
                    ErrorLogger.log(new Throwable(text));
                }
                return;
            }

            case 9: {
                // The target is the dispatcher posted by case 10, which holds the step.
                JeeneeAndroidBridge webAppBridge;
                StepRunnable stepRunnable = (StepRunnable) ((TaskDispatcher) this.target).target;
                webAppBridge = (JeeneeAndroidBridge) stepRunnable.bridge;
                // This line runs on the UI thread, because case 10 posts this dispatcher with
                // runOnUiThread.
                webAppBridge.activity.evaluateJavascript((String) stepRunnable.script, null);
                return;
            }
            case 10:
                // The target is the step, holding a bridge and a script.
                StepRunnable stepRunnable = (StepRunnable) this.target;
                JeeneeAndroidBridge webAppBridge = (JeeneeAndroidBridge) stepRunnable.bridge;
                // Wraps this dispatcher, not the step, as the target of a code 9 task, which
                // unwraps it again on the UI thread.
                TaskDispatcher runnable = new TaskDispatcher(9, this);
                webAppBridge.activity.runOnUiThread(runnable);
                return;
            case 11: {
                SheetSettler sheetSettler = (SheetSettler) this.target;
                // The flag is cleared before any branch, so every path ends with no settle
                // pending.
                sheetSettler.pendingSettle = false;
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) sheetSettler.sheet;
                DragHelper dragHelper = sheetSettler.dragHelper;
                // If the drag helper is still settling, the target state is applied again;
                // otherwise it is set only when the sheet is settling.
                if (dragHelper != null && dragHelper.isSettling()) {
                    sheetSettler.applyState(sheetSettler.targetState);
                    return;
                } else {
                    if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_SETTLING) {
                        bottomSheetBehavior.setState(sheetSettler.targetState);
                        return;
                    }
                    return;
                }
            }

            case 12:
                // Repeats while the presenter reference still yields a presenter and the running
                // flag is true; either one ending stops the reposting.
                HintRefresher refresher = (HintRefresher) this.target;
                NativeHintPresenterV2 presenter = (NativeHintPresenterV2) refresher.presenterRef.get();
                if (presenter != null && refresher.running.get()) {
                    presenter.update();
                    // The interval is read on each pass, so a new value applies from the next
                    // post.
                    refresher.handler.postDelayed(this, refresher.intervalMs.get());
                }
                return;

            case 13:
                try {
                    // Runs the activity's back-press handling on the target.
                    androidx.activity.BaseComponentActivity.runComponentBackPressed((AppFragmentActivity) this.target);
                } catch (IllegalStateException e) {
                    // Only this exact message is swallowed; any other IllegalStateException,
                    // including one with a null message, is thrown again.
                    if (!TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw e;
                    }
                }
                return;
            case 14:
                ((androidx.fragment.app.ViewTransitionEnd) this.target).container.endViewTransition(((androidx.fragment.app.ViewTransitionEnd) this.target).view);
                ((androidx.fragment.app.ViewTransitionEnd) this.target).effect.onFinished();
                return;
            case 15:
                ((androidx.fragment.app.AppDialogFragment) this.target).dismissListener.onDismiss(((androidx.fragment.app.AppDialogFragment) this.target).dialog);
                return;
            case 16:
                ((AppFragmentManager) this.target).execPendingActions(true);
                return;
            case 17:
                Object object = null;
                // Reading and resetting the field happen together under the lock, and setValue runs after
                // the lock is released.
                synchronized (((androidx.lifecycle.ObservableValue) this.target).dataLock) {
                    // The pending value is set back to NOT_SET in the same locked block, so each
                    // value posted is taken once.
                    object = ((androidx.lifecycle.ObservableValue) this.target).pendingValue;
                    ((androidx.lifecycle.ObservableValue) this.target).pendingValue = androidx.lifecycle.ObservableValue.NOT_SET;
                }
                ((androidx.lifecycle.ObservableValue) this.target).setValue(object);
                return;
            case 18:
                processScriptQueue();
                return;
            case 19:
                monitorConnectivity();
                return;
            case 20:
                // A null target shows the fixed connectivity message; otherwise the exception's
                // own message is shown.
                Exception exception = (Exception) this.target;
                String message = exception != null ? exception.getMessage() : "Failed to create shortcut.\nMake sure device has internet connectivity.";
                ToastHelper.show(message, Toast.LENGTH_LONG);
                return;
            case 21:
                ((TintedView) this.target).tintDrawable = null;
                ((TintedView) this.target).drawableStateChanged();
                return;
            case 22:
                ((Toolbar) this.target).dismissPopupMenus();
                return;

            case 23:
                // The soft keyboard is requested for this view with SHOW_IMPLICIT.
                View view = (View) this.target;
                ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                return;

            case 24:
                long animationTime = AnimationUtils.currentAnimationTimeMillis();
                AnimatedGradientTextView gradientTextView = (AnimatedGradientTextView) this.target;
                // The phase cycles from 0 to 1 every 2500 ms; for example, 3750 ms after startTime
                // gives 1250 / 2500 = 0.5.
                gradientTextView.phase = ((float) ((animationTime - gradientTextView.startTime) % 2500)) / 2500.0f;
                // Reposts every 16 ms before redrawing; nothing in this branch stops the cycle.
                gradientTextView.postDelayed(this, 16L);
                gradientTextView.invalidate();
                return;

            case 25:
                // One tick of an edge auto-scroll. It runs only while the session is running, and
                // it posts itself on the next animation frame until a stop condition clears
                // running.
                SwipeSession session = (SwipeSession) this.target;

                if (session.running) {
                    if (session.needsStart) {
                        session.needsStart = false;

                        ScrollAnimator scrollAnimator = session.animator;

                        // On the first tick the animator is reset: the start time is now, no end
                        // time is set, lastTime equals the start and the ratio is 0.5.
                        scrollAnimator.startTime = AnimationUtils.currentAnimationTimeMillis();
                        scrollAnimator.endTime = -1L;
                        scrollAnimator.lastTime = scrollAnimator.startTime;
                        scrollAnimator.currentRatio = 0.5f;
                    }

                    ScrollAnimator scrollAnimator = session.animator;

                    // Once an end time is set, ticks stop after endTime plus duration; before
                    // that, the session's canContinue check decides.
                    if (scrollAnimator.endTime <= 0 || AnimationUtils.currentAnimationTimeMillis() <= scrollAnimator.endTime + ((long) scrollAnimator.duration)) {
                        if (!session.canContinue()) {
                            session.running = false;
                            return;
                        }
                    } else {
                        session.running = false;
                        return;
                    }

                    View targetView = session.view;

                    // One ACTION_CANCEL event is sent to the view on the first tick that requests
                    // it, so the view ends its current touch sequence.
                    if (session.sendCancel) {
                        session.sendCancel = false;
                        long now = SystemClock.uptimeMillis();
                        MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
                        targetView.onTouchEvent(cancel);
                        cancel.recycle();
                    }

                    int offset;
                    ScrollAnimator animator = session.animator;
                    // A lastTime of 0 means the animator was never started, so the delta cannot be
                    // computed.
                    if (animator.lastTime == 0) {
                        throw new RuntimeException("Cannot compute scroll delta before calling start()");
                    } else {
                        long newTime = AnimationUtils.currentAnimationTimeMillis();

                        float factor;
                        float progress = animator.interpolate(newTime);
                        // factor = 4p(1 − p): 0 at p = 0 and p = 1, and 1 at p = 0.5.
                        factor = -4.0f * progress * progress + 4.0f * progress;
                        long delta = newTime - animator.lastTime;
                        animator.lastTime = newTime;
                        // Example: progress 0.25 gives factor 0.75; a 16 ms delta with scaleFactor
                        // 10 gives (int)(16 × 0.75 × 10) = 120 pixels.
                        offset = (int) ((float) delta * factor * animator.scaleFactor);

                        EdgeScrollHelper.applyScroll(session.list, offset);
                        ViewAnimationPoster.postOnAnimation(targetView, this);
                        return;
                    }
                }
                return;

            case 26:
                IOException timeoutException = new IOException("TIMEOUT");

                RpcCall call = (RpcCall) this.target;
                // The call is failed with a "TIMEOUT" IOException, and the warning is logged only
                // when handleError returns true.
                boolean handled = call.handleError(timeoutException);
                if (handled) {
                    Log.w("Rpc", "No response");
                }
                return;

            case 27:
                DragHelper dragHelper = (DragHelper) this.target;
                // Sets the drag helper's state to 0.
                dragHelper.setDragState(0);
                return;

            case 28:
                ((RpcConnection) this.target).flush();
                return;

            default:
                // Any code not listed, such as 29, expects a ConnectionOwner and logs a sign-out
                // disconnect message that starts with its logger's class name.
                RpcConnection connection = (RpcConnection) ((ConnectionOwner) this.target).connection;

                MessageLogger logger = connection.logger;
                String className = logger.getClass().getName();
                String loggedMessage = className.concat(" disconnecting because it was signed out.");
                logger.log(loggedMessage);
        }
    }
}

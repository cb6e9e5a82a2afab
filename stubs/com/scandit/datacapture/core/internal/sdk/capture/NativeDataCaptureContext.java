/*
 * Stand-in for the Scandit data-capture SDK's native capture context (com.scandit.datacapture, not
 * available here). There is no native engine: the context keeps the listeners and the frame source
 * it is given, and each asynchronous call is done when it returns.
 */
package com.scandit.datacapture.core.internal.sdk.capture;

import com.scandit.datacapture.core.internal.module.source.NativeFrameSource;
import com.scandit.datacapture.core.internal.sdk.common.async.NativeWrappedFuture;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NativeDataCaptureContext {
    /** The priority of listeners that the app adds, as opposed to the SDK's own. */
    private static final int LISTENER_PRIORITY_USER = 0;

    private final List<Object> listeners = new CopyOnWriteArrayList<>();
    private final List<Object> frameListeners = new CopyOnWriteArrayList<>();
    private volatile NativeFrameSource frameSource;
    private volatile boolean activityStopped;

    public static int getListenerPriorityUser() {
        return LISTENER_PRIORITY_USER;
    }

    public void addListenerAsync(Object listener, int priority) {
        listeners.add(listener);
    }

    public void addFrameListenerAsync(Object listener) {
        frameListeners.add(listener);
    }

    /** Sets the source the context takes frames from; null clears it. */
    public NativeWrappedFuture setFrameSourceAsyncWrapped(NativeFrameSource source) {
        this.frameSource = source;
        NativeWrappedFuture future = new NativeWrappedFuture();
        future.complete(null);
        return future;
    }

    /** Told when the hosting activity stops; the context notes it. */
    public void onActivityStopped() {
        this.activityStopped = true;
    }
}

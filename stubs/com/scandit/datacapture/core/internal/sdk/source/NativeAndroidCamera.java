/*
 * Stands in for the Scandit data capture SDK (not served): the native camera object behind a
 * camera frame source. The stand-in keeps the wanted state and settings and reports state changes
 * to its listeners; it does not open a camera device.
 */
package com.scandit.datacapture.core.internal.sdk.source;

import com.scandit.datacapture.core.internal.module.source.NativeCameraApi;
import com.scandit.datacapture.core.internal.module.source.NativeCameraDelegate;
import com.scandit.datacapture.core.internal.module.source.NativeCameraSettings;
import com.scandit.datacapture.core.internal.module.source.NativeFrameSource;
import com.scandit.datacapture.core.internal.module.source.n_2;
import com.scandit.datacapture.core.internal.sdk.common.async.NativeWrappedFuture;
import com.scandit.datacapture.core.source.CameraPosition;
import com.scandit.datacapture.core.source.FrameSourceState;

import java.util.concurrent.CopyOnWriteArrayList;

/** A camera for one position; the *Async calls complete their future before they return. */
public final class NativeAndroidCamera implements NativeFrameSource {
    public final CameraPosition position;
    public final String cameraId;
    public NativeCameraDelegate delegate;
    public NativeCameraSettings settings;
    private final CopyOnWriteArrayList<n_2> listeners = new CopyOnWriteArrayList<>();
    private FrameSourceState desiredState = FrameSourceState.OFF;
    private FrameSourceState currentState = FrameSourceState.OFF;

    private NativeAndroidCamera(NativeCameraDelegate delegate, CameraPosition position,
            String cameraId) {
        this.delegate = delegate;
        this.position = position;
        this.cameraId = cameraId;
    }

    public static NativeAndroidCamera create(NativeCameraDelegate delegate, CameraPosition position,
            String cameraId) {
        return new NativeAndroidCamera(delegate, position, cameraId);
    }

    /** Android cameras here run on the Camera2 API. */
    public NativeCameraApi getApi() {
        return NativeCameraApi.CAMERA2;
    }

    public void addListenerAsync(n_2 listener) {
        listeners.addIfAbsent(listener);
    }

    public void setDelegateAsync(NativeCameraDelegate delegate) {
        this.delegate = delegate;
    }

    /** Moves to the state and tells the listeners; the future gets true. */
    public NativeWrappedFuture switchToDesiredStateAsyncAndroid(FrameSourceState state) {
        desiredState = state;
        boolean changed = currentState != state;
        currentState = state;
        if (changed) {
            for (n_2 listener : listeners) {
                listener.onStateChanged(state);
            }
        }
        NativeWrappedFuture future = new NativeWrappedFuture();
        future.complete(Boolean.TRUE);
        return future;
    }

    public FrameSourceState getDesiredState() {
        return desiredState;
    }

    public FrameSourceState getCurrentState() {
        return currentState;
    }

    /** Keeps the settings; the future gets true. */
    public NativeWrappedFuture applySettingsAsyncAndroid(NativeCameraSettings settings) {
        this.settings = settings;
        NativeWrappedFuture future = new NativeWrappedFuture();
        future.complete(Boolean.TRUE);
        return future;
    }
}

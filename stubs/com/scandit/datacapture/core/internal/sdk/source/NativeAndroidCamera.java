/*
 * Stands in for the Scandit data capture SDK (not served): the native camera object behind a
 * camera frame source. The stand-in keeps the wanted state and settings and reports state changes
 * to its listeners. There is no camera device: each time the camera is switched ON it gives one
 * frame, read from the image file that the system property camera.frames.file names (none when the
 * property is unset or the file is no image).
 */
package com.scandit.datacapture.core.internal.sdk.source;

import com.scandit.datacapture.core.internal.module.source.NativeCameraApi;
import com.scandit.datacapture.core.internal.module.source.NativeCameraDelegate;
import com.scandit.datacapture.core.internal.module.source.NativeCameraSettings;
import com.scandit.datacapture.core.internal.module.source.NativeFrameSource;
import com.scandit.datacapture.core.internal.module.source.CameraStateListener;
import com.scandit.datacapture.core.internal.sdk.common.async.NativeWrappedFuture;
import com.scandit.datacapture.core.source.CameraPosition;
import com.scandit.datacapture.core.source.FrameSourceState;

import java.awt.image.BufferedImage;
import java.util.concurrent.CopyOnWriteArrayList;

import cameradevice.ImageFileFrames;

/** A camera for one position; the *Async calls complete their future before they return. */
public final class NativeAndroidCamera implements NativeFrameSource {
    /** The setting naming the image file the camera's frames are read from. */
    public static final String IMAGE_PROPERTY = "camera.frames.file";
    public final CameraPosition position;
    public final String cameraId;
    public NativeCameraDelegate delegate;
    public NativeCameraSettings settings;
    private final CopyOnWriteArrayList<CameraStateListener> listeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<FrameListener> frameListeners = new CopyOnWriteArrayList<>();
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

    public void addListenerAsync(CameraStateListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void setDelegateAsync(NativeCameraDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void addFrameListener(FrameListener listener) {
        frameListeners.addIfAbsent(listener);
    }

    @Override
    public void removeFrameListener(FrameListener listener) {
        frameListeners.remove(listener);
    }

    /**
     * Moves to the state and tells the listeners; the future gets true. A camera switched ON gives
     * its frame to the frame listeners.
     */
    public NativeWrappedFuture switchToDesiredStateAsyncAndroid(FrameSourceState state) {
        desiredState = state;
        boolean changed = currentState != state;
        currentState = state;
        if (changed) {
            for (CameraStateListener listener : listeners) {
                listener.onStateChanged(state);
            }
            NativeCameraFrameData frame = state == FrameSourceState.ON ? captureFrame() : null;
            if (frame != null) {
                for (FrameListener listener : frameListeners) {
                    listener.onFrameOutput(this, frame);
                }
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

    /**
     * One frame from the camera device: the luminance of the image in the file that camera.frames.file
     * names; null when the camera is off, the property is unset or the file holds no image.
     */
    public NativeCameraFrameData captureFrame() {
        String path = System.getProperty(IMAGE_PROPERTY);
        if (currentState != FrameSourceState.ON || path == null) {
            return null;
        }
        BufferedImage image = ImageFileFrames.read(path);
        if (image == null) {
            return null;
        }
        return new NativeCameraFrameData(image.getWidth(), image.getHeight(), ImageFileFrames.luminanceOf(image));
    }
}

/*
 * Stand-in for the Scandit data-capture SDK's native capture context (com.scandit.datacapture, not
 * available here). There is no native engine: the context keeps the listeners and the frame source
 * it is given, and each asynchronous call is done when it returns. The licence check stays in
 * force: the stand-in has no way to verify a licence key, so it refuses every key. Its status is
 * then the licence error, and the frames of its frame source reach no capture mode, as the SDK
 * does with a refused key.
 */
package com.scandit.datacapture.core.internal.sdk.capture;

import com.scandit.datacapture.core.internal.module.source.NativeFrameSource;
import com.scandit.datacapture.core.internal.sdk.source.NativeCameraFrameData;
import com.scandit.datacapture.core.internal.sdk.common.async.NativeWrappedFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NativeDataCaptureContext implements NativeFrameSource.FrameListener {
    /** The priority of listeners that the app adds, as opposed to the SDK's own. */
    private static final int LISTENER_PRIORITY_USER = 0;

    private final List<Object> listeners = new CopyOnWriteArrayList<>();
    private final List<Object> frameListeners = new CopyOnWriteArrayList<>();
    private volatile NativeFrameSource frameSource;
    private volatile boolean activityStopped;
    private final List<NativeDataCaptureMode> modes = new CopyOnWriteArrayList<>();
    /** What the context was created with; none of it is checked. */
    public String licenseKey;
    public String writableDataPath;
    public String deviceName;
    public String appId;
    public String deviceId;
    public List<String> appSignatures = new ArrayList<>();
    public ResourceLoader resourceLoader;
    public NativeDataCaptureContextSettings settings;
    /** Whether the licence key was accepted, and the error when it was not. */
    private NativeContextStatus status;

    /**
     * A context for the licence key and device. The stand-in keeps the key but does not accept it:
     * there is no licence server or key format here that a key could be verified against.
     */
    public static NativeDataCaptureContext createWithDeviceName(String licenseKey, String writableDataPath,
            String platformVersion, String frameworkName, String frameworkVersion, String deviceName,
            String appId, String deviceId, String externalId, String deviceModelName,
            ArrayList<String> appSignatures, ResourceLoader resourceLoader, boolean unused,
            NativeDataCaptureContextSettings settings) {
        NativeDataCaptureContext context = new NativeDataCaptureContext();
        context.licenseKey = licenseKey;
        context.writableDataPath = writableDataPath;
        context.deviceName = deviceName;
        context.appId = appId;
        context.deviceId = deviceId;
        context.appSignatures = new ArrayList<>(appSignatures);
        context.resourceLoader = resourceLoader;
        context.settings = settings;
        context.status = checkLicence(licenseKey);
        return context;
    }

    /** The licence check: a key that cannot be verified is refused, and none can be here. */
    private static NativeContextStatus checkLicence(String licenseKey) {
        if (licenseKey == null || licenseKey.isEmpty()) {
            return new NativeContextStatus(NativeContextStatus.LICENCE_MISSING, "The licence key is missing.");
        }
        return new NativeContextStatus(NativeContextStatus.LICENCE_REFUSED, "The licence key is invalid.");
    }

    public NativeContextStatus getStatus() {
        return status;
    }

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
        if (this.frameSource != null) {
            this.frameSource.removeFrameListener(this);
        }
        this.frameSource = source;
        if (source != null) {
            source.addFrameListener(this);
        }
        NativeWrappedFuture future = new NativeWrappedFuture();
        future.complete(null);
        return future;
    }

    /** Makes mode the one the context runs, in place of any mode that cannot coexist with it. */
    public NativeWrappedFuture setModeAsyncWrapped(NativeDataCaptureMode mode) {
        for (NativeDataCaptureMode running : modes) {
            if (!running.canCoexistWithMode(mode)) {
                modes.remove(running);
            }
        }
        if (!modes.contains(mode)) {
            modes.add(mode);
        }
        NativeWrappedFuture future = new NativeWrappedFuture();
        future.complete(null);
        return future;
    }

    /**
     * A frame of the frame source: the running modes process it while the licence is valid. With a
     * refused licence the frame is dropped.
     */
    @Override
    public void onFrameOutput(NativeFrameSource source, NativeCameraFrameData frame) {
        if (!status.isValid) {
            return;
        }
        for (NativeDataCaptureMode mode : modes) {
            mode.processFrame(frame);
        }
    }

    /** Told when the hosting activity stops; the context notes it. */
    public void onActivityStopped() {
        this.activityStopped = true;
    }
}

package capture;

import app.auth.SessionManager;
import app.dispatch.SwitchAdapter;

import com.scandit.datacapture.barcode.internal.module.capture.NativeBarcodeCapture;
import com.scandit.datacapture.barcode.internal.module.capture.NativeBarcodeCaptureSettings;
import com.scandit.datacapture.core.internal.sdk.capture.NativeDataCaptureMode;

import context.listeners.DataCaptureContextHolder;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The barcode capture mode: its native capture, and the listeners told about what it recognises
 * (through a CaptureListenerAdapter on the native capture).
 */
public final class CaptureMode implements context.listeners.CaptureMode {
    public final CaptureImpl impl;
    public final CopyOnWriteArraySet<CaptureListener> listeners = new CopyOnWriteArraySet<>();
    /** The context the mode is attached to; null when detached. */
    public DataCaptureContextHolder dataCaptureContext;
    /** The battery-saving settings the mode was made with; null when none were given. */
    public SessionManager batterySaving;

    public CaptureMode(Object nativeCapture) {
        this.impl = new CaptureImpl(nativeCapture);
    }

    /**
     * A new barcode capture with the settings that settings (a SwitchAdapter of kind 21) holds. It is
     * not attached: adding it to dataCaptureContext attaches it.
     */
    public CaptureMode(DataCaptureContextHolder dataCaptureContext, SwitchAdapter settings, SessionManager batterySaving) {
        this(new NativeBarcodeCapture((NativeBarcodeCaptureSettings) ((O6.NativeWrapper) settings.target).nativeObject));
        this.batterySaving = batterySaving;
        ((NativeBarcodeCapture) impl.nativeCapture).addListenerAsync(new CaptureListenerAdapter(this));
    }

    @Override
    public void attachTo(DataCaptureContextHolder dataCaptureContext) {
        this.dataCaptureContext = dataCaptureContext;
    }

    @Override
    public NativeDataCaptureMode getMode() {
        return (NativeDataCaptureMode) impl.nativeCapture;
    }
}

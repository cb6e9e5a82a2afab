/*
 * A capture mode that can attach to a context holder and exposes its native mode.
 */
package context.listeners;

import com.scandit.datacapture.core.internal.sdk.capture.NativeDataCaptureMode;

public interface CaptureMode {

    void attachTo(DataCaptureContextHolder dataCaptureContext);

    NativeDataCaptureMode getMode();
}

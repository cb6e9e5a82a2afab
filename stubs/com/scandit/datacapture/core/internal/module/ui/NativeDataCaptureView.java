/*
 * Stand-in for the Scandit data-capture SDK's native capture view (com.scandit.datacapture, not
 * available here): the context and preview it shows, and the overlays drawn on top, in order.
 */
package com.scandit.datacapture.core.internal.module.ui;

import com.scandit.datacapture.core.internal.module.ui.video.NativeVideoPreview;
import com.scandit.datacapture.core.internal.sdk.capture.NativeDataCaptureContext;
import com.scandit.datacapture.core.internal.sdk.ui.overlay.NativeDataCaptureOverlay;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NativeDataCaptureView {
    public final NativeDataCaptureContext context;
    public final NativeVideoPreview preview;
    public final List<NativeDataCaptureOverlay> overlays = new CopyOnWriteArrayList<>();

    private NativeDataCaptureView(NativeDataCaptureContext context, NativeVideoPreview preview) {
        this.context = context;
        this.preview = preview;
    }

    public static NativeDataCaptureView create(NativeDataCaptureContext context, NativeVideoPreview preview) {
        return new NativeDataCaptureView(context, preview);
    }

    /** Adds an overlay once; adding it again keeps its place. */
    public void addOverlay(NativeDataCaptureOverlay overlay) {
        if (!overlays.contains(overlay)) {
            overlays.add(overlay);
        }
    }
}

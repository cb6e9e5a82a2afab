/*
 * Stand-in for the Scandit data-capture SDK's capture view (com.scandit.datacapture, not available
 * here): the view that shows the camera preview with the scan area and overlays on top. It keeps
 * its context, its native view, its overlays and its listeners, and lays out its controls
 * in a layer that fills it. When its context's status is an error (a refused licence key), the
 * view shows the error's message, as the SDK does.
 */
package com.scandit.datacapture.core.ui;

import android.content.Context;
import android.view.Surface;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.view.NativeViewHolder;

import com.scandit.datacapture.core.common.geometry.MarginsWithUnit;
import com.scandit.datacapture.core.internal.module.ui.NativeDataCaptureView;
import com.scandit.datacapture.core.internal.module.ui.video.NativeVideoPreview;
import com.scandit.datacapture.core.internal.sdk.capture.NativeContextStatus;
import com.scandit.datacapture.core.internal.sdk.capture.NativeDataCaptureContext;

import context.listeners.DataCaptureContextHolder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DataCaptureView extends RelativeLayout {
    private MarginsWithUnit scanAreaMargins;
    private DataCaptureContextHolder dataCaptureContext;
    private RelativeLayout controlLayout;
    private final List<DataCaptureViewListener> listeners = new CopyOnWriteArrayList<>();
    /** The native side of the view. */
    public NativeViewHolder nativeWrapper;
    /** The overlays added to the view, in order. */
    public final List<Object> overlays = new CopyOnWriteArrayList<>();

    public DataCaptureView(Context context) {
        super(context);
    }

    /** A view showing the frames of dataCaptureContext through preview. */
    public DataCaptureView(Context context, DataCaptureContextHolder dataCaptureContext, NativeVideoPreview preview) {
        super(context);
        this.dataCaptureContext = dataCaptureContext;
        NativeDataCaptureContext nativeContext = dataCaptureContext == null ? null
                : (NativeDataCaptureContext) dataCaptureContext.contextWrapper.nativeContext;
        this.nativeWrapper = new NativeViewHolder(NativeDataCaptureView.create(nativeContext, preview));
        NativeContextStatus status = nativeContext == null ? null : nativeContext.getStatus();
        if (status != null && !status.isValid) {
            TextView message = new TextView(context);
            message.setText(status.message);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(CENTER_IN_PARENT);
            addView(message, params);
        }
    }

    public DataCaptureContextHolder getDataCaptureContext() {
        return dataCaptureContext;
    }

    /** The scan area is the view less these margins. */
    public void setScanAreaMargins(MarginsWithUnit margins) {
        this.scanAreaMargins = margins;
    }

    /** Adds a listener told about size changes; adding it twice has no effect. */
    public void addListener(DataCaptureViewListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** The layer the view's controls are laid out in; it fills the view and is made on first use. */
    public RelativeLayout getControlLayout$scandit_capture_core() {
        if (controlLayout == null) {
            controlLayout = new RelativeLayout(getContext());
            addView(controlLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return controlLayout;
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        int rotation = 0;
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            switch (windowManager.getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_90:
                    rotation = 90;
                    break;
                case Surface.ROTATION_180:
                    rotation = 180;
                    break;
                case Surface.ROTATION_270:
                    rotation = 270;
                    break;
                default:
                    rotation = 0;
            }
        }
        for (DataCaptureViewListener listener : listeners) {
            listener.onSizeChanged(width, height, rotation);
        }
    }
}

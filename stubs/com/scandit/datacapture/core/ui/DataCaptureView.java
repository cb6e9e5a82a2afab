/*
 * Stand-in for the Scandit data-capture SDK's capture view (com.scandit.datacapture, not available
 * here): the view that shows the camera preview with the scan area and overlays on top.
 */
package com.scandit.datacapture.core.ui;

import android.content.Context;
import android.widget.FrameLayout;

import com.scandit.datacapture.core.common.geometry.MarginsWithUnit;

public class DataCaptureView extends FrameLayout {
    private MarginsWithUnit scanAreaMargins;

    public DataCaptureView(Context context) {
        super(context);
    }

    /** The scan area is the view less these margins. */
    public void setScanAreaMargins(MarginsWithUnit margins) {
        this.scanAreaMargins = margins;
    }
}

/*
 * Stand-in for the Scandit data-capture SDK's start/stop scroll view (com.scandit.datacapture, not
 * available here): a horizontal scroll view that records whether a user scroll is under way.
 */
package com.scandit.datacapture.barcode.internal.module.spark.ui.pelredor;

import android.content.Context;
import android.widget.HorizontalScrollView;

public class StartStopEventScrollView extends HorizontalScrollView {
    /** A static that callers read only to make sure this class is initialised. */
    public static int B;

    /** Whether a user scroll has started and not yet stopped. */
    public boolean scrolling;

    public StartStopEventScrollView(Context context) {
        super(context);
    }
}

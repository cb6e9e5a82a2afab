/*
 * Stand-in for a view of the Scandit data-capture SDK's UI module (com.scandit.datacapture, not
 * available here): the view that shows hint text over the camera preview.
 */
package com.scandit.datacapture.core.internal.module.ui;

import android.content.Context;
import android.view.View;

public class HintView extends View {
    public HintView(Context context) {
        super(context);
    }
}

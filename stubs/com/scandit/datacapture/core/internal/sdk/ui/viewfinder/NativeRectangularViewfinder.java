/*
 * Stands in for the Scandit data capture SDK (not served): the rectangular viewfinder drawn over
 * the camera preview. It keeps its styles and its size; the size is given in units of the view.
 */
package com.scandit.datacapture.core.internal.sdk.ui.viewfinder;

import com.scandit.datacapture.core.common.geometry.FloatWithUnit;

/** A rectangle with a corner style, a line style and a size. */
public final class NativeRectangularViewfinder extends NativeViewfinder {
    public final NativeRectangularViewfinderStyle style;
    public final NativeRectangularViewfinderLineStyle lineStyle;
    public FloatWithUnit width;
    public FloatWithUnit height;

    private NativeRectangularViewfinder(NativeRectangularViewfinderStyle style, NativeRectangularViewfinderLineStyle lineStyle) {
        this.style = style;
        this.lineStyle = lineStyle;
    }

    public static NativeRectangularViewfinder createForStyles(NativeRectangularViewfinderStyle style, NativeRectangularViewfinderLineStyle lineStyle) {
        return new NativeRectangularViewfinder(style, lineStyle);
    }

    /** Sets both sides at once; each keeps its own unit. */
    public void setWidthAndHeight(FloatWithUnit width, FloatWithUnit height) {
        this.width = width;
        this.height = height;
    }
}

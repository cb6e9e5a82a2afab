/*
 * Stands in for the Scandit data capture SDK (not served): line weights of the rectangular
 * viewfinder.
 */
package com.scandit.datacapture.core.internal.sdk.ui.viewfinder;

/** Thin or thick frame lines. */
public enum NativeRectangularViewfinderLineStyle {
    LIGHT,
    BOLD
}

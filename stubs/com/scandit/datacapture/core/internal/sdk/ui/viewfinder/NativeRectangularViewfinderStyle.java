/*
 * Stands in for the Scandit data capture SDK (not served): corner styles of the rectangular
 * viewfinder.
 */
package com.scandit.datacapture.core.internal.sdk.ui.viewfinder;

/** Square or rounded corners. */
public enum NativeRectangularViewfinderStyle {
    SQUARE,
    ROUNDED
}

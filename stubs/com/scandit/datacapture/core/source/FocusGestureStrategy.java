/*
 * Stands in for the Scandit data capture SDK (not served): what a tap on the preview does to focus.
 */
package com.scandit.datacapture.core.source;

/** NONE: a tap does not refocus. The stand-in camera reads frames from a file and has no focus to move. */
public enum FocusGestureStrategy {
    NONE
}

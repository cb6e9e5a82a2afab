/*
 * Stands in for the Scandit data capture SDK (not served): the resolution a camera is asked for.
 */
package com.scandit.datacapture.core.source;

/** AUTO leaves the choice to the frame source; the stand-in camera gives frames at the size of its image file. */
public enum VideoResolution {
    AUTO
}

/*
 * Stands in for the Scandit data capture SDK (not served): whether a frame source delivers frames.
 */
package com.scandit.datacapture.core.source;

/** OFF: no frames; ON: frames are delivered. */
public enum FrameSourceState {
    OFF,
    ON
}

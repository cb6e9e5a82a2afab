/*
 * Stands in for the Scandit data capture SDK (not served): the native side of a frame source, the
 * object a capture context takes its frames from.
 */
package com.scandit.datacapture.core.internal.module.source;

/** A source of camera frames as the capture context sees it. */
public interface NativeFrameSource {
}

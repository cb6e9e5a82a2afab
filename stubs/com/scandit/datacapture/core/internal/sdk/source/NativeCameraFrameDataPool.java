/*
 * Stands in for the Scandit data capture SDK (not served): where used frame data goes back to.
 */
package com.scandit.datacapture.core.internal.sdk.source;

/** Takes back frame data the capture side is done with. */
public abstract class NativeCameraFrameDataPool {
    public abstract void returnToPool(NativeCameraFrameData frameData);
}

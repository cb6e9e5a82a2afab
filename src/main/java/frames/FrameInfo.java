package frames;

import com.scandit.datacapture.core.internal.sdk.source.NativeCameraFrameData;

/**
 * One camera frame that barcode capture processed: its native frame data.
 */
public final class FrameInfo {
    public final NativeCameraFrameData frameData;

    public FrameInfo(NativeCameraFrameData frameData) {
        this.frameData = frameData;
    }
}

package frames;

import context.listeners.DataCaptureContextHolder;

/**
 * Handles the frames a capture context has processed, for that context's holder.
 */
public final class FrameHandler {
    public final DataCaptureContextHolder holder;

    public FrameHandler(DataCaptureContextHolder holder) {
        this.holder = holder;
    }
}

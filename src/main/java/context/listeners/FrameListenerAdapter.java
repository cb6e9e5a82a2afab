package context.listeners;

import frames.FrameHandler;

/**
 * The frame listener registered with the native context: it hands each processed frame to the
 * frame handler of the holder that wraps the context.
 */
public final class FrameListenerAdapter {
    public final FrameHandler handler;
    public final DataCaptureContextHolder holder;

    public FrameListenerAdapter(FrameHandler handler, DataCaptureContextHolder holder) {
        this.handler = handler;
        this.holder = holder;
    }
}

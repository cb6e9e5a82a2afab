package app.frame;

/** A frame's timing record; release() sets timestamp to the latest recorded event time. */
public final class FrameRecorder {
    public final Object timestampRecorder;
    public long timestamp;

    public FrameRecorder(TimestampRecorder timestampRecorder) {
        this.timestampRecorder = timestampRecorder;
    }

    public synchronized void release() {
        this.timestamp = ((TimestampRecorder) timestampRecorder).lastTime;
    }
}

/*
 * Records a frame's event timestamp together with the current uptime in milliseconds. It then
 * releases the frame's recorder and publishes the recorder's timestamp to a shared holder.
 */
package app.camera2;

import android.os.SystemClock;

import app.callback.ResultHandler;
import app.capture.CameraFrame;
import app.frame.FrameRecorder;
import app.frame.TimestampRecorder;
import app.util.Checks;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import app.util.TimestampHolder;

public final class FrameTimestampAction extends Lambda implements ResultHandler {

    public final TimestampHolder timestampHolder;
    public final long eventTimestamp;

    public FrameTimestampAction(TimestampHolder timestampHolder, long event) {
        super(1);

        this.timestampHolder = timestampHolder;
        this.eventTimestamp = event;
    }

    @Override
    public final Object handle(Object input) {
        CameraFrame frame = (CameraFrame) input;

        Checks.checkParameterNotNull(frame, "$this$use");
        FrameRecorder recorder = frame.recorder;
        Unit result;
        long now = SystemClock.uptimeMillis();
        // The record call runs while holding the recorder's monitor; the uptime is read before
        // locking, so waiting for the lock does not change it.
        synchronized (recorder) {
            ((TimestampRecorder) recorder.timestampRecorder).record(this.eventTimestamp, now);
            result = Unit.INSTANCE;
        }

        recorder.release();
        // Read after release, through the frame's recorder field.
        this.timestampHolder.value = frame.recorder.timestamp;
        return result;
    }
}

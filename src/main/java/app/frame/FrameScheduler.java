package app.frame;

import android.view.Choreographer;

/** Runs a callback on the next display frame (a Choreographer, or a stand-in for one). */
public interface FrameScheduler {
    void postFrameCallback(Choreographer.FrameCallback callback);
}

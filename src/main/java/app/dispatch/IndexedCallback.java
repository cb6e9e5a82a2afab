package app.dispatch;

import android.os.SystemClock;
import android.view.Choreographer;

import java.util.Collections;

import spring.AnimationHandler;

/**
 * A frame callback whose index picks the job. Index 13 drives a spring.AnimationHandler: each frame
 * runs its pending callbacks (Choreographer.FrameCallback; those with a start time in callbackMap
 * wait until then) and asks for the next frame while any remain. Other indexes do nothing.
 */
public final class IndexedCallback implements Choreographer.FrameCallback {
    public final int index;
    public final Object target;

    public IndexedCallback(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        if (index != 13) {
            return;
        }
        AnimationHandler handler = (AnimationHandler) target;
        long now = SystemClock.uptimeMillis();
        handler.lastFrameTime = now;
        for (Object callback : handler.pendingCallbacks.toArray()) {
            if (callback == null) {
                continue;
            }
            Long startTime = (Long) handler.callbackMap.get(callback);
            if (startTime != null) {
                if (startTime > now) {
                    continue;
                }
                handler.callbackMap.remove(callback);
            }
            ((Choreographer.FrameCallback) callback).doFrame(frameTimeNanos);
        }
        handler.pendingCallbacks.removeAll(Collections.singleton(null));
        if (handler.pendingCallbacks.isEmpty()) {
            handler.running = false;
        } else if (handler.choreographer != null) {
            handler.choreographer.postFrameCallback(this);
        } else {
            Choreographer.getInstance().postFrameCallback(this);
        }
    }
}

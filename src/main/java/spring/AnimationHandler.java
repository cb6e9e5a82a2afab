/*
 * Keeps per-thread animation frame state: a static ThreadLocal slot, a frame callback bound to
 * this handler, a callback map, a list of pending callbacks, the last frame time and a running
 * flag, all starting empty, zero or false.
 */
package spring;

import java.util.ArrayList;
import java.util.HashMap;

import app.dispatch.IndexedCallback;

import app.frame.FrameScheduler;

public final class AnimationHandler
{
    public static final ThreadLocal instance;
    public long lastFrameTime;
    public final IndexedCallback frameCallback;
    public final HashMap callbackMap;
    public final ArrayList pendingCallbacks;
    public boolean running;
    public FrameScheduler choreographer;

    static
    {
        instance = new ThreadLocal();
    }

    public AnimationHandler()
    {
        callbackMap = new HashMap();
        pendingCallbacks = new ArrayList();
        frameCallback = new IndexedCallback(13, this);
        lastFrameTime = 0L;
        running = false;
    }
}

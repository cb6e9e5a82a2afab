package app.heartbeat;

import android.content.Context;

import java.util.concurrent.Executor;

/** Heartbeats of one app: read in its context, built on its background executor. */
public final class HeartbeatImpl implements HeartbeatHolder {
    public final Context context;
    public final Executor executor;
    /** The user agent reported in each heartbeat, such as "fire-android/". */
    public final String userAgent;

    public HeartbeatImpl(Context context, Executor executor, String userAgent) {
        this.context = context;
        this.executor = executor;
        this.userAgent = userAgent;
    }
}

/*
 * Stand-in for a class of the Scandit data-capture SDK's camera module (com.scandit.datacapture,
 * not available here): a frame reader: image bytes go to its handler (g) and used frame data
 * back to its pool (h).
 */
package com.scandit.datacapture.core.internal.module.source;

import android.os.Handler;

import app.pool.FramePool;

public final class y_2 {
    public final Handler g;
    public final FramePool h;

    public y_2(Handler g, FramePool h) {
        this.g = g;
        this.h = h;
    }
}

/*
 * Stand-in for a class of the Scandit data-capture SDK's camera module (com.scandit.datacapture,
 * not available here): a frame reader: image bytes go to its handler and used frame data
 * back to its pool.
 */
package com.scandit.datacapture.core.internal.module.source;

import android.os.Handler;

import app.pool.FramePool;

public final class FrameReader {
    public final Handler handler;
    public final FramePool pool;

    public FrameReader(Handler handler, FramePool pool) {
        this.handler = handler;
        this.pool = pool;
    }
}

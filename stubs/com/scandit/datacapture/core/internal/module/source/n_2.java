/*
 * Stand-in for a class of the Scandit data-capture SDK's camera module (com.scandit.datacapture,
 * not available here): the listener a native camera calls back; it hands each state change to
 * the observer together with the frame source it is about.
 */
package com.scandit.datacapture.core.internal.module.source;

import app.camera5.FrameSource;

import com.scandit.datacapture.core.source.FrameSourceState;

public final class n_2 {
    public final l_2 observer;
    public final FrameSource source;

    public n_2(l_2 observer, FrameSource source) {
        this.observer = observer;
        this.source = source;
    }

    public void onStateChanged(FrameSourceState state) {
        observer.b(source, state);
    }
}

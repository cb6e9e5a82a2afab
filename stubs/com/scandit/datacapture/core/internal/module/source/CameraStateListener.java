/*
 * Stand-in for a class of the Scandit data-capture SDK's camera module (com.scandit.datacapture,
 * not available here): the listener a native camera calls back; it hands each state change to
 * the observer together with the frame source it is about.
 */
package com.scandit.datacapture.core.internal.module.source;

import app.camera5.FrameSource;

import com.scandit.datacapture.core.source.FrameSourceState;

public final class CameraStateListener {
    public final FrameSourceObserver observer;
    public final FrameSource source;

    public CameraStateListener(FrameSourceObserver observer, FrameSource source) {
        this.observer = observer;
        this.source = source;
    }

    public void onStateChanged(FrameSourceState state) {
        observer.onStateChanged(source, state);
    }
}

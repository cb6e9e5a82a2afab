/*
 * Stand-in for a class of the Scandit data-capture SDK's camera module (com.scandit.datacapture,
 * not available here): a listener of a camera frame source: observation start and stop by a
 * capture context, state changes and errors.
 */
package com.scandit.datacapture.core.internal.module.source;

import app.camera5.FrameSource;

import context.listeners.DataCaptureContextHolder;

import com.scandit.datacapture.core.source.FrameSourceState;

import sdk.CaptureEvent;

public interface FrameSourceObserver {
    void onObservationStarted(DataCaptureContextHolder context);

    void onStateChanged(FrameSource source, FrameSourceState state);

    void onError(FrameSource source, CaptureEvent error);

    void onObservationStopped(DataCaptureContextHolder context);
}

/*
 * Stand-in for a class of the Scandit data-capture SDK's camera module (com.scandit.datacapture,
 * not available here): a listener of a camera frame source: observation start (a) and stop (d) by a
 * capture context, state changes (b) and errors (c).
 */
package com.scandit.datacapture.core.internal.module.source;

import app.camera5.FrameSource;

import context.listeners.DataCaptureContextHolder;

import com.scandit.datacapture.core.source.FrameSourceState;

import sdk.CaptureEvent;

public interface l_2 {
    void a(DataCaptureContextHolder context);

    void b(FrameSource source, FrameSourceState state);

    void c(FrameSource source, CaptureEvent error);

    void d(DataCaptureContextHolder context);
}

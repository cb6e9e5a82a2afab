/*
 * Stands in for Firebase's shared executors (com.google.firebase:firebase-common, not on the class
 * path). The fields are the ones the app reads: the background executor, the lightweight one
 * and the blocking one, each created on first use.
 */
package com.google.firebase.concurrent;

import app.dispatch2.LazyValue;

import java.util.concurrent.Executors;

/** The shared scheduled executors. */
public final class ExecutorsRegistrar {
    private ExecutorsRegistrar() {
    }

    public static final LazyValue BG_EXECUTOR = new LazyValue(() -> Executors.newScheduledThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors())));
    public static final LazyValue LITE_EXECUTOR = new LazyValue(() -> Executors.newScheduledThreadPool(1));
    public static final LazyValue BLOCKING_EXECUTOR = new LazyValue(() -> Executors.newScheduledThreadPool(4));
}

/*
 * Stands in for Firebase's shared executors (com.google.firebase:firebase-common, not on the class
 * path). The fields are the ones the app reads: a the background executor, b the lightweight one
 * and c the blocking one, each created on first use.
 */
package com.google.firebase.concurrent;

import app.dispatch2.LazyValue;

import java.util.concurrent.Executors;

/** The shared scheduled executors. */
public final class ExecutorsRegistrar {
    private ExecutorsRegistrar() {
    }

    public static final LazyValue a = new LazyValue(() -> Executors.newScheduledThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors())));
    public static final LazyValue b = new LazyValue(() -> Executors.newScheduledThreadPool(1));
    public static final LazyValue c = new LazyValue(() -> Executors.newScheduledThreadPool(4));
}

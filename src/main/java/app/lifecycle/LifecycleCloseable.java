/*
 * Combines Closeable, LifecycleObserver and Releasable so that close() runs when the observed
 * lifecycle reaches ON_DESTROY.
 */
package app.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.io.Closeable;

import api.Releasable;

public interface LifecycleCloseable extends Closeable, LifecycleObserver, Releasable {
    @Override // java.io.Closeable
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void close();
}

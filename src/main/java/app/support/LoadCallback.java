package app.support;

import app.runtime.SharedState;

/**
 * Told once when emoji metadata has loaded, or why it failed.
 */
public interface LoadCallback {
    void onLoaded(SharedState metadata);

    void onFailed(Throwable error);
}

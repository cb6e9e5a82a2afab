package app.dispatch;

import v2.ListenerFuture;

/**
 * Maps a completed input value to a future that supplies the next result.
 */
public interface AsyncFunction {
   ListenerFuture apply(Object input);
}

package app.dispatch;

import v2.a_2;

/**
 * Maps a completed input value to a future that supplies the next result.
 */
public interface AsyncFunction {
   a_2 apply(Object input);
}

/*
 * Declares one asynchronous step that maps an input value to a listenable future.
 */
package app.dispatch;

import com.google.common.util.concurrent.ListenableFuture;

public interface AsyncFunction {
   ListenableFuture apply(Object input);
}

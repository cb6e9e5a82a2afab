/*
 * When called, fails the completer with a TimeoutException that names the watched future and its
 * timeout in milliseconds. It returns the completer's result and never inspects the state of the
 * future.
 */
package app.dispatch;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeoutException;

public final class TimeoutTask implements Callable {
   public final CallbackToFutureAdapter.Completer completer;
   public final com.google.common.util.concurrent.ListenableFuture future;
   public final long timeoutMillis;

   public TimeoutTask(CallbackToFutureAdapter.Completer completer, com.google.common.util.concurrent.ListenableFuture future, long timeoutMillis) {
      this.completer = completer;
      this.future = future;
      this.timeoutMillis = timeoutMillis;
   }

   public final Object call() {
      TimeoutException exception = new TimeoutException("Future[" + this.future + "] is not done within " + this.timeoutMillis + " ms.");
      return this.completer.setException(exception);
   }
}

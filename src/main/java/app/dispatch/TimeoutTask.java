package app.dispatch;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeoutException;

/**
 * When called, fails the completer with a TimeoutException that names the future and
 * timeoutMillis. It returns whatever b returns.
 */
public final class TimeoutTask implements Callable {
   public final Q.i_2 completer;
   public final v2.a_2 future;
   public final long timeoutMillis;

   public TimeoutTask(Q.i_2 completer, v2.a_2 future, long timeoutMillis) {
      this.completer = completer;
      this.future = future;
      this.timeoutMillis = timeoutMillis;
   }

   public final Object call() {
      TimeoutException exception = new TimeoutException("Future[" + this.future + "] is not done within " + this.timeoutMillis + " ms.");
      return this.completer.b(exception);
   }
}

package app.dispatch;

import L1.S4;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import v2.a_2;

/**
 * Forwards every future call to delegate. ChainedFuture overrides cancel and get.
 */
public class DelegatingFuture implements a_2 {
   public final a_2 delegate;
   public Q.i_2 completer;

   public DelegatingFuture() {
      // SwitchAdapter.j stores the completer it receives on this object. That call fails if a
      // completer is already set.
      this.delegate = S4.a(new SwitchAdapter(0, this));
   }

   public DelegatingFuture(a_2 delegate) {
      // Throws NullPointerException when the delegate is null.
      delegate.getClass();
      this.delegate = delegate;
   }

   public static DelegatingFuture wrap(a_2 future) {
      // An existing DelegatingFuture is returned as is, so wrapping never nests.
      return future instanceof DelegatingFuture ? (DelegatingFuture)future : new DelegatingFuture(future);
   }

   public final void a(Runnable listener, Executor executor) {
      this.delegate.a(listener, executor);
   }

   public boolean cancel(boolean mayInterruptIfRunning) {
      return this.delegate.cancel(mayInterruptIfRunning);
   }

   public Object get() throws InterruptedException, ExecutionException {
      return this.delegate.get();
   }

   public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
      return this.delegate.get(timeout, unit);
   }

   public final boolean isCancelled() {
      return this.delegate.isCancelled();
   }

   public final boolean isDone() {
      return this.delegate.isDone();
   }
}

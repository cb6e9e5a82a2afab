/*
 * Forwards future operations to a wrapped listenable future. Subclasses may override cancel and
 * get, but addListener, isCancelled and isDone are final. The no-argument constructor builds the
 * delegate from a resolver that stores its completer on this object, so subclasses can complete
 * that future through completer.
 */
package app.dispatch;

import L1.FutureHelpers;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import com.google.common.util.concurrent.ListenableFuture;

public class DelegatingFuture implements ListenableFuture {
   public final ListenableFuture delegate;
   /**
    * Assigned by the resolver when the no-argument constructor builds the delegate.
    */
   public CallbackToFutureAdapter.Completer completer;

   public DelegatingFuture() {
      this.delegate = FutureHelpers.getFuture(new SwitchAdapter(0, this));
   }

   public DelegatingFuture(ListenableFuture delegate) {
      Objects.requireNonNull(delegate);
      this.delegate = delegate;
   }

   public static DelegatingFuture wrap(ListenableFuture future) {
      // Returns the argument itself when it already is a DelegatingFuture, so no second wrapper is
      // added.
      return future instanceof DelegatingFuture ? (DelegatingFuture)future : new DelegatingFuture(future);
   }

   public final void addListener(Runnable listener, Executor executor) {
      this.delegate.addListener(listener, executor);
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

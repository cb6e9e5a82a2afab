/*
 * Chains two asynchronous steps. When run, it waits for the input future, passes its value to the
 * function, and then follows the future that the function returns. Failures reach callers through
 * the completer that the inherited no-argument constructor stores on this object. Cancellation is
 * coordinated with run through a one-slot queue that carries the interrupt flag. The get methods
 * wait on a latch that run releases once the next future has been assigned or the step has ended.
 */
package app.dispatch;

import M1.DirectExecutor;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.lang.reflect.UndeclaredThrowableException;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import com.google.common.util.concurrent.ListenableFuture;

public final class ChainedFuture extends DelegatingFuture implements Runnable {
   /**
    * Cleared in run's finally block, so the function is not kept after the step.
    */
   public AsyncFunction function;
   public ListenableFuture inputFuture;
   /**
    * Volatile because run writes it on one thread while cancel and get read it on others.
    */
   public volatile ListenableFuture nextFuture;
   /**
    * Carries the mayInterruptIfRunning flag from a successful cancel to run, which needs it when
    * the next future appears after the cancellation.
    */
   public final LinkedBlockingQueue cancelQueue = new LinkedBlockingQueue(1);
   /**
    * Released in run's finally block; get waits on it so that nextFuture is read only after run
    * has assigned it or finished.
    */
   public final CountDownLatch completionLatch = new CountDownLatch(1);

   public ChainedFuture(AsyncFunction function, ListenableFuture inputFuture) {
      this.function = function;
      Objects.requireNonNull(inputFuture);
      this.inputFuture = inputFuture;
   }

   /**
    * Blocks for an element and retries after each interrupt, then restores the thread's interrupt
    * status before returning or rethrowing, so callers never see InterruptedException.
    */
   public static Object takeUninterruptibly(LinkedBlockingQueue queue) {
      boolean interrupted = false;

      Object value;
      while(true) {
         try {
            value = queue.take();
         } catch (InterruptedException e) {
            interrupted = true;
            continue;
         } catch (Throwable t) {
            if (interrupted) {
               Thread.currentThread().interrupt();
            }

            throw t;
         }

         if (interrupted) {
            Thread.currentThread().interrupt();
         }

         return value;
      }
   }

   @Override
   public final boolean cancel(boolean mayInterruptIfRunning) {
      boolean cancelled = super.cancel(mayInterruptIfRunning);
      // Only a cancellation that took effect publishes the flag for run.
      if (cancelled) {
         LinkedBlockingQueue queue = this.cancelQueue;
         Boolean interruptFlag = mayInterruptIfRunning;
         boolean interrupted = false;

         while(true) {
            try {
               // put is retried after each interrupt and the interrupt status is restored
               // afterwards, so the flag always reaches the queue.
               queue.put(interruptFlag);
            } catch (InterruptedException e) {
               interrupted = true;
               continue;
            } catch (Throwable t) {
               if (interrupted) {
                  Thread.currentThread().interrupt();
               }

               throw t;
            }

            if (interrupted) {
               Thread.currentThread().interrupt();
            }

            // Passes the cancellation upstream and to any next future already assigned; a next
            // future assigned later is cancelled in run.
            ListenableFuture input = this.inputFuture;
            if (input != null) {
               input.cancel(mayInterruptIfRunning);
            }

            ListenableFuture next = this.nextFuture;
            if (next != null) {
               next.cancel(mayInterruptIfRunning);
            }
            break;
         }
      }

      return cancelled;
   }

   @Override
   public final Object get() throws InterruptedException, ExecutionException {
      // While not done, waits on each stage in order, so a failure of the input or the next future
      // surfaces from its own get before the final result is read.
      if (!super.isDone()) {
         ListenableFuture input = this.inputFuture;
         if (input != null) {
            input.get();
         }

         this.completionLatch.await();
         Future next = this.nextFuture;
         if (next != null) {
            next.get();
         }
      }

      return super.get();
   }

   @Override
   public final Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
      if (!super.isDone()) {
         // Works in nanoseconds so the budget can be reduced by elapsed time: 2 seconds becomes
         // 2,000,000,000 ns, and if the input takes 0.5 s the latch gets the remaining
         // 1,500,000,000 ns.
         TimeUnit nanos = TimeUnit.NANOSECONDS;
         if (unit != nanos) {
            timeout = nanos.convert(timeout, unit);
            unit = nanos;
         }

         ListenableFuture input = this.inputFuture;
         if (input != null) {
            long start = System.nanoTime();
            input.get(timeout, unit);
            // Math.max stops a negative clock difference from enlarging the remaining budget.
            timeout -= Math.max(0L, System.nanoTime() - start);
         }

         long waitStart = System.nanoTime();
         // An expired latch wait means run has not assigned the next future or finished within the
         // budget.
         if (!this.completionLatch.await(timeout, unit)) {
            throw new TimeoutException();
         }

         timeout -= Math.max(0L, System.nanoTime() - waitStart);
         Future next = this.nextFuture;
         if (next != null) {
            next.get(timeout, unit);
         }
      }

      // The final read gets only what is left of the original budget.
      return super.get(timeout, unit);
   }

   @Override
   public final void run() {
      try {
         Object input;
         try {
            // A cancelled input cancels this future without interrupting, and a failed input is
            // reported with its unwrapped cause.
            input = FutureUtils.getUninterruptibly(this.inputFuture);
         } catch (CancellationException e) {
            this.cancel(false);
            return;
         } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            CallbackToFutureAdapter.Completer completer = this.completer;
            if (completer != null) {
               completer.setException(cause);
            }
            return;
         }

         ListenableFuture next = this.function.apply(input);
         this.nextFuture = next;
         // If cancel ran before nextFuture was visible it could not cancel that future, so run
         // cancels it here. The take blocks until cancel has put its flag, which covers the gap
         // between the state change and the put.
         if (super.isCancelled()) {
            next.cancel((Boolean) takeUninterruptibly(this.cancelQueue));
            this.nextFuture = null;
         } else {
            // Otherwise a listener runs directly on the completing thread once the next future
            // finishes.
            next.addListener(new TaskRunnable(1, this, next, false), DirectExecutor.instance());
         }
      } catch (UndeclaredThrowableException e) {
         // Unwraps the cause so that the completer reports the underlying failure.
         Throwable cause = e.getCause();
         CallbackToFutureAdapter.Completer completer = this.completer;
         if (completer != null) {
            completer.setException(cause);
         }
      } catch (Exception e) {
         CallbackToFutureAdapter.Completer completer = this.completer;
         if (completer != null) {
            completer.setException(e);
         }
      } catch (Error e) {
         CallbackToFutureAdapter.Completer completer = this.completer;
         if (completer != null) {
            completer.setException(e);
         }
      } finally {
         // Drops the function and the input once they are used. Counting down last lets waiting
         // get calls proceed even when the step failed.
         this.function = null;
         this.inputFuture = null;
         this.completionLatch.countDown();
      }
   }
}

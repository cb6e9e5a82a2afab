/*
 * Completes at most once with a result, an exception or a cancellation, and runs the actions
 * registered through whenComplete. Each trySet method sets complete under lock and then calls
 * flush, which takes a snapshot of the waiting actions and runs them with the lock released.
 * Listener actions read the final state themselves: a success listener fires only when the task is
 * neither cancelled nor failed, a failure listener only when an exception is set, and a
 * cancellation listener only when the task was cancelled. continueWith returns a chained task
 * before this one completes.
 */
package T1;

import app.dispatch.TaskRunnable;

import com.google.android.gms.tasks.OnFailureListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

/**
 * The task implementation: trySetResult, trySetException and trySetCanceled complete it with a result, an exception or a cancellation
 * (only the first completion counts). Listeners added before completion run when it completes;
 * those added after run at once, each on its executor.
 */
public final class TaskImpl extends Task {
    /**
     * lock guards every field below; waiting holds the actions queued before completion and is
     * emptied by flush.
     */
    private final Object lock = new Object();
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean complete;
    private boolean canceled;
    private Object result;
    private Exception exception;

    public boolean trySetResult(Object value) {
        synchronized (lock) {
            // A later completion returns false and changes nothing: for example, trySetResult
            // after trySetException keeps the exception and runs no listener again.
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
        }
        // Runs outside the synchronized block, so listener actions and executors never run while
        // this task's lock is held.
        flush();
        return true;
    }

    public boolean trySetException(Exception failure) {
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            exception = failure;
        }
        flush();
        return true;
    }

    public boolean trySetCanceled() {
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            canceled = true;
        }
        flush();
        return true;
    }

    @Override
    public Object getResult() {
        // Cancellation is checked before the exception, and a failed task throws
        // RuntimeExecutionException wrapping its stored exception; a task completed with null
        // returns null.
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (canceled) {
                throw new CancellationException("Task is already canceled.");
            }
            if (exception != null) {
                throw new RuntimeExecutionException(exception);
            }
            return result;
        }
    }

    @Override
    public boolean isCanceled() {
        synchronized (lock) {
            return canceled;
        }
    }

    @Override
    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    /**
     * False while the task is incomplete, so a success check never passes early.
     */
    private boolean succeeded() {
        synchronized (lock) {
            return complete && !canceled && exception == null;
        }
    }

    /**
     * The check and the add happen under the same lock that trySet uses to set complete, so each
     * action is either queued before flush takes its copy or run directly here, never lost and
     * never run twice.
     */
    private void whenComplete(Runnable action) {
        synchronized (lock) {
            if (!complete) {
                waiting.add(action);
                return;
            }
        }
        action.run();
    }

    private void flush() {
        List<Runnable> actions;
        synchronized (lock) {
            // The list is copied and cleared before running, so an action added while these run
            // sees complete already set and runs at once through whenComplete.
            actions = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable action : actions) {
            action.run();
        }
    }

    @Override
    public Task addOnSuccessListener(final Executor executor, SuccessListener listener) {
        final RegisteredListener holder = new RegisteredListener(new Object(), listener);
        whenComplete(() -> {
            if (succeeded()) {
                executor.execute(new TaskRunnable(this, 13, holder));
            }
        });
        return this;
    }

    @Override
    public Task addOnFailureListener(final Executor executor, FailureListener listener) {
        final RegisteredListener holder = new RegisteredListener(new Object(), listener);
        whenComplete(() -> {
            if (getException() != null) {
                executor.execute(new TaskRunnable(this, 12, holder));
            }
        });
        return this;
    }

    @Override
    public Task addOnCanceledListener(final Executor executor, final ChainedStep listener) {
        whenComplete(() -> {
            if (isCanceled()) {
                // onCanceled cancels the chained step's result task, on the given executor.
                executor.execute(listener::onCanceled);
            }
        });
        return this;
    }

    /** Adds a failure listener run on the main thread. */
    public Task addOnFailureListener(final OnFailureListener listener) {
        // No executor is taken: the call is posted to TaskExecutors.MAIN_THREAD, and the exception
        // is read once and captured for the posted call.
        whenComplete(() -> {
            final Exception failure = getException();
            if (failure != null) {
                TaskExecutors.MAIN_THREAD.execute(() -> listener.onFailure(failure));
            }
        });
        return this;
    }

    /** Returns the task of continuation applied to this task once it completes, on executor. */
    public TaskImpl continueWith(final Executor executor, Continuation continuation) {
        // Unlike the listener methods, the step is dispatched on every outcome, and next stays
        // incomplete until that step completes it.
        TaskImpl next = new TaskImpl();
        final ChainedStep step = new ChainedStep(continuation, next);
        whenComplete(() -> executor.execute(new TaskRunnable(this, 10, step)));
        return next;
    }
}

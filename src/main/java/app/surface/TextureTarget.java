package app.surface;

import android.util.Size;
import android.view.Surface;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;

import app.callback.ResultListener;

import com.google.common.util.concurrent.ListenableFuture;

import execution.ProcessorExecutor;

/**
 * A request for a surface of the given size. The producer either attaches one surface or
 * declines; cancellationCompleter completes the request's cancellation future.
 */
public final class TextureTarget {
    public final Size size;
    /** True for the primary input of a two-input processor. */
    public final boolean primary;
    public final Object lock = new Object();
    public ResultListener frameListener;
    public ProcessorExecutor frameListenerExecutor;
    public Completer cancellationCompleter;
    public final ListenableFuture cancellationFuture;
    /** Completes with the surface that attachSurface gives; cancelled when the request ends first. */
    public Completer surfaceCompleter;
    public final ListenableFuture surfaceFuture;
    private Surface surface;
    private ResultListener resultListener;
    private ProcessorExecutor resultExecutor;
    private boolean declined;

    public TextureTarget(Size size, boolean primary) {
        this.size = size;
        this.primary = primary;
        this.cancellationFuture = CallbackToFutureAdapter.getFuture(completer -> {
            cancellationCompleter = completer;
            return "TextureTarget-cancellation";
        });
        this.surfaceFuture = CallbackToFutureAdapter.getFuture(completer -> {
            surfaceCompleter = completer;
            return "TextureTarget-surface";
        });
    }

    /** Sets the listener told about frame changes, replacing any earlier one. */
    public void addListener(ProcessorExecutor executor, ResultListener listener) {
        synchronized (lock) {
            frameListener = listener;
            frameListenerExecutor = executor;
        }
    }

    /**
     * Gives the request its surface. When a surface was already given or the request was
     * declined, the surface is handed straight back to listener as unused.
     */
    public void attachSurface(final Surface newSurface, ProcessorExecutor executor, final ResultListener listener) {
        synchronized (lock) {
            if (surface == null && !declined) {
                surface = newSurface;
                resultListener = listener;
                resultExecutor = executor;
                surfaceCompleter.set(newSurface);
                return;
            }
        }
        executor.execute(() -> listener.onResult(new SurfaceResult(newSurface)));
    }

    /** Declines the request; returns false when a surface was already given or it was declined. */
    public boolean decline() {
        synchronized (lock) {
            if (surface != null || declined) {
                return false;
            }
            declined = true;
            return true;
        }
    }

    /** Ends the use of the attached surface and tells its result listener. */
    public void release() {
        final Surface used;
        final ResultListener listener;
        ProcessorExecutor executor;
        synchronized (lock) {
            used = surface;
            listener = resultListener;
            executor = resultExecutor;
            resultListener = null;
        }
        if (listener != null) {
            executor.execute(() -> listener.onResult(new SurfaceResult(used)));
        }
    }
}

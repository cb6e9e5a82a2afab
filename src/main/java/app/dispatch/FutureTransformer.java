/*
 * Adapts a ListenableFuture into a CallbackToFutureAdapter resolver, with behaviour chosen by
 * type. Type 0 adds a SwitchRunnable of type 1 that sets the completer to null once the future
 * finishes, whatever its outcome. Any other type hands the future and completer to
 * FutureChaining.propagate with a false flag. Both run on the direct executor.
 */
package app.dispatch;

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;
import androidx.concurrent.futures.CallbackToFutureAdapter.Resolver;
import app.concurrent.Executors;
import concurrent.DirectExecutor;
import com.google.common.util.concurrent.ListenableFuture;

public final class FutureTransformer implements Resolver {
    public final int type;
    public final ListenableFuture future;

    public FutureTransformer(ListenableFuture future, int type) {
        this.type = type;
        this.future = future;
    }

    @Override
    public final Object attachCompleter(Completer completer) {
        switch (this.type) {
            case 0:
                this.future.addListener(new SwitchRunnable(1, completer), Executors.directExecutor());
                // The returned string is used only as the adapter's debug label and embeds the
                // future's own toString.
                return "transformVoidFuture [" + this.future + "]";
            default:
                ListenableFuture futureValue = this.future;
                DirectExecutor directExecutor = Executors.directExecutor();
                FutureChaining.propagate(false, futureValue, completer, directExecutor);
                return "nonCancellationPropagating[" + futureValue + "]";
        }
    }
}

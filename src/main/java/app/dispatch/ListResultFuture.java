package app.dispatch;

import androidx.concurrent.futures.CallbackToFutureAdapter;

/**
 * A future for the list of results of several futures; it is completed through the completer
 * attached to it once.
 */
public final class ListResultFuture {
    public CallbackToFutureAdapter.Completer resultCompleter;
}

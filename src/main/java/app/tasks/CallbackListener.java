package app.tasks;

import java.util.ArrayList;

import app.callback.ResultListener;
import androidx.collection.SimpleArrayMap;
import app.fontload.FontFetchQueue;
import app.fontload.FontFetchResult;
import app.window.TokenListener;
import app.util.Checks;

/**
 * Kind 0 forwards to the listener in payload, which must be set. Kind 1 hands a font result to a
 * TokenListener. Other kinds treat payload as a key into the pending font callbacks.
 */
public final class CallbackListener implements ResultListener {
    public final int kind;
    public Object payload;

    public CallbackListener() {
        this.kind = 0;
    }

    public CallbackListener(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void onResult(Object result) {
        switch (kind) {
            case 0:
                Checks.checkNotNull(((ResultListener) payload), "Listener is not set.");
                ((ResultListener) payload).onResult(result);
                return;
            case 1:
                FontFetchResult fontResult = (FontFetchResult) result;
                // A null result becomes a FontFetchResult with code -3, so the listener always
                // receives a result.
                if (fontResult == null) {
                    fontResult = new FontFetchResult(-3);
                }
                ((TokenListener) payload).applyFontResult(fontResult);
                return;
            default:
                FontFetchResult reply = (FontFetchResult) result;
                Object lock = FontFetchQueue.lock;
                ArrayList callbacks = null;
                synchronized (lock) {
                    SimpleArrayMap pendingCallbacks = FontFetchQueue.pendingCallbacks;
                    callbacks = (ArrayList) pendingCallbacks.get((String) this.payload);
                    // With no list for the key, nothing is called. A second result for the
                    // same key is therefore dropped.
                    if (callbacks == null) {
                        return;
                    }
                    // The list is removed under the lock, so it is delivered only once.
                    // Its callbacks run after the lock is released.
                    pendingCallbacks.remove((String) this.payload);
                }
                for (int i = 0; i < callbacks.size(); i++) {
                    ((ResultListener) callbacks.get(i)).onResult(reply);
                }
                return;
        }
    }
}

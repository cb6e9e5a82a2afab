package startup;

import android.os.Handler;
import android.os.Looper;

/**
 * Creates handlers for a looper; on API 28 and later the handler posts asynchronous messages.
 */
public final class HandlerFactory {
    private HandlerFactory() {
    }

    public static Handler create(Looper looper) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            return Handler.createAsync(looper);
        }
        return new Handler(looper);
    }
}

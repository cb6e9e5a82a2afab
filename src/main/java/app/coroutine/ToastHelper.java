package app.coroutine;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import valmeMex.valmeMex.AppSheetApplication;

/**
 * Shows short messages to the user as a toast, from any thread. The duration is Toast's
 * LENGTH_SHORT (0) or LENGTH_LONG (1).
 */
public final class ToastHelper {
    private ToastHelper() {
    }

    public static void show(final String message, final int duration) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AppSheetApplication.instance, message, duration).show();
            }
        });
    }

    public static void showToast(String message, int duration) {
        show(message, duration);
    }

    public static void log(String message, int duration) {
        show(message, duration);
    }
}

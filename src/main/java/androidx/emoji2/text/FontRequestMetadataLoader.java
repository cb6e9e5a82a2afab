package androidx.emoji2.text;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.provider.FontRequest;

import app.fontdata.FontResult;
import app.dispatch.SwitchRunnable;
import app.fonts.FontHelper;
import app.support.LoadCallback;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Loads emoji metadata from a downloadable font: the font request is asked of the provider
 * through fontHelper; lock guards executor (the executor loading runs on) and callback (told
 * about the result, null when nobody waits).
 */
public class FontRequestMetadataLoader implements MetadataLoader {
    public final Context context;
    public final FontRequest fontRequest;
    public final FontHelper fontHelper;
    public final Object lock = new Object();
    public Executor executor;
    public LoadCallback callback;

    public FontRequestMetadataLoader(Context context, FontRequest fontRequest, FontHelper fontHelper) {
        this.context = context;
        this.fontRequest = fontRequest;
        this.fontHelper = fontHelper;
    }

    /**
     * Ends a load: the callback is dropped and a thread pool of its own is shut down.
     */
    public void cleanUp() {
        synchronized (lock) {
            callback = null;
            if (executor instanceof ThreadPoolExecutor) {
                ((ThreadPoolExecutor) executor).shutdown();
            }
            executor = null;
        }
    }

    /**
     * Fetches the font from the provider; a missing provider is thrown as RuntimeException.
     */
    public FontResult fetchFont() {
        try {
            return fontHelper.fetch(context, fontRequest);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("provider not found", e);
        }
    }

    /**
     * Starts loading on executor (a single-thread pool of its own when none was set); callback is told
     * the result.
     */
    @Override
    public void load(LoadCallback callback) {
        synchronized (lock) {
            this.callback = callback;
            if (executor == null) {
                executor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>());
            }
            executor.execute(new SwitchRunnable(21, this));
        }
    }
}

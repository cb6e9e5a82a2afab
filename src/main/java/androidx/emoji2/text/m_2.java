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
 * Loads emoji metadata from a downloadable font: a is the context, b the font request, c the
 * helper that asks the provider, d the lock for f (the executor loading runs on) and h (the
 * callback told about the result, null when nobody waits).
 */
public class m_2 implements g_2 {
    public final Context a;
    public final FontRequest b;
    public final FontHelper c;
    public final Object d = new Object();
    public Executor f;
    public LoadCallback h;

    public m_2(Context a, FontRequest b, FontHelper c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    /**
     * Ends a load: the callback is dropped and a thread pool of its own is shut down.
     */
    public void b() {
        synchronized (d) {
            h = null;
            if (f instanceof ThreadPoolExecutor) {
                ((ThreadPoolExecutor) f).shutdown();
            }
            f = null;
        }
    }

    /**
     * Fetches the font from the provider; a missing provider is thrown as RuntimeException.
     */
    public FontResult c() {
        try {
            return c.fetch(a, b);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("provider not found", e);
        }
    }

    /**
     * Starts loading on f (a single-thread pool of its own when none was set); callback is told
     * the result.
     */
    @Override
    public void a(LoadCallback callback) {
        synchronized (d) {
            h = callback;
            if (f == null) {
                f = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>());
            }
            f.execute(new SwitchRunnable(21, this));
        }
    }
}

package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's observable value holder (live data): observers registered with a lifecycle owner
 * receive the current value and each change while the owner is at least started, and are
 * removed when the owner is destroyed. j(value) sets the value on the main thread; i(value) posts
 * it from any thread, and only the last posted value before the main thread runs is delivered.
 */
public class y_2 {
    /** Marks "no value" for the current and the pending value. */
    public static final Object k = new Object();
    /** Guards f. */
    public final Object a = new Object();
    /** The value posted by i() and not yet set, or k. */
    public volatile Object f = k;
    private volatile Object value = k;
    private int version;
    private final Map<B_2, ObserverEntry> observers = new LinkedHashMap<>();
    private final Runnable postValue = () -> {
        Object posted;
        synchronized (a) {
            posted = f;
            f = k;
        }
        j(posted);
    };

    /** Returns the current value, or null when none was set. */
    public Object d() {
        Object current = value;
        return current != k ? current : null;
    }

    /** Sets the value and tells the active observers; call on the main thread. */
    public void j(Object newValue) {
        version++;
        value = newValue;
        for (ObserverEntry entry : observers.values().toArray(new ObserverEntry[0])) {
            entry.notifyIfActive();
        }
    }

    /** Posts the value to the main thread, where it is set. */
    public void i(Object newValue) {
        boolean postTask;
        synchronized (a) {
            postTask = f == k;
            f = newValue;
        }
        if (postTask) {
            new Handler(Looper.getMainLooper()).post(postValue);
        }
    }

    /** Observes this value for as long as owner is not destroyed. */
    public void e(LifecycleOwner owner, B_2 observer) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED || observers.containsKey(observer)) {
            return;
        }
        ObserverEntry entry = new ObserverEntry(owner, observer);
        observers.put(observer, entry);
        owner.getLifecycle().addObserver(entry);
    }

    private final class ObserverEntry implements LifecycleEventObserver {
        final LifecycleOwner owner;
        final B_2 observer;
        int lastVersion = -1;

        ObserverEntry(LifecycleOwner owner, B_2 observer) {
            this.owner = owner;
            this.observer = observer;
        }

        void notifyIfActive() {
            if (value == k || lastVersion >= version
                    || !owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                return;
            }
            lastVersion = version;
            observer.u(value);
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (source.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                observers.remove(observer);
                source.getLifecycle().removeObserver(this);
                return;
            }
            notifyIfActive();
        }
    }
}

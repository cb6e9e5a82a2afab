package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's observable value holder (live data): observers registered with a lifecycle owner
 * receive the current value and each change while the owner is at least started, and are
 * removed when the owner is destroyed. setValue(value) sets the value on the main thread;
 * postValue(value) posts it from any thread, and only the last posted value before the main
 * thread runs is delivered.
 */
public class ObservableValue {
    /** Marks "no value" for the current and the pending value. */
    public static final Object NOT_SET = new Object();
    /** Guards pendingValue. */
    public final Object dataLock = new Object();
    /** The value posted by postValue() and not yet set, or NOT_SET. */
    public volatile Object pendingValue = NOT_SET;
    private volatile Object value = NOT_SET;
    private int version;
    private final Map<ValueObserver, ObserverEntry> observers = new LinkedHashMap<>();
    private final Runnable postValueTask = () -> {
        Object posted;
        synchronized (dataLock) {
            posted = pendingValue;
            pendingValue = NOT_SET;
        }
        setValue(posted);
    };

    /** Returns the current value, or null when none was set. */
    public Object getValue() {
        Object current = value;
        return current != NOT_SET ? current : null;
    }

    /** Sets the value and tells the active observers; call on the main thread. */
    public void setValue(Object newValue) {
        version++;
        value = newValue;
        for (ObserverEntry entry : observers.values().toArray(new ObserverEntry[0])) {
            entry.notifyIfActive();
        }
    }

    /** Posts the value to the main thread, where it is set. */
    public void postValue(Object newValue) {
        boolean postTask;
        synchronized (dataLock) {
            postTask = pendingValue == NOT_SET;
            pendingValue = newValue;
        }
        if (postTask) {
            new Handler(Looper.getMainLooper()).post(postValueTask);
        }
    }

    /** Observes this value for as long as owner is not destroyed. */
    public void observe(LifecycleOwner owner, ValueObserver observer) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED || observers.containsKey(observer)) {
            return;
        }
        ObserverEntry entry = new ObserverEntry(owner, observer);
        observers.put(observer, entry);
        owner.getLifecycle().addObserver(entry);
    }

    private final class ObserverEntry implements LifecycleEventObserver {
        final LifecycleOwner owner;
        final ValueObserver observer;
        int lastVersion = -1;

        ObserverEntry(LifecycleOwner owner, ValueObserver observer) {
            this.owner = owner;
            this.observer = observer;
        }

        void notifyIfActive() {
            if (value == NOT_SET || lastVersion >= version
                    || !owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                return;
            }
            lastVersion = version;
            observer.onValueChanged(value);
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

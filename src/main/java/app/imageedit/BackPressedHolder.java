package app.imageedit;

import androidx.fragment.app.C_2;

import java.util.concurrent.CopyOnWriteArrayList;

public final class BackPressedHolder {
    public boolean enabled;
    public androidx.activity.i_2 callback;
    /**
     * A CopyOnWriteArrayList can be iterated while callbacks are added or removed.
     */
    public final CopyOnWriteArrayList callbacks;
    public Object owner;
    public int priority;

    /**
     * Starts enabled, with the caller's priority and owner.
     */
    public BackPressedHolder(e.f activityResultHost, int i) {
        this(true);
        this.priority = i;
        this.owner = activityResultHost;
    }

    public BackPressedHolder(boolean enabled) {
        this.enabled = enabled;
        this.callbacks = new CopyOnWriteArrayList();
    }

    /**
     * Starts disabled, with a fixed priority of 5.
     */
    public BackPressedHolder(C_2 fragmentHost) {
        this(false);
        this.priority = 5;
        this.owner = fragmentHost;
    }
}

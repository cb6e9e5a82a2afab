package app.internal;

/** Undoes what a cancelled waiter left behind (for example its parked slot). */
public interface Cleanup {
    void cleanup();
}

package androidx.fragment.app;

import android.util.Log;

import java.util.ArrayList;

/**
 * The app's fragment manager: fragment operations are queued and run together by
 * execPendingActions().
 */
public class AppFragmentManager {
    public final ArrayList<Runnable> pendingActions = new ArrayList<>();
    public boolean stateSaved;

    /**
     * True when fragment logging at this Log level is on for the "FragmentManager" tag.
     */
    public static boolean isLoggingEnabled(int level) {
        return Log.isLoggable("FragmentManager", level);
    }

    /**
     * Runs the queued operations oldest first, also those queued while running. After the
     * state is saved this throws unless allowStateLoss is set. Returns true if any ran.
     */
    public boolean execPendingActions(boolean allowStateLoss) {
        if (stateSaved && !allowStateLoss) {
            throw new IllegalStateException("Can not perform this action after onSaveInstanceState");
        }
        boolean ran = false;
        while (true) {
            Runnable action;
            synchronized (pendingActions) {
                if (pendingActions.isEmpty()) {
                    return ran;
                }
                action = pendingActions.remove(0);
            }
            action.run();
            ran = true;
        }
    }
}

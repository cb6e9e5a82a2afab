package app.scan;

import android.view.View;

import java.util.Collections;
import java.util.List;

import valmeMex.valmeMex.activities.MainActivity;

/**
 * Task that hides or shows the splash view, or requests the
 * RECORD_AUDIO permission, on behalf of the main activity.
 *
 * The mode selects the operation:
 * 0 = hide splash view,
 * 1 = show splash view,
 * otherwise = request RECORD_AUDIO permission.
 */
public final class VisibilityAndPermissionTask implements Runnable {
    public final int mode;
    public final MainActivity activity;

    /**
     * Constructs a new VisibilityAndPermissionTask for the given MainActivity.
     *
     * @param activity the MainActivity instance to run this action on
     * @param mode     the operation mode (0 = hide splash, 1 = show splash, otherwise = request permission)
     */
    public VisibilityAndPermissionTask(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity activity = this.activity;
        switch (mode)
        {
            case 0: {
                // INVISIBLE keeps the splash view's layout space, unlike GONE.
                activity.splashView.setVisibility(View.INVISIBLE);
                break;
            }
            case 1: {
                activity.splashView.setVisibility(View.VISIBLE);
                break;
            }
            default: {
                // Every mode other than 0 and 1 lands here. 300 is the request code, and this task
                // goes to the handler.
                List<String> permissions = Collections.singletonList("android.permission.RECORD_AUDIO");
                PermissionResultHandler handler = new PermissionResultHandler(0, this);
                activity.requestPermissionsIfNeeded(permissions, 300, handler, null);
                break;
            }
        }
    }
}

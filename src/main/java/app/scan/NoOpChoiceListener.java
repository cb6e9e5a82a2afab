package app.scan;

import handlers.PermissionCallback;

import valmeMex.valmeMex.activities.MainActivity;

/**
 * No-op implementation of the choice callback.
 */
public final class NoOpChoiceListener implements PermissionCallback {

    public NoOpChoiceListener() {
        // no-op
    }

    /**
     * Ignores the result, whatever its value.
     */
    @Override
    public void onResult(int result) {
        int i_o = MainActivity.DEFAULT_INT;
    }

}

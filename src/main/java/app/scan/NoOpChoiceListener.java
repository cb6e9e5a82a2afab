package app.scan;

import handlers.PermissionCallback;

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
    }

}

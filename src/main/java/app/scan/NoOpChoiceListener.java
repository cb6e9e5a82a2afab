package app.scan;

import app.callback.ChoiceCallback;

import valmeMex.valmeMex.activities.MainActivity;

/**
 * No-op implementation of the choice callback.
 */
public final class NoOpChoiceListener implements ChoiceCallback {

    public NoOpChoiceListener() {
        // no-op
    }

    /**
     * Ignores the result, whatever its value.
     */
    @Override
    public void onChoice(int result) {
        int i_o = MainActivity.DEFAULT_INT;
    }

}

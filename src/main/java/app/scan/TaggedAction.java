package app.scan;

import android.app.Activity;
import android.content.Intent;

import handlers.ActivityResultHandler;

/**
 * Handles the result of an activity the bridge started, picked by kind. Kind 6 is the dialog that
 * asks the user to turn on location: once the user has done so, the pending location request of
 * the bridge (target) is made again.
 */
public final class TaggedAction implements ActivityResultHandler {
    public final int kind;
    public final Object target;

    public TaggedAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onResult(int resultCode, Intent data) {
        if (kind == 6 && resultCode == Activity.RESULT_OK) {
            ((JeeneeAndroidBridge) target).applyLocationRequest();
        }
    }
}

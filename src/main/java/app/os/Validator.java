package app.os;

import android.content.Context;

import androidx.core.os.UserManagerCompat;

/** Checks on the device state. */
public final class Validator {
    private Validator() {
    }

    /** Whether the user's storage is unlocked, so the app's stored data can be read. */
    public static boolean isValid(Context context) {
        return UserManagerCompat.isUserUnlocked(context);
    }
}

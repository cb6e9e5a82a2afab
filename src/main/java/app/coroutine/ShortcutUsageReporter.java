package app.coroutine;

import android.content.Context;
import android.content.pm.ShortcutManager;
import android.os.Build;

import session.SessionInfo;

/**
 * Tells the launcher that the app with this id was opened, so a home-screen shortcut made for it
 * (the shortcut id is the app id) ranks higher among its suggestions.
 */
public final class ShortcutUsageReporter {
    private ShortcutUsageReporter() {
    }

    public static void reportOpened(Context context, SessionInfo app) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
            if (shortcutManager != null) {
                shortcutManager.reportShortcutUsed(app.appId);
            }
        }
    }
}

package helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings (scanner mode, camera direction, ink colour, first launch) in the default
 * shared preferences. {@link #instance} is created when the application starts. Reads written as
 * {@code .prefs} or {@code .sharedPreferences} are this {@link #preferences} field.
 */
public final class AppPreferences {
    public static AppPreferences instance;

    public final SharedPreferences preferences;

    public AppPreferences(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }
}

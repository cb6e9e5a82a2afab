package valmeMex.valmeMex;

import android.app.Application;

import helpers.AppPreferences;

/**
 * The application: the app's parts read it as {@link #instance} where they need a Context outside
 * an activity.
 */
public class AppSheetApplication extends Application {
    public static AppSheetApplication instance;

    /** The files folder's path, filled on first use by the offline file cache. */
    public static String filesDirPath;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppPreferences.instance = new AppPreferences(this);
    }
}

package app.store;

import android.content.SharedPreferences;

/** Camera settings kept across runs (preferences "com.scandit.datacapture.camera_store"). */
public final class CameraStore {
    public SharedPreferences sharedPreferences;
}

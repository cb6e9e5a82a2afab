package app.platform;

/**
 * The Android SDK level the process runs on, or null when it is not on Android.
 */
public final class SdkInfo {
    /** Build.VERSION.SDK_INT, read reflectively; null when the class or field is absent. */
    public static final Integer sdkInt = readSdkInt();

    private SdkInfo() {
    }

    private static Integer readSdkInt() {
        try {
            Object value = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
            return value instanceof Integer ? (Integer) value : null;
        } catch (Throwable unused) {
            return null;
        }
    }
}

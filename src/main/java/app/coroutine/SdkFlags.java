package app.coroutine;

/**
 * Switches of the capture SDK's setup. When enabled, the device id is read (or made and stored)
 * when the capture context class loads.
 */
public final class SdkFlags {
    public static boolean enabled = true;

    private SdkFlags() {
    }
}

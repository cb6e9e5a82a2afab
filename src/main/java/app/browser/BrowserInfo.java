package app.browser;

/**
 * An installed web browser: its package and whether it is the default one.
 */
public final class BrowserInfo {
    public final String packageName;
    public final boolean isDefault;

    public BrowserInfo(String packageName, boolean isDefault) {
        this.packageName = packageName;
        this.isDefault = isDefault;
    }
}

/*
 * Singleton settings variant with its own fixed tag that always reports itself unsupported; the
 * rest is inherited from SettingsVariant.
 */
package app.settings.variants;

import app.settings.SettingsVariant;

public final class SettingsVariantB extends SettingsVariant {
    public static final SettingsVariantB INSTANCE = new SettingsVariantB();
    public static final String tag;

    static {
        tag = "ct47";
    }

    @Override
    public final boolean isSupported() {
        return false;
    }

    @Override
    public final String getTag() {
        return tag;
    }
}

/*
 * Singleton settings variant with a fixed tag that always reports itself unsupported; everything
 * else comes from SettingsVariant.
 */
package app.settings.variants;

import app.settings.SettingsVariant;

public final class SettingsVariantA extends SettingsVariant {
    public static final SettingsVariantA INSTANCE = new SettingsVariantA();
    public static final String tag;

    static {
        tag = "ck65";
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

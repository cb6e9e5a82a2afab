/*
 * Keeps the adapter's target as Preferences; a target of another type fails the cast.
 */
package app.coroutine;

import app.dispatch.SwitchAdapter;

public final class SettingsHolder {
    public final Preferences settings;

    public SettingsHolder(SwitchAdapter adapter) {
        this.settings = (Preferences) adapter.target;
    }
}

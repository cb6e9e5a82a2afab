package app.coroutine;

/**
 * Settings values that a SettingsHolder keeps.
 */
public class Preferences {
}

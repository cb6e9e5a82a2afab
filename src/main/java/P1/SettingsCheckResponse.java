package P1;

/**
 * The answer of a successful location settings check: the device's location settings allow the
 * requested updates.
 */
public final class SettingsCheckResponse {
}

package Q2;

/**
 * Provides the crash-reporting settings in effect.
 */
public interface SettingsProvider {
}

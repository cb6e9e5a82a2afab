package u1;

/**
 * Turns a completed location settings check into its answer.
 */
public final class SettingsResponseConverter {
    public final P1.SettingsCheckResponse response;

    public SettingsResponseConverter(P1.SettingsCheckResponse response) {
        this.response = response;
    }

    public P1.SettingsCheckResponse convert() {
        return this.response;
    }
}

package app.startup;

/**
 * Process-wide registry created once, when the first web activity starts (under the class lock).
 */
public final class StartupRegistry {
    public static StartupRegistry instance;

    public final int kind;

    public StartupRegistry(int kind) {
        this.kind = kind;
    }
}

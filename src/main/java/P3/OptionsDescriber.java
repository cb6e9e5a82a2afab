package P3;

/**
 * Describes scanner options for event logs.
 */
public final class OptionsDescriber {
    private OptionsDescriber() {
    }

    public static String describe(Object options) {
        return String.valueOf(options);
    }
}

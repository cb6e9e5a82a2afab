package P3;

/**
 * Describes scanner options for event logs.
 */
public final class a_2 {
    private a_2() {
    }

    public static String a(Object options) {
        return String.valueOf(options);
    }
}

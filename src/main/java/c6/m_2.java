package c6;

/**
 * String helpers.
 */
public final class m_2 {
    private m_2() {
    }

    /** Whether a and b are equal, ignoring case; two nulls are equal. */
    public static boolean e(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }
}

package enums;

/**
 * Int-coded enum values that count from 1: a value's ordinal is the value less one, and two values
 * match when they are equal. The image editor keeps its tool mode and its touch phases this way.
 */
public final class EnumOrdinals {
    private EnumOrdinals() {
    }

    /** The zero-based ordinal of an int-coded enum value (1 gives 0). */
    public static int ordinal(int value) {
        return value - 1;
    }

    /** Whether the int-coded value is the given constant. */
    public static boolean matches(int value, int constant) {
        return value == constant;
    }
}

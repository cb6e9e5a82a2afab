package D5;

/**
 * Holds the crash reporter (C) that app settings are handed to.
 */
public final class p_2 {
    public final Object C;

    public p_2(Object controller) {
        this.C = controller;
    }
}

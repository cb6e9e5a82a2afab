package L1;

/**
 * Progression helpers.
 */
public final class Progressions {
    private Progressions() {
    }

    /**
     * The last element of the progression from start to end (inclusive) with a positive step: 0, 5
     * and 2 give 4.
     */
    public static int lastElement(int start, int end, int step) {
        if (start >= end) {
            return end;
        }
        return end - Math.floorMod(end - start, step);
    }
}

package app.range;

import android.util.Range;

/** Picks a supported frame-rate range for a wanted rate. */
public final class RangeFinder {
    /** The range with the highest upper bound not above the rate (fixed ranges first); or null. */
    public Range findFloor(Range[] ranges, float rate) {
        Range best = null;
        for (Range range : ranges) {
            float upper = ((Number) range.getUpper()).floatValue();
            if (upper <= rate && (best == null || upper > ((Number) best.getUpper()).floatValue()
                    || (upper == ((Number) best.getUpper()).floatValue()
                    && ((Number) range.getLower()).floatValue()
                    > ((Number) best.getLower()).floatValue()))) {
                best = range;
            }
        }
        return best;
    }

    /** The range with the lowest upper bound not below the rate (fixed ranges first); or null. */
    public Range findCeil(Range[] ranges, float rate) {
        Range best = null;
        for (Range range : ranges) {
            float upper = ((Number) range.getUpper()).floatValue();
            if (upper >= rate && (best == null || upper < ((Number) best.getUpper()).floatValue()
                    || (upper == ((Number) best.getUpper()).floatValue()
                    && ((Number) range.getLower()).floatValue()
                    > ((Number) best.getLower()).floatValue()))) {
                best = range;
            }
        }
        return best;
    }
}

/*
 * Stand-in for a class of the Scandit data-capture SDK's camera module (com.scandit.datacapture,
 * not available here): the key that camera sources are kept under, one per camera position; its
 * static closestRange and highestRange pick a fallback frame-rate range when none fits the
 * wanted rate.
 */
package com.scandit.datacapture.core.internal.module.source;

import android.util.Range;

public final class CameraSourceKey {
    public final String name;

    public CameraSourceKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    /** The range whose upper bound is nearest the rate; null for no ranges. */
    public static Range closestRange(Range[] ranges, float rate) {
        Range best = null;
        float bestDistance = Float.MAX_VALUE;
        for (Range range : ranges) {
            float distance = Math.abs(((Number) range.getUpper()).floatValue() - rate);
            if (distance < bestDistance) {
                best = range;
                bestDistance = distance;
            }
        }
        return best;
    }

    /** The range with the highest upper bound (the wider one on a tie); null for no ranges. */
    public static Range highestRange(Range[] ranges, float rate) {
        Range best = null;
        for (Range range : ranges) {
            if (best == null) {
                best = range;
                continue;
            }
            float upper = ((Number) range.getUpper()).floatValue();
            float bestUpper = ((Number) best.getUpper()).floatValue();
            if (upper > bestUpper || (upper == bestUpper
                    && ((Number) range.getLower()).floatValue() < ((Number) best.getLower()).floatValue())) {
                best = range;
            }
        }
        return best;
    }
}

package app.camera;

/**
 * Immutable snapshot of zoom values. Nothing here checks that zoomRatio lies between minZoomRatio
 * and maxZoomRatio.
 */
public final class ZoomState {

    public final float zoomRatio;

    public final float maxZoomRatio;

    public final float minZoomRatio;

    public final float linearZoom;

    public ZoomState(
            float zoomRatio,
            float maxZoomRatio,
            float minZoomRatio,
            float linearZoom
    ) {
        this.zoomRatio = zoomRatio;
        this.maxZoomRatio = maxZoomRatio;
        this.minZoomRatio = minZoomRatio;
        this.linearZoom = linearZoom;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ZoomState) {
            ZoomState that = (ZoomState) o;
            // Floats are compared by their bits, not with ==. This makes NaN equal to NaN and 0.0f
            // unequal to -0.0f, which keeps equals consistent with hashCode.
            return Float.floatToIntBits(this.zoomRatio) == Float
                    .floatToIntBits(that.zoomRatio)
                    && Float.floatToIntBits(this.maxZoomRatio) == Float
                    .floatToIntBits(that.maxZoomRatio)
                    && Float.floatToIntBits(this.minZoomRatio) == Float
                    .floatToIntBits(that.minZoomRatio)
                    && Float.floatToIntBits(this.linearZoom) == Float
                    .floatToIntBits(that.linearZoom);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the same four fields that equals compares, in the same order, using bit patterns
        // for the same reason.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= Float.floatToIntBits(zoomRatio);
        h$ *= 1000003;
        h$ ^= Float.floatToIntBits(maxZoomRatio);
        h$ *= 1000003;
        h$ ^= Float.floatToIntBits(minZoomRatio);
        h$ *= 1000003;
        h$ ^= Float.floatToIntBits(linearZoom);
        return h$;
    }

    @Override
    public final String toString() {
        return "ImmutableZoomState{"
                + "zoomRatio=" + zoomRatio
                + ", maxZoomRatio=" + maxZoomRatio
                + ", minZoomRatio=" + minZoomRatio
                + ", linearZoom=" + linearZoom
                + "}";
    }
}

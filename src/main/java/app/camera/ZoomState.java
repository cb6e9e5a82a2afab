/*
 * Immutable snapshot of a zoom ratio, its allowed maximum and minimum, and a linear zoom value.
 * Equality and hashing compare the raw bits of all four floats, so the two always agree.
 */
package app.camera;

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
            // Comparing float bits instead of using == makes NaN equal to NaN and keeps 0.0 and
            // -0.0 apart, the same rules Float.equals uses.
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
        // Uses the same multiply-by-1000003 and XOR fold as equality, over the bits of each float
        // in field order, so equal states always hash alike.
        int hash = 1;
        hash *= 1000003;
        hash ^= Float.floatToIntBits(zoomRatio);
        hash *= 1000003;
        hash ^= Float.floatToIntBits(maxZoomRatio);
        hash *= 1000003;
        hash ^= Float.floatToIntBits(minZoomRatio);
        hash *= 1000003;
        hash ^= Float.floatToIntBits(linearZoom);
        return hash;
    }

    @Override
    public final String toString() {
        // The printed prefix is ImmutableZoomState rather than the class name, which matters to
        // anything matching log text.
        return "ImmutableZoomState{"
                + "zoomRatio=" + zoomRatio
                + ", maxZoomRatio=" + maxZoomRatio
                + ", minZoomRatio=" + minZoomRatio
                + ", linearZoom=" + linearZoom
                + "}";
    }
}

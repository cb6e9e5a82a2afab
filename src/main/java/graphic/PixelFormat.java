/*
 * Names two pixel layouts: ARGB, which has alpha and colour channels, and YUV, which has luma and
 * chroma channels.
 */
package graphic;

public enum PixelFormat {
    ARGB,
    YUV;
}

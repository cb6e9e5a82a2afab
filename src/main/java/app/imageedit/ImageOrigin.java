/*
 * Source of the edited image, stored in ImageEditMetrics.imageOrigin.
 */
package app.imageedit;

public enum ImageOrigin {
    CAMERA,
    NATIVE_STORAGE,
    URL,
    BLANK
}

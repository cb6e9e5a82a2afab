package app.vision;

/**
 * Which scanner model runs: the thin one loaded from the device's module, or the thick one bundled
 * with the app.
 */
public enum ModelType {
    TYPE_THIN,
    TYPE_THICK
}

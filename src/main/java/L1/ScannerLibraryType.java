package L1;

/**
 * Which scanner library variant produced an event: the bundled (thick) or the downloaded (thin) one.
 */
public enum ScannerLibraryType {
    TYPE_THICK,
    TYPE_THIN
}

package L1;

/**
 * Which scanner library variant produced an event: the bundled (thick) or the downloaded (thin) one.
 */
public enum H5_2 {
    TYPE_THICK,
    TYPE_THIN
}

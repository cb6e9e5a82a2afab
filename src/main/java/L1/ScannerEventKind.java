package L1;

/**
 * The kinds of scanner events that are logged.
 */
public enum ScannerEventKind {
    UNKNOWN_EVENT,
    ON_DEVICE_BARCODE_CLOSE,
    AGGREGATED_ON_DEVICE_BARCODE_DETECTION
}

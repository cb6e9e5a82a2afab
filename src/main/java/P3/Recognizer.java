package P3;

/**
 * The recognizer behind a barcode scanner; b() releases it.
 */
public interface Recognizer {
    void release();
}

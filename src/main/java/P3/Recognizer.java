package P3;

/**
 * The recognizer behind a barcode scanner; release() releases it.
 */
public interface Recognizer {
    void release();
}

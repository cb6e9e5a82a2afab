package app.processing;

/**
 * A stage that processes frames; release() frees what it holds.
 */
public interface Processor {
    void release();
}

package app.pipeline;

/**
 * Owns the processors of a pipeline (an app.processing.ProcessorMap, or null when there are none).
 */
public final class ProcessorOwner {
    public Object processors;
}

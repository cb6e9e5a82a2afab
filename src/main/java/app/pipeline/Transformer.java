package app.pipeline;

/**
 * Transforms one value; may return null.
 */
public interface Transformer {
    Object transform(Object input);
}

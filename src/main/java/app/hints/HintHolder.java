package app.hints;

/**
 * Something that shows scanner hints; the hint operations run against it.
 */
public interface HintHolder {
}

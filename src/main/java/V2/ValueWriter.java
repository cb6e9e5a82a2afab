package V2;

/**
 * A writer that a single-value context hands its value to (proto, field map or JSON).
 */
public interface ValueWriter {
}

package provision;

/**
 * Told once when a value has been provided.
 */
public interface ProvideListener {
    void onProvided(ValueHolder outcome);
}

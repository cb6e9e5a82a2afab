package k1;

/** The registry of backends that events are sent to. */
public interface BackendRegistry {
}

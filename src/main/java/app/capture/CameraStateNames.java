package app.capture;

/**
 * The states a camera controller goes through. A state's index is its position in State.
 */
public final class CameraStateNames {
    private CameraStateNames() {
    }

    public enum State {
        INITIALIZED,
        CLOSING,
        PENDING_OPEN,
        OPENING,
        RELEASING,
        OPENED,
        REOPENING,
        CONFIGURED,
        RELEASED
    }

    public static String toName(State state) {
        return state.name();
    }

    public static int toIndex(State state) {
        return state.ordinal();
    }
}

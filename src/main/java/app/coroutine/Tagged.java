package app.coroutine;

/**
 * The owner type of the fields that the chain and leaf encoders register.
 */
public final class Tagged {
    private Tagged() {
    }
}

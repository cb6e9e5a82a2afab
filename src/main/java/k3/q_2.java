package k3;

import java.io.IOException;

/**
 * A failed request to a bound service.
 */
public final class q_2 extends IOException {
    public q_2(String message, Throwable cause) {
        super(message, cause);
    }
}

package k3;

import java.io.IOException;

/**
 * A failed request to a bound service.
 */
public final class ServiceRequestException extends IOException {
    public ServiceRequestException(String message, Throwable cause) {
        super(message, cause);
    }
}

package r1;

/**
 * The outcome of connecting to a service: B is the status code, 0 for success.
 */
public final class ConnectionResult {
    public final int B;

    public ConnectionResult(int statusCode) {
        this.B = statusCode;
    }

    @Override
    public String toString() {
        return "ConnectionResult{statusCode=" + B + "}";
    }
}

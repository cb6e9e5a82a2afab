package r1;

/**
 * The outcome of connecting to a service: B is the status code, 0 for success.
 */
public final class a_2 {
    public final int B;

    public a_2(int statusCode) {
        this.B = statusCode;
    }

    @Override
    public String toString() {
        return "ConnectionResult{statusCode=" + B + "}";
    }
}

package r6;

/**
 * The raw response of an HTTP call: its status code (D) and message (C).
 */
public final class RawResponse {
    public final int D;
    public final String C;

    public RawResponse(int code, String message) {
        this.D = code;
        this.C = message;
    }

    /** Whether the status code is 2xx. */
    public boolean a() {
        return D >= 200 && D < 300;
    }
}

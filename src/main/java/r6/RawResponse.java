package r6;

/**
 * The raw response of an HTTP call: its status code and message.
 */
public final class RawResponse {
    public final int code;
    public final String message;

    public RawResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** Whether the status code is 2xx. */
    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }
}

package O6;

/**
 * The response of one HTTP call: raw is the raw response, body the converted body.
 */
public final class HttpResponse {
    public final r6.RawResponse raw;
    public final Object body;

    public HttpResponse(r6.RawResponse raw, Object body) {
        this.raw = raw;
        this.body = body;
    }
}

package O6;

/**
 * The response of one HTTP call: a is the raw response, b the converted body.
 */
public final class HttpResponse {
    public final r6.RawResponse a;
    public final Object b;

    public HttpResponse(r6.RawResponse raw, Object body) {
        this.a = raw;
        this.b = body;
    }
}

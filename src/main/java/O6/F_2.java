package O6;

/**
 * The response of one HTTP call: a is the raw response, b the converted body.
 */
public final class F_2 {
    public final r6.A_2 a;
    public final Object b;

    public F_2(r6.A_2 raw, Object body) {
        this.a = raw;
        this.b = body;
    }
}

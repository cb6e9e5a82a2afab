package A;

/** Holds a connected client: B. */
public final class d_2 {
    public final Object B;

    public d_2(Object client) {
        this.B = client;
    }
}

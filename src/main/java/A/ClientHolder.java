package A;

/** Holds a connected client: B. */
public final class ClientHolder {
    public final Object B;

    public ClientHolder(Object client) {
        this.B = client;
    }
}

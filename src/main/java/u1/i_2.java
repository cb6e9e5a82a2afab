package u1;

/**
 * Turns a completed location settings check into its answer.
 */
public final class i_2 {
    public final P1.e_2 response;

    public i_2(P1.e_2 response) {
        this.response = response;
    }

    public P1.e_2 convert() {
        return this.response;
    }
}

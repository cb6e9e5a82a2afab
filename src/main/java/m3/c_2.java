package m3;

/**
 * The owner of a scanner's event logging; A_3 is the scanner whose events are logged.
 */
public final class c_2 {
    public final P3.e_2 A_3;

    public c_2(P3.e_2 scanner) {
        this.A_3 = scanner;
    }
}

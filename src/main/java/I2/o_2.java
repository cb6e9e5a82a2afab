package I2;

/**
 * The crash reporter of the app: e holds its background worker, m sends saved reports and q
 * records the decision about unsent ones.
 */
public final class o_2 {
    public final J2.d_2 e;
    public final n_2 m = new n_2();
    public final p_2 q = new p_2();
    public boolean settingsReceived;

    public o_2(J2.d_2 executors) {
        this.e = executors;
    }

    /** Records that the settings arrived. */
    public static void a(o_2 controller) {
        controller.settingsReceived = true;
    }
}

package J1;

import android.os.Binder;

import E2.b_2;

/**
 * The binder a location listener is registered with; e is the transaction code of a location
 * result.
 */
public final class e_2 extends Binder {
    public static final int e = 1;
    public final b_2 holder;

    public e_2(b_2 holder) {
        this.holder = holder;
    }
}

package e5;

import C0.b_2;

/**
 * A cutout state whose flag is a stored property: j lists the properties by index (0 is the
 * flag), c holds the flag's value.
 */
public final class f implements c_2 {
    public static final a6.e_2[] j = {() -> "isPowerSavingAuto"};
    public final b_2 c;

    public f(Boolean flag) {
        this.c = new b_2(flag);
    }
}

package A5;

import G5.i_2;

/** Shared layout values: i is the root's size limits, which set no limit. */
public final class b_2 {
    public static final i_2 i = new i_2();

    private b_2() {
    }
}

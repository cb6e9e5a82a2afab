package c2;

import android.content.res.ColorStateList;

/** Tint state: the tint list and the drawable state it is resolved for. */
public class TintState {
    public ColorStateList tintList;
    public int[] drawableState;
}

package c2;

import android.content.res.ColorStateList;

/** Tint state: the tint list W and the drawable state d0 it is resolved for. */
public class TintState {
    public ColorStateList tintList;
    public int[] drawableState;
}

package Y0;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * A drawable that keeps a list of tint entries (c2.TintEntry); AnimatorEndListener (id 3) tints it from
 * them when its animation starts and ends.
 */
public abstract class AnimatedTintDrawable extends Drawable {
    public final ArrayList tintEntries = new ArrayList();
}

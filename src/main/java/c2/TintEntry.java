package c2;

/** One tint entry of a Y0.AnimatedTintDrawable drawable: the tint state it follows. */
public class TintEntry {
    public TintState state;
}

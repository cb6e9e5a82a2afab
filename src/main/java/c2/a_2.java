package c2;

/** One tint entry of a Y0.f drawable: the tint state it follows. */
public class a_2 {
    public c_2 b;
}

package androidx.lifecycle;

/**
 * A y_2 value that its owner sets.
 */
public class A_2 extends y_2 {
}

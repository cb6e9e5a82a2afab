package B;

/** Provides the work scheduler of the event transport. */
public interface k_2 extends F5.a_2 {
}

package app.recycler;

/**
 * Type of the item animator a list runs its pending animations with.
 */
public interface ItemAnimatorBase {
}

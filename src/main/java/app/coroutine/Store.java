package app.coroutine;

/**
 * A store of a ServiceBundle (primary or secondary); a ValueKey wraps one.
 */
public class Store {
}

package app.coroutine;

/**
 * The registry part of a ServiceBundle.
 */
public class Registry {
}

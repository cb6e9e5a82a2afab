package app.coroutine;

/**
 * The options part of a ServiceBundle.
 */
public class Settings {
}

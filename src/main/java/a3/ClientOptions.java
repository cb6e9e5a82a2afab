package a3;

/**
 * Options of a service client; the location client takes none.
 */
public final class ClientOptions {
}

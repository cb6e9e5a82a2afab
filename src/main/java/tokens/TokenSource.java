package tokens;

/**
 * Fetches a token; blocks until it is available.
 */
public interface TokenSource {
    Object fetch() throws Exception;
}

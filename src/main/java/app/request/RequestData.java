package app.request;

/**
 * The data of a request handed to a transformer.
 */
public interface RequestData {
}

package r6;

/**
 * A content type: parameters holds its parameters as name and value pairs.
 */
public final class MediaType {
    public final String mediaType;
    public final String[] parameters;

    public MediaType(String mediaType, String[] parameterNamesAndValues) {
        this.mediaType = mediaType;
        this.parameters = parameterNamesAndValues;
    }
}

package r6;

/**
 * A content type: c holds its parameters as name and value pairs.
 */
public final class r_2 {
    public final String mediaType;
    public final String[] c;

    public r_2(String mediaType, String[] parameterNamesAndValues) {
        this.mediaType = mediaType;
        this.c = parameterNamesAndValues;
    }
}

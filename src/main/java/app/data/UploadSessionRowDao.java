package app.data;

/**
 * Data access for upload session rows; converters turns column values to and from text.
 */
public final class UploadSessionRowDao {
    public final Object converters;

    public UploadSessionRowDao(Object converters) {
        this.converters = converters;
    }
}

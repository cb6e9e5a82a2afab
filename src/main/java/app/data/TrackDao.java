package app.data;

/**
 * Data access for track rows; converters turns column values to and from text.
 */
public final class TrackDao {
    public final Object converters;

    public TrackDao(Object converters) {
        this.converters = converters;
    }
}

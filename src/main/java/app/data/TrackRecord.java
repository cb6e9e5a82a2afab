package app.data;

/**
 * One stored track row, bound to columns 1 to 9 in field order.
 */
public final class TrackRecord {
    public String id;
    public long timestamp;
    public String title;
    public String description;
    public String category;
    public String status;
    public String note;
    public boolean synced;
    public Object payload;
}

package model;

/**
 * The location update request the page asked for, kept until the location permission is granted.
 * Intervals are in milliseconds; priority is a LocationRequest priority (100, 102, 104 or 105).
 */
public class PendingOperation {
    public long intervalMillis;
    public long fastestIntervalMillis;
    public int priority;
}

/*
 * One normalized audio level together with the millisecond time it was sampled.
 */
package app.speech;

public final class RmsSample {
    public float level;
    public long timestamp;
}

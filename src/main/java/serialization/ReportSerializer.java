package serialization;

/**
 * Serializer of rollout reports; the JSON is written by encoding.JsonEncoding.ENCODER.
 */
public final class ReportSerializer {
    public static final ReportSerializer INSTANCE = new ReportSerializer();

    private ReportSerializer() {
    }
}

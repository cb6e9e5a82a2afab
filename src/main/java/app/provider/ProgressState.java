/*
 * Named progress fractions for a task's stages, from 0.1 to 0.8. FINALIZING and COMPLETE share
 * 0.8, and PENDING (0.2) is declared last but sits below LOADING.
 */
package app.provider;

public final class ProgressState extends ProgressBase {
    public static final ProgressState INITIAL = new ProgressState(0.1f);
    public static final ProgressState LOADING = new ProgressState(0.6f);
    public static final ProgressState PROCESSING = new ProgressState(0.7f);
    public static final ProgressState FINALIZING = new ProgressState(0.8f);
    public static final ProgressState COMPLETE = new ProgressState(0.8f);
    public static final ProgressState PENDING = new ProgressState(0.2f);

    public ProgressState(float fraction) {
        super(fraction);
    }
}

/*
 * Progress value holding one fraction that is fixed at construction.
 */
package app.provider;

public abstract class ProgressBase implements ProgressValue {
    public final float fraction;

    public ProgressBase(float fraction) {
        this.fraction = fraction;
    }
}

/*
 * Progress value singleton that carries no fraction, unlike ProgressBase.
 */
package app.provider;

public final class NoProgress implements ProgressValue {
    public static final NoProgress INSTANCE = new NoProgress();
}

package app.overlay;

/**
 * Names an overlay that an OverlayHolder draws.
 */
public interface OverlayKey {
}

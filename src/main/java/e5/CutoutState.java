package e5;

/** The state of a display cutout setting. */
public interface CutoutState {
}

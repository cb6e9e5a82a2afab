package X0;

/** A receiver that AnimatorEndListener (id 1) notifies once when its animation ends. */
public interface AnimationEndReceiver {
    void onAnimationEnd();
}

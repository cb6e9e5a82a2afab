package r2;

import android.animation.Animator;

/**
 * A text field's end-icon part with its animator; AnimatorEndListener (default id) calls refreshIconState()
 * then starts the animator, and ImageEditAction (id 4) calls u().
 */
public abstract class EndIconDelegate {
    public Animator animator;

    public abstract void refreshIconState();

    public abstract void u();
}

package app.imageedit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.res.ColorStateList;

import androidx.appcompat.widget.ActionBarOverlayLayout;
import androidx.core.graphics.drawable.DrawableCompat;

import java.util.ArrayList;

import valmeMex.valmeMex.ImageEdit.ImageEditActivity;

/**
 * id selects both the behaviour and the target type; a target of the wrong type makes the cast
 * throw.
 */
public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final int id;
    public final Object target;

    public AnimatorEndListener(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        switch (this.id) {
            case 4:
                ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout) this.target;
                // Its animator fields are package-private in the library, which resets them itself.
                return;
            default:
                super.onAnimationCancel(animator);
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.id) {
            case 0:
                super.onAnimationEnd(animator);
                ((ImageEditActivity) this.target).textEditor.setText(null);
                return;
            case 1:
                ((X0.AnimationEndReceiver) this.target).onAnimationEnd();
                // The listener removes itself after the first end, so onAnimationEnd() runs once per
                // registration.
                animator.removeListener(this);
                return;
            case 2:
                // The behaviour's animator field is private in the library, which clears it itself.
                return;
            case 3:
                Y0.AnimatedTintDrawable tintAwareDrawable = (Y0.AnimatedTintDrawable) this.target;
                // Loops over a snapshot of tintEntries, so changes to it during the loop do not affect
                // the iteration.
                ArrayList entries = new ArrayList(tintAwareDrawable.tintEntries);
                int size = entries.size();
                for (int i = 0; i < size; i++) {
                    ColorStateList colorStateList = ((c2.TintEntry) entries.get(i)).state.tintList;
                    if (colorStateList != null) {
                        DrawableCompat.setTintList(tintAwareDrawable, colorStateList);
                    }
                }
                return;
            case 4:
                ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout) this.target;
                // Its animator fields are package-private in the library, which resets them itself.
                return;
            default:
                // Any id above 4 calls refreshIconState() before starting the animator.
                r2.EndIconDelegate passwordField = (r2.EndIconDelegate) this.target;
                passwordField.refreshIconState();
                passwordField.animator.start();
                return;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (this.id) {
            case 3:
                Y0.AnimatedTintDrawable tintAwareDrawable = (Y0.AnimatedTintDrawable) this.target;
                ArrayList entries = new ArrayList(tintAwareDrawable.tintEntries);
                int size = entries.size();
                for (int i = 0; i < size; i++) {
                    c2.TintState tintState = ((c2.TintEntry) entries.get(i)).state;
                    ColorStateList colorStateList = tintState.tintList;
                    if (colorStateList != null) {
                        // On start, each entry's tint is resolved for its state, falling back to
                        // the list's default color. On end, the whole list is applied instead.
                        DrawableCompat.setTint(tintAwareDrawable, colorStateList.getColorForState(tintState.drawableState, colorStateList.getDefaultColor()));
                    }
                }
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }
}

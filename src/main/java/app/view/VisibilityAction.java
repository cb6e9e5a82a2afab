/*
 * One-argument handler bound to a button and a flag. When it is handled, it shows the bound button
 * or sets it to GONE, which removes it from layout, and returns Unit.
 */
package app.view;

import android.view.View;

import app.callback.ResultHandler;

import app.util.Checks;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class VisibilityAction extends Lambda implements ResultHandler {
    public VisibilityAction(PressableImageButton button, boolean visible) {
        super(1);
        this.target = button;
        this.visible = visible;
    }

    @Override
    public final Object handle(Object input) {
        // The argument is only checked for null and cast; the view that gets changed is the bound
        // target.
        Checks.checkNotNull((PressableImageButton) input, "it");
        int visibility = this.visible ? View.VISIBLE : View.GONE;
        target.setVisibility(visibility);
        return Unit.INSTANCE;
    }

    public final PressableImageButton target;
    public final boolean visible;
}

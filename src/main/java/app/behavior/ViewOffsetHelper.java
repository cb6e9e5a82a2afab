/*
 * Holds a view and two numbers and, as an insets callback, adds the system-bar top inset to the
 * view's height and to its top padding. layoutTop serves as the base height and layoutLeft as the
 * base top padding.
 */
package app.behavior;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

import viewsupport.InsetsState;
import viewsupport.InsetsCallback;

public final class ViewOffsetHelper implements InsetsCallback {
    public final View view;
    public int layoutTop;
    public int layoutLeft;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    @Override
    public InsetsState onApplyInsets(View view, InsetsState windowInsets) {
        int topInset = windowInsets.impl.getInsets(WindowInsetsCompat.Type.systemBars()).top;
        View target = this.view;
        int baseHeight = this.layoutTop;
        // A negative base height leaves the view's height untouched
        if (baseHeight >= 0) {
            // Example: a base of 56 with a 24 px top inset sets the height to 80.
            target.getLayoutParams().height = baseHeight + topInset;
            target.setLayoutParams(target.getLayoutParams());
        }
        // Top padding becomes layoutLeft plus the inset, while the left, right and bottom padding
        // stay as they were.
        target.setPadding(target.getPaddingLeft(), this.layoutLeft + topInset, target.getPaddingRight(), target.getPaddingBottom());
        // The insets are returned unchanged, so they are not consumed.
        return windowInsets;
    }

    public ViewOffsetHelper(View view, int layoutTop, int layoutLeft) {
        this.view = view;
        this.layoutTop = layoutTop;
        this.layoutLeft = layoutLeft;
    }
}

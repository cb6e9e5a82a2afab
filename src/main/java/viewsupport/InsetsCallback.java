package viewsupport;

import android.view.View;

/**
 * Receives the window insets a view is given and returns the insets left for its children.
 */
public interface InsetsCallback {
    InsetsState onApplyInsets(View view, InsetsState insets);
}

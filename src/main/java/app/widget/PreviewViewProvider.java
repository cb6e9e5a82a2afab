package app.widget;

import android.view.View;

/** Gives the view to place over a camera preview. */
public interface PreviewViewProvider {
    View getView();
}

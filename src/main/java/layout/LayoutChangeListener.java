package layout;

import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import valmeMex.valmeMex.ImageEdit.ImageEditActivity;

/**
 * Layout listener of the image editor's root layout. Kind 1 (the only kind) records, after each
 * layout, the window areas of the visible controls in TouchState.pointerList, so that a gesture
 * starting on a control is not taken as an edit.
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final ImageEditActivity activity;
    public final int kind;

    public LayoutChangeListener(ImageEditActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        ViewGroup root = (ViewGroup) view;
        ArrayList<RectF> areas = new ArrayList<>();
        int[] location = new int[2];
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            // The image view is the drawing surface; every other visible child is a control.
            if (child == activity.imageEditView || child.getVisibility() != View.VISIBLE
                    || child.getWidth() == 0 || child.getHeight() == 0) {
                continue;
            }
            child.getLocationInWindow(location);
            areas.add(new RectF(location[0], location[1],
                    location[0] + child.getWidth(), location[1] + child.getHeight()));
        }
        activity.touchGestureState.pointerList = areas;
    }
}

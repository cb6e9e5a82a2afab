package valmeMex.valmeMex.ImageEdit;

import app.imageedit.ImageEditInsetsListener;
import app.imageedit.InkColorListener;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * ConstraintLayout of InkColorSelectionButtons used to choose the ink color.
 */
public class InkColorButtonBar extends ConstraintLayout {
    public InkColorListener colorListener;

    public InkColorButtonBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getSelectedColorIndex() {
        for (int i = 0; i < getChildCount(); i++) {
            // Every child must be an InkColorSelectionButton, or this cast throws.
            InkColorSelectionButton button = (InkColorSelectionButton) getChildAt(i);
            if (button.isSelected()) return i;
        }
        // With nothing selected this returns 0, the same as when the first button is selected.
        return 0;
    }

    /**
     * This is called when the user has clicked on one of the color selection
     * buttons.  Apply the color to our drawing engine.
     * @param color user-selected color
     */
    public final void applyColor(int color) {
        if (colorListener != null) {
            // The listener must be an ImageEditInsetsListener, or this cast throws.
            ImageEditActivity activity = ((ImageEditInsetsListener) colorListener).activity;
            activity.imageEditView.setPaintColor(color);
            activity.textEditor.setTextColor(color);
        }
        // Runs even without a listener, and leaves every button unselected.
        for (int i = 0; i < getChildCount(); i++) {
            InkColorSelectionButton button = (InkColorSelectionButton) getChildAt(i);
            button.setIsSelected(false);
        }
    }

    /**
     * Specify where to send user color-selection information.
     * @param listener next stop for InkColor information.
     */
    public void setOnColorChangeListener(InkColorListener listener) {
        colorListener = listener;
    }
}

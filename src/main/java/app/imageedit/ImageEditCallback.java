/*
 * Moves the editor's root layout in step with a window insets animation rather than letting it
 * jump. It stores two bottom positions of the bottom_line guideline on the activity and offsets
 * rootLayout by their difference. DISPATCH_MODE_STOP keeps the animation callbacks from being
 * passed on to child views.
 */
package app.imageedit;

import java.util.Iterator;
import java.util.List;

import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

import valmeMex.valmeMex.R;
import valmeMex.valmeMex.ImageEdit.ImageEditActivity;

/**
 * Slides rootLayout along with an inset animation. onPrepare records the start bottom of
 * bottom_line, onStart the end bottom, onProgress interpolates between them, onEnd resets all.
 */
public final class ImageEditCallback extends WindowInsetsAnimationCompat.Callback {
    public final ImageEditActivity activity;

    public ImageEditCallback(ImageEditActivity imageEditActivity) {
        super(DISPATCH_MODE_STOP);
        this.activity = imageEditActivity;
    }

    @Override
    public final void onPrepare(WindowInsetsAnimationCompat animation) {
        ImageEditActivity imageEditActivity = this.activity;
        // onPrepare runs before the layout changes, so savedWidth holds the old bottom; onStart
        // runs after it, so savedHeight holds the new one.
        imageEditActivity.savedWidth = imageEditActivity.findViewById(R.id.bottom_line).getBottom();
    }

    @Override
    public final WindowInsetsCompat onProgress(WindowInsetsCompat insetsApplied, List runningAnimations) {
        ImageEditActivity imageEditActivity;
        Iterator it = runningAnimations.iterator();
        // With several matching animations, each pass overwrites the translation, so the last one
        // in the list wins.
        while (true) {
            boolean hasNext = it.hasNext();
            imageEditActivity = this.activity;
            if (!hasNext) {
                break;
            }
            WindowInsetsAnimationCompat animation = (WindowInsetsAnimationCompat) it.next();
            // Only animations whose type mask has bit 8 set move the layout.
            if ((animation.getTypeMask() & 8) != 0) {
                // Example: an old bottom of 1800 and a new one of 1000 give 800 × (1 − fraction),
                // which is 800 at the start, 400 halfway and 0 at the end, so the layout slides
                // from where it was to where it now sits.
                imageEditActivity.rootLayout.setTranslationY((imageEditActivity.savedWidth - imageEditActivity.savedHeight) * (1.0f - animation.getInterpolatedFraction()));
            }
        }
        return insetsApplied;
    }

    @Override
    public final WindowInsetsAnimationCompat.BoundsCompat onStart(WindowInsetsAnimationCompat animation, WindowInsetsAnimationCompat.BoundsCompat bounds) {
        ImageEditActivity imageEditActivity = this.activity;
        imageEditActivity.savedHeight = imageEditActivity.findViewById(R.id.bottom_line).getBottom();
        return bounds;
    }

    @Override
    public final void onEnd(WindowInsetsAnimationCompat animation) {
        ImageEditActivity imageEditActivity = this.activity;
        // Clears the offset and marks both saved bottoms with -1 until the next animation records
        // them again.
        imageEditActivity.rootLayout.setTranslationY(0.0f);
        imageEditActivity.savedWidth = -1;
        imageEditActivity.savedHeight = -1;
    }
}

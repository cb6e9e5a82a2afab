package app.imageedit;

import java.util.Iterator;
import java.util.List;

import l0.e0_2;
import l0.r0_2;

import valmeMex.valmeMex.R;
import valmeMex.valmeMex.ImageEdit.ImageEditActivity;

/**
 * Slides rootLayout along with an inset animation. h records the start bottom of bottom_line, j
 * records the end bottom, i interpolates between them, and g resets everything.
 */
public final class ImageEditCallback extends C0.b_2 {
    public final ImageEditActivity activity;

    public ImageEditCallback(ImageEditActivity imageEditActivity) {
        super(4, false);
        this.activity = imageEditActivity;
    }

    @Override
    public final void h() {
        ImageEditActivity imageEditActivity = this.activity;
        imageEditActivity.savedWidth = imageEditActivity.findViewById(R.id.bottom_line).getBottom();
    }

    @Override
    public final r0_2 i(r0_2 insetsApplied, List list) {
        ImageEditActivity imageEditActivity;
        Iterator it = list.iterator();
        while (true) {
            boolean hasNext = it.hasNext();
            imageEditActivity = this.activity;
            if (!hasNext) {
                break;
            }
            e0_2 animation = (e0_2) it.next();
            // Only animations whose c() value has bit 8 set move the layout.
            if ((animation.a.c() & 8) != 0) {
                // Translation is (start − end) × (1 − fraction), so it reaches 0 at the end of the
                // animation. For start 1800, end 1200 and fraction 0.25, it is 600 × 0.75 = 450.
                imageEditActivity.rootLayout.setTranslationY((imageEditActivity.savedWidth - imageEditActivity.savedHeight) * (1.0f - animation.a.b()));
            }
        }
        return insetsApplied;
    }

    @Override
    public final k1.i_2 j(k1.i_2 bounds) {
        ImageEditActivity imageEditActivity = this.activity;
        imageEditActivity.savedHeight = imageEditActivity.findViewById(R.id.bottom_line).getBottom();
        return bounds;
    }

    @Override
    public final void g() {
        ImageEditActivity imageEditActivity = this.activity;
        imageEditActivity.rootLayout.setTranslationY(0.0f);
        // -1 marks that no position is recorded.
        imageEditActivity.savedWidth = -1;
        imageEditActivity.savedHeight = -1;
    }
}

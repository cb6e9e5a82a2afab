package app.imageedit;

import android.view.View;

import androidx.constraintlayout.widget.Guideline;

import l0.p0_2;
import l0.r0_2;

import valmeMex.valmeMex.R;
import valmeMex.valmeMex.ImageEdit.ImageEditActivity;

public final class ImageEditInsetsListener implements InkColorListener, l0.q_2 {
    public final ImageEditActivity activity;

    public ImageEditInsetsListener(ImageEditActivity imageEditActivity) {
        this.activity = imageEditActivity;
    }

    // Positions the layout guidelines from the window insets.
    @Override
    public r0_2 j(View view, r0_2 insetsApplied) {
        int i = ImageEditActivity.DEFAULT_FLAG;
        ImageEditActivity imageEditActivity = this.activity;
        p0_2 insetsImpl = insetsApplied.a;
        d0.c_2 barInsets = insetsImpl.f(135);
        ((Guideline) imageEditActivity.findViewById(R.id.top_line)).setGuidelineBegin(barInsets.b);
        ((Guideline) imageEditActivity.findViewById(R.id.statusBarLine)).setGuidelineBegin(barInsets.a);
        ((Guideline) imageEditActivity.findViewById(R.id.topLine)).setGuidelineEnd(barInsets.c);
        // The bottom guideline follows allInsets.d, which is read with a different mask from the
        // one used for the top guidelines.
        d0.c_2 allInsets = insetsImpl.f(15);
        ((Guideline) imageEditActivity.findViewById(R.id.bottom_line)).setGuidelineEnd(allInsets.d);
        // When o(8) holds, bottomLine gets an end offset larger than the root layout's height,
        // which places it outside the layout.
        if (insetsImpl.o(8)) {
            ((Guideline) imageEditActivity.findViewById(R.id.bottomLine)).setGuidelineEnd(imageEditActivity.rootLayout.getHeight() + allInsets.d);
        }
        return r0_2.b;
    }
}

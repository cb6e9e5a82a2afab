package app.imageedit;

import android.view.View;

import androidx.constraintlayout.widget.Guideline;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import valmeMex.valmeMex.R;
import valmeMex.valmeMex.ImageEdit.ImageEditActivity;

public final class ImageEditInsetsListener implements InkColorListener, OnApplyWindowInsetsListener {
    public final ImageEditActivity activity;

    public ImageEditInsetsListener(ImageEditActivity imageEditActivity) {
        this.activity = imageEditActivity;
    }

    // Positions the layout guidelines from the window insets.
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insetsApplied) {
        ImageEditActivity imageEditActivity = this.activity;
        Insets barInsets = insetsApplied.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        ((Guideline) imageEditActivity.findViewById(R.id.top_line)).setGuidelineBegin(barInsets.top);
        ((Guideline) imageEditActivity.findViewById(R.id.statusBarLine)).setGuidelineBegin(barInsets.left);
        ((Guideline) imageEditActivity.findViewById(R.id.topLine)).setGuidelineEnd(barInsets.right);
        // The bottom guideline follows allInsets.bottom, which is read with a different mask from the
        // one used for the top guidelines.
        Insets allInsets = insetsApplied.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.ime());
        ((Guideline) imageEditActivity.findViewById(R.id.bottom_line)).setGuidelineEnd(allInsets.bottom);
        // When the IME is visible, bottomLine gets an end offset larger than the root layout's height,
        // which places it outside the layout.
        if (insetsApplied.isVisible(WindowInsetsCompat.Type.ime())) {
            ((Guideline) imageEditActivity.findViewById(R.id.bottomLine)).setGuidelineEnd(imageEditActivity.rootLayout.getHeight() + allInsets.bottom);
        }
        return WindowInsetsCompat.CONSUMED;
    }
}

package widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view that shows scanning in progress.
 */
public class ScanView extends FrameLayout {
    public ScanView(Context context) {
        super(context);
    }
}

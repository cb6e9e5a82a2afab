package imageviews;

import android.content.Context;
import android.widget.ImageView;

import app.coroutine.DimenUtils;
import app.lazy.LazyValue;

/** An image view for a bitmap shown with rounded corners of CORNER_RADIUS pixels (8 dp). */
public final class BitmapImageView extends ImageView {
    public static final LazyValue CORNER_RADIUS = new LazyValue(() -> DimenUtils.dpToPx(8.0f));

    public BitmapImageView(Context context) {
        super(context);
    }
}

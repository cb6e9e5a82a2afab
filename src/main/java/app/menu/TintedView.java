package app.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A view with a tinted drawable that follows the view's drawable state.
 */
public class TintedView extends View {
    public Drawable tintDrawable;

    public TintedView(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        Drawable drawable = tintDrawable;
        if (drawable != null && drawable.isStateful()) {
            drawable.setState(getDrawableState());
        }
    }
}

package androidx.appcompat.widget;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.view.MenuHostHelper;

/**
 * Reads the menu callbacks that ActionMenuView and Toolbar keep in package fields, for the app's
 * menu callback code outside this package.
 */
public final class MenuCallbackAccess {
    private MenuCallbackAccess() {
    }

    /** The callback the view forwards menu events to, or null. */
    public static MenuBuilder.Callback menuBuilderCallback(ActionMenuView view) {
        return view.mMenuBuilderCallback;
    }

    /** The listener told of item clicks in the view, or null. */
    public static ActionMenuView.OnMenuItemClickListener menuItemClickListener(ActionMenuView view) {
        return view.mOnMenuItemClickListener;
    }

    /** The toolbar's action menu view, or null before it has one. */
    public static ActionMenuView menuView(Toolbar toolbar) {
        return toolbar.mMenuView;
    }

    /** Holds the menu providers added to the toolbar. */
    public static MenuHostHelper menuHostHelper(Toolbar toolbar) {
        return toolbar.mMenuHostHelper;
    }
}

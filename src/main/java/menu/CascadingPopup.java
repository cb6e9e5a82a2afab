package menu;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup that opens submenus beside their parent menu. shownMenus lists the open levels from the
 * top one down; handler runs the delayed submenu steps that hovering starts.
 */
public final class CascadingPopup {
    public final Handler handler;
    public final List<MenuLevel> shownMenus = new ArrayList<>();

    public CascadingPopup(Handler handler) {
        this.handler = handler;
    }
}

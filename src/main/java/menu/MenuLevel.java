package menu;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * One menu shown by a CascadingPopup: the top menu or an open submenu.
 */
public final class MenuLevel {
    public final MenuBuilder menu;

    public MenuLevel(MenuBuilder menu) {
        this.menu = menu;
    }
}

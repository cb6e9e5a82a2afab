package app.recycler;

import android.view.View;

/**
 * One list item as the item animator sees it: the view it animates.
 */
public class ViewHolderInfo {
    public final View itemView;

    public ViewHolderInfo(View itemView) {
        this.itemView = itemView;
    }
}

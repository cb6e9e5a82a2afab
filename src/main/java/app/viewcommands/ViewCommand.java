package app.viewcommands;

import android.view.View;

/**
 * An action performed on a view; perform reports whether it was handled.
 */
public interface ViewCommand {
    boolean perform(View view);
}

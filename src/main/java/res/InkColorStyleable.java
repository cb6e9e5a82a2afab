package res;

import valmeMex.valmeMex.R;

/** The styleable of InkColorSelectionButton; index 0 is its ink colour (attr inkColor). */
public final class InkColorStyleable {
    private InkColorStyleable() {
    }

    public static final int[] attrs = R.styleable.InkColorSelectionButton;
}

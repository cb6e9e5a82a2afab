package app.imageedit;

/**
 * Receiver of the ink colour picked in the InkColorButtonBar. The bar hands the colour to the
 * listener's activity (see InkColorButtonBar.applyColor); ImageEditInsetsListener is the one
 * implementation.
 */
public interface InkColorListener {
}

/*
 * Touch bookkeeping for the editor: pointer count, pinch pointer pair, last touch point and zoom
 * flag. pointerList stays null until assigned.
 */
package app.imageedit;

import java.util.ArrayList;

import valmeMex.valmeMex.ImageEdit.ImageEditActivity;

public final class TouchState {
    public final ImageEditActivity activity;
    public ArrayList pointerList;
    public int pointers = 0;
    public PointerPair pointerPair = null;
    public float touchX = 0.0f;
    public float touchY = 0.0f;
    public boolean zooming = false;

    public TouchState(ImageEditActivity imageEditActivity) {
        this.activity = imageEditActivity;
    }
}

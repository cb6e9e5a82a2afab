/*
 * Holds the editor's shapes in a ViewModel; undo removes the last entry.
 */
package app.imageedit;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

public class ImageEditViewModel extends ViewModel {
    public final ArrayList<ShapeElement> items = new ArrayList<>();
}

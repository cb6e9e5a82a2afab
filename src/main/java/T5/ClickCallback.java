package T5;

/** The click callback of a PressableImageButton; ImageEditAction (id 1) calls b() on a tap. */
public interface ClickCallback {
    void onClick();
}

package T5;

/** The click callback of a PressableImageButton; ImageEditAction (id 1) calls onClick() on a tap. */
public interface ClickCallback {
    void onClick();
}

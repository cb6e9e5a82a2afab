package G5;

/** The size limits a layout root gives its content (this form sets no limit). */
public final class SizeConstraints {
}

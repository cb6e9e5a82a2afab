package viewsupport;

import androidx.fragment.app.ObjectHolder;

/**
 * Content a ContentBuilder has built; content holds the platform ContentInfo.
 */
public final class ContentPayload {
    public final ObjectHolder content;

    public ContentPayload(ObjectHolder content) {
        this.content = content;
    }
}

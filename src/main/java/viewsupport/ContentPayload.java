package viewsupport;

import androidx.fragment.app.d_2;

/**
 * Content a ContentBuilder has built; content holds the platform ContentInfo.
 */
public final class ContentPayload {
    public final d_2 content;

    public ContentPayload(d_2 content) {
        this.content = content;
    }
}

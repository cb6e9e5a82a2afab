package viewsupport;

import android.net.Uri;
import android.os.Bundle;

/**
 * Builds the content handed to a view by paste, drag and drop or the keyboard.
 */
public interface ContentBuilder {
    ContentPayload build();

    void setFlags(int flags);

    void setExtras(Bundle extras);

    void setLinkUri(Uri uri);
}

package t3;

import android.content.Context;

/**
 * A network request to the storage service; setContext sets the context and language it is sent with.
 */
public final class StorageNetworkRequest {
    public Context context;
    public String languageTag;

    public void setContext(Context context, String languageTag) {
        this.context = context;
        this.languageTag = languageTag;
    }
}

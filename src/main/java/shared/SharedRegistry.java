package shared;

import java.util.ArrayList;

/**
 * The app-wide list of callbacks registered by capture contexts for when the app's activity
 * stops. Callers synchronize on the registry while they change the list.
 */
public final class SharedRegistry {
    public final ArrayList entries = new ArrayList();
}

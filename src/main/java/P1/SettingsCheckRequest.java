/*
 * Holds the inputs of one location settings check in final fields, set once by the constructor and
 * stored by reference as given.
 */
package P1;

import java.util.List;

/**
 * A location settings check for the given location requests.
 */
public final class SettingsCheckRequest {
    public final List requests;
    public final boolean alwaysShow;
    public final boolean needBle;
    public final Object configuration;

    /**
     * No argument is checked, so null requests or a null configuration are kept as they are.
     */
    public SettingsCheckRequest(List requests, boolean alwaysShow, boolean needBle, Object configuration) {
        this.requests = requests;
        this.alwaysShow = alwaysShow;
        this.needBle = needBle;
        this.configuration = configuration;
    }
}

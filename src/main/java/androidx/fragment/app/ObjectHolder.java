package androidx.fragment.app;

import android.app.Service;
import android.content.Context;
import android.view.ContentInfo;

import app.push.NotificationConfig;
import app.push.NotificationDisplay;
import app.scan.TaggedHolder;

import com.google.firebase.messaging.RemoteMessage;

/**
 * Holds an object (held) with an optional companion: a camera capture session with the handler
 * its callbacks run on (companion, null for the session's own thread), or a platform ContentInfo.
 * Built on the push service, it shows the service's notification messages
 * (handledWithoutNotification hands data messages on and tells which to skip, showNotification
 * shows one).
 */
public final class ObjectHolder {
    public final Object held;
    public final Object companion;

    public ObjectHolder(Object held, Object companion) {
        this.held = held;
        this.companion = companion;
    }

    public ObjectHolder(ContentInfo contentInfo) {
        this(contentInfo, null);
    }

    public ObjectHolder(Service service) {
        this(service, null);
    }

    /** Holds just a kind number (held), e.g. 6 for a camera frame source. */
    public ObjectHolder(int kind) {
        this(Integer.valueOf(kind), null);
    }

    /**
     * Whether the message is handled without a notification: a data message (one without a
     * notification part) goes to the page's data-notification queue; a notification that asks for
     * no UI is dropped.
     */
    public static boolean handledWithoutNotification(RemoteMessage message) {
        if (!TaggedHolder.hasSilentFlag(message.toIntent().getExtras())) {
            NotificationDisplay.queueData(message);
            return true;
        }
        return NotificationDisplay.wantsNoUi(message);
    }

    /** Shows the message as a notification, from the push service it holds. */
    public void showNotification(NotificationConfig config, RemoteMessage message) {
        NotificationDisplay.show((Context) held, config, message);
    }
}

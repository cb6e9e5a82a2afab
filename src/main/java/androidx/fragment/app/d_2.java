package androidx.fragment.app;

import android.app.Service;
import android.content.Context;
import android.view.ContentInfo;

import app.push.NotificationConfig;
import app.push.NotificationDisplay;
import app.scan.TaggedHolder;

import com.google.firebase.messaging.RemoteMessage;

/**
 * Holds an object (B) with an optional companion (C): a camera capture session with the handler its
 * callbacks run on (null for the session's own thread), or a platform ContentInfo. Built on the push
 * service, it shows the service's notification messages (t hands data messages on and tells
 * which to skip, p shows one).
 */
public final class d_2 {
    public final Object B;
    public final Object C;

    public d_2(Object B, Object C) {
        this.B = B;
        this.C = C;
    }

    public d_2(ContentInfo contentInfo) {
        this(contentInfo, null);
    }

    public d_2(Service service) {
        this(service, null);
    }

    /** Holds just a kind number (B), e.g. 6 for a camera frame source. */
    public d_2(int kind) {
        this(Integer.valueOf(kind), null);
    }

    /**
     * Whether the message is handled without a notification: a data message (one without a
     * notification part) goes to the page's data-notification queue; a notification that asks for
     * no UI is dropped.
     */
    public static boolean t(RemoteMessage message) {
        if (!TaggedHolder.hasSilentFlag(message.toIntent().getExtras())) {
            NotificationDisplay.queueData(message);
            return true;
        }
        return NotificationDisplay.wantsNoUi(message);
    }

    /** Shows the message as a notification, from the push service held in B. */
    public void p(NotificationConfig config, RemoteMessage message) {
        NotificationDisplay.show((Context) B, config, message);
    }
}

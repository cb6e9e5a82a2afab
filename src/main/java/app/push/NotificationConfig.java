package app.push;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import valmeMex.valmeMex.notifications.MyFirebaseMessagingService;

/**
 * How the app's push notifications look: the small icon, the accent colour and the channel. Each
 * comes from the messaging meta-data in the manifest when present; otherwise the app's icon, no
 * colour and the messaging fallback channel are used.
 */
public final class NotificationConfig {
    public static final String FALLBACK_CHANNEL_ID = "fcm_fallback_notification_channel";

    public final int smallIcon;
    public final Integer color;
    public final String channelId;

    public NotificationConfig(int smallIcon, Integer color, String channelId) {
        this.smallIcon = smallIcon;
        this.color = color;
        this.channelId = channelId;
    }

    public static NotificationConfig from(MyFirebaseMessagingService service) {
        Bundle metaData = null;
        ApplicationInfo appInfo = service.getApplicationInfo();
        try {
            metaData = service.getPackageManager()
                    .getApplicationInfo(service.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always found; without it the defaults below are used.
        }
        if (metaData == null) {
            metaData = Bundle.EMPTY;
        }
        int smallIcon = metaData.getInt("com.google.firebase.messaging.default_notification_icon", 0);
        if (smallIcon == 0) {
            smallIcon = appInfo.icon != 0 ? appInfo.icon : android.R.drawable.sym_def_app_icon;
        }
        Integer color = null;
        int colorRes = metaData.getInt("com.google.firebase.messaging.default_notification_color", 0);
        if (colorRes != 0) {
            color = ((Context) service).getColor(colorRes);
        }
        String channelId = metaData.getString("com.google.firebase.messaging.default_notification_channel_id");
        if (channelId == null) {
            channelId = FALLBACK_CHANNEL_ID;
        }
        return new NotificationConfig(smallIcon, color, channelId);
    }
}

package app.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.core.app.NotificationCompat;

import app.auth.DownloadQueueHolder;
import app.scan.TaggedHolder;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import valmeMex.valmeMex.activities.MainActivity;

/**
 * Shows a push message as a notification. Title and text come from the message's notification
 * part (localized keys included), else from its "title" and "body" data. A tap opens MainActivity
 * with the message's data as extras plus "isNotification", which MainActivity.handleIntent reads
 * (appGuid, name, ashost, hashState).
 */
public final class NotificationDisplay {

    /** A message that asks for no UI ("gcm.n.noui") is not shown. */
    public static boolean wantsNoUi(RemoteMessage message) {
        return new TaggedHolder(message.toIntent().getExtras()).getBoolean("gcm.n.noui");
    }

    /**
     * Hands a data message's data to the page's data-notification listener
     * (JeeneeAndroid.setDataNotificationListener), or queues it until the page sets one.
     */
    public static void queueData(RemoteMessage message) {
        DownloadQueueHolder.getInstance().add(message.getData());
    }

    public static void show(Context context, NotificationConfig config, RemoteMessage message) {
        Bundle extras = message.toIntent().getExtras();
        TaggedHolder params = new TaggedHolder(extras);
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        Map<String, String> data = message.getData();
        String title = params.getLocalizedString(resources, packageName, "gcm.n.title");
        if (title == null) {
            title = data.get("title");
        }
        String body = params.getLocalizedString(resources, packageName, "gcm.n.body");
        if (body == null) {
            body = data.get("body");
        }

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(config.channelId) == null) {
            manager.createNotificationChannel(new NotificationChannel(config.channelId, "Miscellaneous",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }

        Intent intent = new Intent(context, MainActivity.class);
        for (Map.Entry<String, String> entry : data.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        intent.putExtra("isNotification", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Each notification gets its own request code, so the extras of one never replace another's.
        int requestCode = (int) SystemClock.uptimeMillis();
        PendingIntent contentIntent = PendingIntent.getActivity(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, config.channelId)
                .setSmallIcon(config.smallIcon)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        if (config.color != null) {
            builder.setColor(config.color);
        }
        manager.notify("FCM-Notification:" + requestCode, 0, builder.build());
    }
}

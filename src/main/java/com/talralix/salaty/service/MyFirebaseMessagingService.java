/*
 * Turns incoming Firebase Cloud Messaging messages into one high-priority notification that opens
 * MainActivity. onMessageReceived merges the notification payload with the data payload, drops
 * messages whose body is blank, fills in a default title and click action, then calls
 * showNotification. showNotification builds a big-text notification whose tap carries the click
 * action to MainActivity as an extra, and posts it only when POST_NOTIFICATIONS is granted.
 * onNewToken only logs the new registration token.
 */
package com.talralix.salaty.service;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.talralix.salaty.R;
import com.talralix.salaty.ui.main.MainActivity;

import java.util.Map;


public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        String title = null;
        String body = null;
        String clickAction = null;

        // 🔹 Prefer notification payload
        if (remoteMessage.getNotification() != null) {
            title = remoteMessage.getNotification().getTitle();
            body = remoteMessage.getNotification().getBody();
            clickAction = remoteMessage.getNotification().getClickAction();
        }

        // 🔹 Override/complete from data payload
        if (!remoteMessage.getData().isEmpty()) {
            Map<String, String> data = remoteMessage.getData();

            // Data keys win over the notification payload: with a notification title "A" and a
            // data title "B", the title shown is "B".
            if (data.containsKey("title")) title = data.get("title");
            if (data.containsKey("body")) body = data.get("body");
            if (data.containsKey("click_action")) clickAction = data.get("click_action");
        }

        // 🔹 Skip empty messages
        if (body == null || body.trim().isEmpty()) return;

        // 🔹 Default values
        if (title == null || title.trim().isEmpty()) title = getString(R.string.app_name);
        // Past this point title and clickAction are never null or blank; "DEFAULT" is what
        // MainActivity receives when neither payload gave an action.
        if (clickAction == null || clickAction.trim().isEmpty()) clickAction = "DEFAULT";

        showNotification(title, body, clickAction);
    }

    private void showNotification(String title, String body, String clickAction) {
        // Intent qui lance MainActivity
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP brings an existing MainActivity to the front and removes activities above it
        // instead of stacking another copy.
        intent.putExtra("click_action", clickAction);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                : PendingIntent.FLAG_UPDATE_CURRENT;

        // The fixed request code 101 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so its
        // extra is refreshed to the latest message's click action.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 101, intent, flags);

        // On Android 8 and later the notification only appears if a channel with this resource id
        // has been created.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getString(R.string.firebase_notification_channel_id));
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentTitle(title);
        builder.setContentText(body);
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(body);
        builder.setStyle(style);
        builder.setCategory(NotificationCompat.CATEGORY_MESSAGE);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setAutoCancel(true);
        builder.setContentIntent(pendingIntent);

        NotificationManagerCompat compatNotifier = NotificationManagerCompat.from(this);

        // Without the permission the built notification is discarded with only a log line.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            Log.e("FCM", "❌ POST_NOTIFICATIONS permission not granted");
            return;
        }

        // Notification id 101 is constant, so each new message replaces the one already shown
        // rather than stacking.
        compatNotifier.notify(101, builder.build());

        Log.d("FCM", "✅ Notification posted — title: " + title + " | action: " + clickAction);
    }

    @Override
    public final void onNewToken(String token) {
        super.onNewToken(token);
        Log.d("FCM", "New token: " + token);
    }
}

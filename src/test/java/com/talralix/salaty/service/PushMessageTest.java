/*
 * Drives the push-message service under Robolectric. A RemoteMessage is built from a Bundle in the
 * shape FCM delivers and handed to a freshly created MyFirebaseMessagingService, and the
 * notification posted under id 101 is read back from the shadow NotificationManager. A separate
 * test feeds click_action extras straight to MainActivity through setup and then newIntent. The
 * last test polls the log for the failed token request. Each test sets the POST_NOTIFICATIONS
 * grant and the network state before the service or activity runs, because both decide what gets
 * posted or started.
 */
package com.talralix.salaty.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.talralix.salaty.Isolation;
import com.talralix.salaty.R;
import com.talralix.salaty.ui.common.NoInternetActivity;
import com.talralix.salaty.ui.donation;
import com.talralix.salaty.ui.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

/** Issue 10: a push message posts a notification whose tap opens the main screen with its click_action. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    @Rule
    public final Isolation isolation = new Isolation();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the real NotificationManager; receive reads posted notifications from it by id.
     */
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    /** A message as FCM hands it to the service: notification keys gcm.n.*, data keys as they are. */
    private static RemoteMessage message(boolean asNotification, String title, String body, String clickAction) {
        Bundle bundle = new Bundle();
        // With asNotification, every key goes under the gcm.n. prefix and the gcm.n.e flag is
        // added; otherwise the same keys are plain data keys, so one builder covers both delivery
        // shapes.
        String prefix = asNotification ? "gcm.n." : "";
        if (asNotification) bundle.putString("gcm.n.e", "1");
        // A null part is left out of the bundle entirely, so the service sees it as absent; the
        // defaults test relies on this.
        if (title != null) bundle.putString(prefix + "title", title);
        if (body != null) bundle.putString(prefix + "body", body);
        if (clickAction != null) bundle.putString(prefix + "click_action", clickAction);
        return new RemoteMessage(bundle);
    }

    private Notification receive(RemoteMessage message) {
        // A new service instance is created on each call, so no state carries over between
        // messages apart from what the notification manager already holds.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(message);
        // Null when nothing was posted under id 101, which is what the negative assertions check.
        return notifications.getNotification(101);
    }

    @Test
    public void messagePostsItsNotificationWithTheClickAction() {
        // The permission is granted before the loop; the other test shows that without it nothing
        // is posted.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        for (boolean asNotification : new boolean[]{true, false}) {
            // Both rounds use the same title, body and action, so the notification and data shapes
            // must yield identical notifications.
            Notification n = receive(message(asNotification, "إعلان", "صلاة الجمعة", "OPEN_MORE_SCREEN"));
            assertEquals(app.getString(R.string.firebase_notification_channel_id), n.getChannelId());
            assertEquals("إعلان", n.extras.getString(Notification.EXTRA_TITLE));
            assertEquals("صلاة الجمعة", n.extras.getString(Notification.EXTRA_TEXT));
            // getSavedIntent unwraps the Intent inside the PendingIntent that a tap would fire.
            Intent tap = shadowOf(n.contentIntent).getSavedIntent();
            assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
            assertEquals("OPEN_MORE_SCREEN", tap.getStringExtra("click_action"));
            // Clearing between rounds keeps the second getNotification(101) from returning the
            // first round's notification.
            app.getSystemService(NotificationManager.class).cancelAll();
        }
    }

    @Test
    public void emptyBodyOrNoPermissionPostsNothingAndMissingPartsTakeDefaults() {
        // The permission is not granted yet at this point, so even a complete data message posts
        // nothing.
        assertNull(receive(message(false, "t", "b", null)));
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // A body of a single space counts as empty: nothing is posted, even with the permission
        // and a notification payload.
        assertNull(receive(message(true, "t", " ", "OPEN_MORE_SCREEN")));
        // With no title and no click_action, the title falls back to app_name and the tap intent
        // carries "DEFAULT".
        Notification n = receive(message(false, null, "b", null));
        assertEquals(app.getString(R.string.app_name), n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("DEFAULT", shadowOf(n.contentIntent).getSavedIntent().getStringExtra("click_action"));
    }

    @Test
    public void mainScreenActsOnTheClickActions() {
        Intent tap = new Intent(app, MainActivity.class).putExtra("click_action", "OPEN_MORE_SCREEN");
        // setup runs create, start and resume with the tap intent; the idle then runs posted work
        // so the fragment transaction commits before the lookup.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, tap).setup();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity main = controller.get();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("athkarFragmentTag"));

        // Clears the recorded starts so that getNextStartedActivity returns the one caused by the
        // following newIntent.
        shadowOf(app).clearNextStartedActivities();
        // newIntent delivers the action to the running activity rather than creating a new one.
        controller.newIntent(new Intent(tap).putExtra("click_action", "OPEN_SUPPORT_SCREEN"));
        assertEquals(donation.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // A null active network makes the same OPEN_SUPPORT_SCREEN action lead to
        // NoInternetActivity instead of donation.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        controller.newIntent(new Intent(tap).putExtra("click_action", "OPEN_SUPPORT_SCREEN"));
        assertEquals(NoInternetActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The home action is checked through its stored effect: after idling, selected_tab in
        // nav_prefs must be "home".
        controller.newIntent(new Intent(tap).putExtra("click_action", "OPEN_HOME_SCREEN"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("home", app.getSharedPreferences("nav_prefs", 0).getString("selected_tab", null));
    }

    @Test
    public void failedTokenRequestIsLogged() throws InterruptedException {
        // Waits at most about 5 s (250 rounds of 20 ms) for the log line, idling the main looper
        // each round so a callback posted there can run; the loop stops early once the message
        // appears.
        for (int i = 0; i < 250 && ShadowLog.getLogsForTag("SalatyApp").stream()
                .noneMatch(l -> l.msg.equals("Fetching FCM registration token failed")); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The message alone is not enough: the log entry must also carry the throwable.
        assertTrue(ShadowLog.getLogsForTag("SalatyApp").stream()
                .anyMatch(l -> l.msg.equals("Fetching FCM registration token failed") && l.throwable != null));
    }
}

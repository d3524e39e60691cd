/*
 * Checks local notifications from scheduling to posting. addAlarmRepeat sets an RTC_WAKEUP alarm a
 * given number of seconds ahead. fireNextAlarm triggers it by sending the alarm's PendingIntent
 * and running the main looper, then reads what the notification manager holds. The id passed at
 * scheduling lets cancelAlarm remove both the alarm and its posted notifications. The permission
 * and settings tests drive the helper through Robolectric's shadow package manager and activity.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.melverio.game.helper.NotificationHelper;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;

public class NotificationHelperTest extends AppTestBase {
    private AlarmManager alarmManager;
    private NotificationManager notificationManager;

    @Before
    public void startTheGame() {
        start();
        alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private List<Notification> fireNextAlarm() throws Exception {
        // Sending the alarm's operation delivers its broadcast at once instead of waiting for the
        // trigger time. idle then lets the receiver run.
        shadowOf(alarmManager).peekNextScheduledAlarm().operation.send();
        idle();
        return shadowOf(notificationManager).getAllNotifications();
    }

    @Test
    public void aOneShotAlarmPostsTheNotificationWithItsLatestTextThatOpensTheGame() throws Exception {
        long before = System.currentTimeMillis();
        // The third number is the id, the fourth the delay in seconds and the fifth the repeat
        // period in seconds, with 0 meaning one shot. The second call with the same id leaves one
        // alarm, which shows the second text.
        NotificationHelper.addAlarmRepeat("first text", "c", 5, 60, 0);
        NotificationHelper.addAlarmRepeat("second text", "c", 5, 60, 0);

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(0, alarm.interval);
        // The expected trigger is the call time plus 60 * 1000 = 60000 ms. It is bounded by clock
        // readings taken before and after the call because the exact moment is unknown.
        assertTrue(alarm.triggerAtTime >= before + 60000 && alarm.triggerAtTime <= System.currentTimeMillis() + 60000);

        List<Notification> posted = fireNextAlarm();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("Bubble", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("second text", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("bubble_notify", notification.getChannelId());
        // Tapping the notification opens AppActivity.
        assertEquals(AppActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aRepeatingAlarmRepeatsAndOtherBroadcastsPostNothing() {
        NotificationHelper.addAlarmRepeat("daily", "c", 6, 60, 86400);
        // A repeat of 86400 seconds becomes an interval of 86400 * 1000 = 86400000 ms.
        assertEquals(86400000L, shadowOf(alarmManager).peekNextScheduledAlarm().interval);

        // A broadcast with another action reaches the receiver but posts nothing.
        new AlarmBroadCastReceiver().onReceive(activity, new Intent("some.other.ACTION"));
        assertTrue(shadowOf(notificationManager).getAllNotifications().isEmpty());
    }

    @Test
    public void cancelAlarmCancelsItAndClearsPostedNotifications() throws Exception {
        NotificationHelper.addAlarmRepeat("third", "c", 7, 60, 0);
        assertEquals(1, fireNextAlarm().size());

        NotificationHelper.cancelAlarm(7);
        // Cancelling by the scheduling id removes the alarm and also clears the notification
        // already shown.
        assertNull(shadowOf(alarmManager).peekNextScheduledAlarm());
        assertTrue(shadowOf(notificationManager).getAllNotifications().isEmpty());
    }

    @Test
    public void checkPermissionCreatesTheChannelAndAsksOnlyWhenNoRationaleIsDue() {
        // Notifications are off and a rationale is due, so the helper creates the channel but
        // requests no permission.
        shadowOf(notificationManager).setNotificationsEnabled(false);
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(NotificationHelper.POST_NOTIFICATIONS, true);
        NotificationHelper.CheckNotificationPermission();
        assertNotNull(notificationManager.getNotificationChannel("bubble_notify"));
        assertNull(shadowOf(activity).getLastRequestedPermission());

        // Once no rationale is due, the helper requests POST_NOTIFICATIONS with its
        // PERMISSION_REQUEST_CODE.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(NotificationHelper.POST_NOTIFICATIONS, false);
        NotificationHelper.CheckNotificationPermission();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(NotificationHelper.PERMISSION_REQUEST_CODE, request.requestCode);
        assertArrayEquals(new String[] {NotificationHelper.POST_NOTIFICATIONS}, request.requestedPermissions);
    }

    @Test
    public void settingsOpenTheChannelsPageOrTheAppsPage() {
        NotificationHelper.goToNotificationSettings("bubble_notify", activity);
        Intent channelPage = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, channelPage.getAction());
        assertEquals("bubble_notify", channelPage.getStringExtra(Settings.EXTRA_CHANNEL_ID));
        assertEquals(activity.getPackageName(), channelPage.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        // A null channel id falls back to the app-wide notification settings page.
        NotificationHelper.goToNotificationSettings(null, activity);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}

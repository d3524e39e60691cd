/*
 * Schedules local notifications through AlarmManager and manages notification permission and
 * settings for the app. init stores the context that the alarm, permission and cancel methods
 * read, so it must come first, and CheckNotificationPermission also casts that context to
 * Activity. addAlarmRepeat and cancelAlarm build the same broadcast intent to
 * AlarmBroadCastReceiver, with the notify_intent action and the caller's request code, so a
 * request code identifies one scheduled alarm. cancelAlarm also clears every notification already
 * shown, and goToNotificationSettings opens the system settings page for the app or for one
 * channel.
 */
package com.melverio.game.helper;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;

import com.melverio.game.bubble.gp.R;

import java.util.Calendar;

import org.cocos2dx.lua.AlarmBroadCastReceiver;

public class NotificationHelper {
  private static Context _context = null;
  private static AlarmManager _am;
  private static Calendar _calendar;
  public static final int PERMISSION_REQUEST_CODE = 112;
  /**
   * Passed both to the permission check and to the permission request in
   * CheckNotificationPermission.
   */
  public static final String POST_NOTIFICATIONS = "android.permission.POST_NOTIFICATIONS";

  public static void init(Context context){
    _context = context;
  }

  /**
   * delayTime and repeat are in seconds. For example, delayTime 3600 with repeat 0 fires once, an
   * hour from now; repeat 86400 then repeats every 86,400,000 ms.
   */
  public static void addAlarmRepeat(String title, String content, int requestCode , int delayTime, int repeat) {
    try {
      _am = (AlarmManager) _context.getSystemService(Context.ALARM_SERVICE);
      _calendar = Calendar.getInstance();
      _calendar.setTimeInMillis(System.currentTimeMillis());

      final Intent intent = new Intent(_context, AlarmBroadCastReceiver.class);
      intent.setAction(_context.getString(R.string.notify_intent));
      Bundle bundle = new Bundle();
      // The receiver gets the app name under "title"; the title argument goes to contenttext and
      // content to subtext.
      bundle.putString("title", _context.getResources().getString(R.string.app_name));
      bundle.putString("contenttext", title);
      bundle.putString("subtext", content);
      bundle.putInt("requestCode", requestCode);
      intent.putExtras(bundle);
      PendingIntent pi;
      // From Android S a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is added
      // there. FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
      // request code, so scheduling that code again replaces the earlier alarm and its text.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        pi = PendingIntent.getBroadcast(_context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
      } else {
        pi = PendingIntent.getBroadcast(_context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
      }
      if (repeat <= 0) {
        // Multiplying by 1000L makes the arithmetic long, so large second counts do not overflow
        // int.
        _am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delayTime * 1000L, pi);
      } else {
        _am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delayTime * 1000L, repeat * 1000L, pi);
      }

    } catch (Exception e) {
      Log.w("NotificationHelper", "NotificationHelper "+e.toString());
    }
  }

  public static void CheckNotificationPermission() {

    try {
      NotificationManager mNotificationManager = (NotificationManager) _context
              .getSystemService(Context.NOTIFICATION_SERVICE);

      String channel = _context.getString(R.string.notify_channel);
      // Channels exist only from Android O. Creating a channel with an ID that already exists does
      // not duplicate it, so this can run on every call.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        mNotificationManager
                .createNotificationChannel(new NotificationChannel(channel, channel,
                        NotificationManager.IMPORTANCE_DEFAULT));
      }

      boolean isEnabled = NotificationManagerCompat.from(_context).areNotificationsEnabled();
      // When notifications are already allowed, no permission check or request is needed.
      if (isEnabled) {
        return;
      }

      try {
        int permCheck = ActivityCompat.checkSelfPermission(_context, POST_NOTIFICATIONS);
        // Only a denied permission goes on to a request; any other result returns here.
        if (permCheck != PackageManager.PERMISSION_DENIED) {
          return;
        }

        // When the system says a rationale should be shown, only a log line is written and no
        // request is made. The cast throws if init received a non-Activity context, and the inner
        // catch absorbs that.
        boolean shouldShow = ActivityCompat.shouldShowRequestPermissionRationale((Activity) _context, POST_NOTIFICATIONS);
        if (shouldShow) {
          Log.w("NotificationHelper", "shouldShowRequestPermissionRationale true");
        }else {
          Log.w("NotificationHelper", "requestPermissions true");
          ActivityCompat.requestPermissions((Activity)_context, new String[]{POST_NOTIFICATIONS}, PERMISSION_REQUEST_CODE);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  public static void goToNotificationSettings(String channel, Context context) {
    Intent intent = new Intent();
    // From Android P, FLAG_ACTIVITY_NEW_TASK is added. A non-null channel opens that channel's
    // page, and null opens the app-wide page.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      if (channel != null) {
        intent.setAction(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_CHANNEL_ID, channel);
      } else {
        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
      }
      intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());

    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      if (channel != null) {
        intent.setAction(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_CHANNEL_ID, channel);
      } else {
        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
      }
      intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
      intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
      intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
    } else {
      // Before Android N_MR1 the settings screen reads the package and uid from these literal
      // extra keys.
      intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
      intent.putExtra("app_package", context.getPackageName());
      intent.putExtra("app_uid", context.getApplicationInfo().uid);
    }
    Log.w("NotificationHelper", "goToNotificationSettings  ");
    context.startActivity(intent);
  }

  public static void cancelAlarm(int requestCode) {
    try {
      _am = (AlarmManager) _context.getSystemService(Context.ALARM_SERVICE);
      // Extras are not part of intent matching, so this bare intent with the same action, receiver
      // and request code finds the PendingIntent that addAlarmRepeat scheduled.
      Intent intent = new Intent(_context, AlarmBroadCastReceiver.class);
      intent.setAction(_context.getString(R.string.notify_intent));
      PendingIntent pi;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
         pi = PendingIntent.getBroadcast(_context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE);
      } else {
         pi = PendingIntent.getBroadcast(_context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
      }

      // Any exception here is swallowed, so the notifications already shown are still cleared
      // below.
      _am.cancel(pi);
    } catch (Exception e) {}

  //取消所有通知
    cancelAllNotification();

  }

  public static void cancelAllNotification() {
    // Removes every notification this app is showing, not only the one tied to the request code.
    NotificationManager notificationManager =(NotificationManager) _context.getSystemService(Context.NOTIFICATION_SERVICE);
    notificationManager.cancelAll();
  }


}

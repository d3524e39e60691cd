/*
 * Turns a matching broadcast into a single notification that opens AppActivity when tapped.
 * onReceive checks the action, reads the title and text from the extras, wraps the activity intent
 * in a PendingIntent, builds the notification on the configured channel and posts it after
 * clearing the app's other notifications.
 */
package org.cocos2dx.lua;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.melverio.game.bubble.gp.R;

public class AlarmBroadCastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored.
        if (context.getString(R.string.notify_intent).equals(intent.getAction())) {
            Bundle bundle = intent.getExtras();
            String title = bundle.getString("title");
            String msg = bundle.getString("contenttext");
            Intent activityIntent = new Intent(context, AppActivity.class);
            PendingIntent p = null;
            // From API 31 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is used
            // there. Older levels reuse request code 0 and update any existing PendingIntent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                p = PendingIntent.getActivity(context, 0, activityIntent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                p = PendingIntent.getActivity(context, 0, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            String channelId = context.getString(R.string.notify_channel);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
            builder.setSmallIcon(R.drawable.ic_notification);
            builder.setDefaults(NotificationCompat.DEFAULT_SOUND);
            builder.setContentIntent(p);
            builder.setAutoCancel(true);
            builder.setContentTitle(title);
            builder.setContentText(msg);

            NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Cancelling everything first and always posting under id 0 means at most one of the
            // app's notifications is visible after each alarm.
            notificationManager.cancelAll();
            Log.w("NotificationHelper", "onReceive ");
            notificationManager.notify(0, builder.build());
        }
    }
}

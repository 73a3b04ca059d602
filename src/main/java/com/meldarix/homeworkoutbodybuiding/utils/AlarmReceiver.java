/*
 * Handles the reminder broadcast that AlarmFragment schedules. It makes sure the notification
 * channel exists, then posts one notification that opens MainActivity when tapped and clears
 * itself once tapped.
 */
package com.meldarix.homeworkoutbodybuiding.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.meldarix.homeworkoutbodybuiding.R;
import com.meldarix.homeworkoutbodybuiding.activities.MainActivity;

/**
 * Fired by the daily reminder: posts a notification that opens the app.
 */
public class AlarmReceiver extends BroadcastReceiver {
    private static final String CHANNEL = "workout_reminder";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel whose id already exists does not add a second one. So this runs on
        // every broadcast, which guarantees the channel exists for the first.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                context.getString(R.string.alarm_channel), NotificationManager.IMPORTANCE_DEFAULT));
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent for every
        // notification.
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The fixed id 1 makes each day's notification replace the previous one instead of
        // stacking.
        manager.notify(1, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.alarm_text))
                .setContentIntent(open)
                .setAutoCancel(true)
                .build());
    }
}

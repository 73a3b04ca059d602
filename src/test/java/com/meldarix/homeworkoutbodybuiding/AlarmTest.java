/*
 * Tests the whole reminder path on Robolectric. It switches MainActivity's pager to the alarm tab,
 * sets 07:30 and presses the button. It then checks the shown text and the scheduled alarm's daily
 * interval, hour and minute. Finally it fires the alarm's pending intent and checks that the
 * posted notification opens MainActivity.
 */
package com.meldarix.homeworkoutbodybuiding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;
import android.widget.TimePicker;

import com.meldarix.homeworkoutbodybuiding.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

/**
 * Robolectric simulates the activity and the alarm and notification services in the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

    /** The Alarm tab schedules a daily reminder whose firing posts a notification. */
    @Test
    public void alarmTabSetsDailyReminderThatNotifies() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(4);
        // Idling the main looper lets the pager create the alarm page, so its views can be found
        // from the activity.
        shadowOf(Looper.getMainLooper()).idle();
        TimePicker picker = main.findViewById(R.id.timePicker);
        picker.setHour(7);
        picker.setMinute(30);
        main.findViewById(R.id.btSetAlarm).performClick();
        // Expected text: the alarm_set string filled with the zero-padded HH:mm that AlarmFragment
        // builds.
        assertEquals("Daily reminder set for 07:30", ((TextView) main.findViewById(R.id.tvAlarm)).getText().toString());

        AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // Only the hour and minute are checked, because the trigger falls today or tomorrow
        // depending on when the test runs.
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(7, time.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, time.get(Calendar.MINUTE));

        // Sending the scheduled pending intent delivers the broadcast as the alarm would. Idling
        // the looper then lets AlarmReceiver run.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first notification posted is taken to be the receiver's.
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}

/*
 * Lets the user pick a time for a daily reminder. The button computes the next occurrence of that
 * time, schedules a repeating wake-up broadcast to AlarmReceiver, and stores the time as HH:mm in
 * private preferences. On creation the stored time is read back to show the current setting. Every
 * set uses request code 0 and the same receiver intent, so a new time replaces the earlier alarm
 * instead of adding a second one.
 */
package com.meldarix.homeworkoutbodybuiding.fragments;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import com.meldarix.homeworkoutbodybuiding.R;
import com.meldarix.homeworkoutbodybuiding.utils.AlarmReceiver;

import java.util.Calendar;

/**
 * Sets a daily workout reminder at the picked time.
 */
public class AlarmFragment extends Fragment {
    /**
     * Name of the preferences file whose "time" key holds the time last shown.
     */
    private static final String PREFS = "alarm";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_alarm, container, false);
        final TimePicker timePicker = view.findViewById(R.id.timePicker);
        final TextView alarmText = view.findViewById(R.id.tvAlarm);
        final SharedPreferences prefs = getActivity().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Nothing is shown until a time has been set at least once.
        if (prefs.contains("time")) {
            alarmText.setText(getString(R.string.alarm_set, prefs.getString("time", "")));
        }
        view.findViewById(R.id.btSetAlarm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts from now so that only today's date is kept. Seconds and milliseconds are
                // zeroed so the alarm lands exactly on the minute.
                Calendar time = Calendar.getInstance();
                time.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
                time.set(Calendar.MINUTE, timePicker.getMinute());
                time.set(Calendar.SECOND, 0);
                time.set(Calendar.MILLISECOND, 0);
                // A time already past today, or equal to now, moves to tomorrow. Picking 07:30 at
                // 09:00 schedules 07:30 the next day; without this, setRepeating would fire at
                // once for the past trigger.
                if (time.getTimeInMillis() <= System.currentTimeMillis()) {
                    time.add(Calendar.DAY_OF_MONTH, 1);
                }
                // The same request code and target intent make every set reuse one pending intent,
                // which FLAG_UPDATE_CURRENT refreshes.
                PendingIntent reminder = PendingIntent.getBroadcast(getActivity(), 0,
                        new Intent(getActivity(), AlarmReceiver.class),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
                // RTC_WAKEUP fires by wall-clock time even when the device sleeps, and
                // INTERVAL_DAY repeats the alarm every 24 hours after the first trigger.
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(),
                        AlarmManager.INTERVAL_DAY, reminder);
                // Zero-padded, so hour 7 and minute 5 show as 07:05, the form AlarmTest checks.
                String shown = String.format("%02d:%02d", timePicker.getHour(), timePicker.getMinute());
                prefs.edit().putString("time", shown).apply();
                alarmText.setText(getString(R.string.alarm_set, shown));
                // Asked only after scheduling, so the alarm is set whatever the user answers.
                requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 0);
            }
        });
        return view;
    }
}

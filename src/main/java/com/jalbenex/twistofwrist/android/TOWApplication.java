package com.jalbenex.twistofwrist.android;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;

import com.jalbenex.twistofwrist.android.core.alarm.Alarm;

/**
 * The manifest's application: the one application class, under the android tree's name. At start
 * it schedules the reminder Alarm once a day; the Alarm itself decides whether a reminder is due.
 */
public class TOWApplication extends com.jalbenex.twistofwrist.TOWApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // The same context, request code 0 and intent on each start give a matching PendingIntent,
        // so the alarm replaces the earlier one.
        PendingIntent reminder = PendingIntent.getBroadcast(this, 0, new Intent(this, Alarm.class), 0);
        AlarmManager alarms = (AlarmManager) getSystemService(ALARM_SERVICE);
        // First fires a day after start; RTC does not wake the device, and inexact timing lets the
        // system shift it.
        alarms.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
                AlarmManager.INTERVAL_DAY, reminder);
    }
}

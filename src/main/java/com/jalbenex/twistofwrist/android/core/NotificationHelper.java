/*
 * Posts a notification that opens the TwistOfWristAndroid activity, then vibrates and plays the
 * default notification sound. All of it runs inside one try, so a failure anywhere is logged and
 * never thrown to the caller.
 */
package com.jalbenex.twistofwrist.android.core;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.util.Log;

import com.jalbenex.twistofwrist.android.R;
import com.jalbenex.twistofwrist.android.TwistOfWristAndroid;

public class NotificationHelper {

    public static void showNotification(Context context, String message) {
        try {
            long when = System.currentTimeMillis();
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = new Notification(R.drawable.icon, context.getString(R.string.app_name), when);
            Intent notificationIntent = new Intent(context, TwistOfWristAndroid.class);
            // CLEAR_TOP with SINGLE_TOP brings back an existing TwistOfWristAndroid instead of
            // starting another one on top of it.
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
            notification.setLatestEventInfo(context, context.getString(R.string.app_name), message, contentIntent);
            // Removes the notification when the user taps it.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            // The id is fixed at 0, so each call replaces the previous notification instead of
            // adding another.
            notificationManager.notify(0, notification);

            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // Vibrates for 300 milliseconds.
            v.vibrate(300);

            // The sound has its own try, so a sound failure is logged here rather than by the
            // outer catch.
            try {
                Uri notification_sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                Ringtone r = RingtoneManager.getRingtone(context, notification_sound);
                r.play();
            } catch (Exception e) {
                Log.e(NotificationHelper.class.getSimpleName(), context.getString(R.string.err), e);
            }
        } catch (Exception e) {
            Log.e(NotificationHelper.class.getSimpleName(), context.getString(R.string.err), e);
        }
    }
}

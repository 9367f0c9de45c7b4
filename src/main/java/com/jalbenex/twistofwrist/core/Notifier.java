/*
 * Alerts the user with a status-bar notification that reopens the main game activity when tapped,
 * followed by a short vibration and the default notification sound. Every step runs inside catch
 * blocks, so failures are logged under the connection error text and never reach the caller. A
 * failure in the sound alone leaves the notification and vibration in place.
 */
package com.jalbenex.twistofwrist.core;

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

import com.jalbenex.twistofwrist.TwistOfWristAndroid;
import com.jalbenex.twistofwrist.android.R;

public class Notifier {
	public static void showNotification(final Context context,
		final String message) {
		try {
			long when = System.currentTimeMillis();
			final NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
			final Notification notification = new Notification(
				R.drawable.ic_plusone_standard_off_client, context
					.getString(R.string.app_name), when);
			final Intent intent = new Intent(context,
				TwistOfWristAndroid.class);
			// Brings an existing instance of the activity to the front instead of stacking a new
			// one on top.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			final PendingIntent contentIntent = PendingIntent.getActivity(
				context, 0, intent, 0);
			notification.setLatestEventInfo(context, context
				.getString(R.string.app_name), message, contentIntent);
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			// Uses the fixed id 0, so each new notification replaces the previous one rather than
			// adding another.
			notificationManager.notify(0, notification);
			Vibrator v = (Vibrator) context
				.getSystemService(Context.VIBRATOR_SERVICE);
			v.vibrate(300);
			try {
				Uri notif = RingtoneManager
					.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
				Ringtone r = RingtoneManager.getRingtone(context, notif);
				r.play();
			} catch (Exception e) {
				Log.e(Notifier.class.getSimpleName(), context
					.getString(R.string.connection_error_msg), e);
			}
		} catch (Exception e) {
			Log.e(Notifier.class.getSimpleName(), context
				.getString(R.string.connection_error_msg), e);
		}
	}
}

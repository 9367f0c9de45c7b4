/*
 * Broadcast receiver that, at most once every four days, posts a random reminder notification and
 * sometimes grants free power-ups. The time of the last notification is kept as a string in Prefs.
 * After every receive, a local "update_receiver" broadcast tells listeners to refresh, whether or
 * not anything was shown.
 */
package com.jalbenex.twistofwrist.core.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.jalbenex.twistofwrist.Settings;
import com.jalbenex.twistofwrist.TOWApplication;
import com.jalbenex.twistofwrist.android.R;
import com.jalbenex.twistofwrist.core.Notifier;
import com.jalbenex.twistofwrist.core.Prefs;

import java.util.Date;
import java.util.Random;

public class Alarm extends BroadcastReceiver {

	/**
	 * Repeated entries weight the draw: msg_0, msg_2 and msg_3 each come up 2 times in 7, and
	 * msg_1 once in 7.
	 */
	private static final int[] messageIds = { R.string.msg_0,
		R.string.msg_0, R.string.msg_1, R.string.msg_2, R.string.msg_2,
		R.string.msg_3, R.string.msg_3, };

	public Alarm() {
		super();
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		final Prefs prefs = new Prefs(context);
		final String lastNofifTimeStr = prefs.getString(context
			.getString(R.string.last_notif_time));
		final Random random = new Random();
		int level = random.nextInt(messageIds.length);
		final long systemTime = new Date().getTime();
		// None stored yet (the empty default) reads as 0, so long ago.
		final long lastNofifTime = Long.valueOf(lastNofifTimeStr.isEmpty() ? "0" : lastNofifTimeStr);
		// Four days is 345,600,000 ms, and the L suffix makes the product a long.
		if (systemTime - lastNofifTime > 4 * 24 * 60 * 60 * 1000L) {
			final String message = context.getString(messageIds[level]);
			switch (level) {
				// give free bonus
				case 2:
					// Only index 2, which shows msg_1, grants a bonus: up to 4 of each item, with
					// the running total allowed to reach 6. For example, rolls of 4, 4 and 4 give
					// 4 time machines, 2 speed balls and no wall clears. The store is loaded first
					// and saved afterwards so the increments persist.
					Settings.loadStore();
					int count;
					int totalRewards = 0;
					count = new Random().nextInt(5);
					for (int i = 0; i < count && totalRewards <= 5; i++,
						totalRewards++) {
						Settings.incrementTimeMachine();
					}
					count = new Random().nextInt(5);
					for (int i = 0; i < count && totalRewards <= 5; i++,
						totalRewards++) {
						Settings.incrementSpeedBall();
					}
					count = new Random().nextInt(5);
					for (int i = 0; i < count && totalRewards <= 5; i++,
						totalRewards++) {
						Settings.incrementDestroyAllWall();
					}
					Settings.saveStore();
			}
			Notifier.showNotification(context, message);
			// Recorded only after a notification, so the four-day window counts from the last one
			// shown.
			prefs.putString(context.getString(R.string.last_notif_time), String.valueOf(systemTime));
		}
		final Intent updateIntent = new Intent("update_receiver");
		LocalBroadcastManager.getInstance(TOWApplication.appContext)
			.sendBroadcast(updateIntent);
	}
}

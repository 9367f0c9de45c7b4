/*
 * Runs on each alarm broadcast and compares the current time with the stored last_login time. When
 * a reminder is due, it shows a randomly chosen phrase, and one of those choices also grants bonus
 * items through Settings.
 */
package com.jalbenex.twistofwrist.android.core.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.jalbenex.twistofwrist.Settings;
import com.jalbenex.twistofwrist.android.R;
import com.jalbenex.twistofwrist.android.TOWApplication;
import com.jalbenex.twistofwrist.android.core.NotificationHelper;
import com.jalbenex.twistofwrist.android.core.PreferenceStore;

import java.util.Date;
import java.util.Random;

/**
 * Periodic receiver. If the last login or reminder was more than 4 days ago it posts a random
 * phrase, sometimes granting bonuses, and always broadcasts "update_receiver".
 */
public class Alarm extends BroadcastReceiver {

    /**
     * The seven entries include repeats, so nextInt(7) weights the phrases: phrase_0, phrase_2 and
     * phrase_3 each come up 2 times in 7, and phrase_1 comes up 1 time in 7.
     */
    private static final int[] PHRASES = new int[] {R.string.phrase_0, R.string.phrase_0,
            R.string.phrase_1, R.string.phrase_2, R.string.phrase_2, R.string.phrase_3,
            R.string.phrase_3};

    @Override
    public void onReceive(Context context, Intent intent) {
        PreferenceStore prefs = new PreferenceStore(context);
        // Epoch milliseconds as text, updated on each launch and each reminder. The empty default
        // of a fresh install reads as 0, so long ago.
        String lastDate = prefs.getString(context.getString(R.string.last_login));

        Random rand = new Random();
        int type = rand.nextInt(7);

        long now = new Date().getTime();
        // 4 days is 1000*60*60*24*4 = 345,600,000 ms. A stored string that is not a number makes
        // Long.valueOf throw NumberFormatException.
        if ((now - Long.valueOf(lastDate.isEmpty() ? "0" : lastDate)) > (1000 * (long) 60 * 60 * 24 * 4)) {
            String text = context.getString(PHRASES[type]);

            switch (type) {
                // Index 2 holds phrase_1, so the bonus grant comes only with that phrase and
                // always with it, on 1 in 7 reminders.
                case 2:
                    // grant random bonuses
                    Settings.loadStore();
                    int maxItems = 5;
                    int count = 0;

                    rand = new Random();
                    int tmCount = rand.nextInt(5);
                    for (int i = 0; i < tmCount; i++) {
                        // One count is shared across the three loops, and the check still admits
                        // an increment at count 5, so at most six items are added. Example: draws
                        // of 4, 4 and 3 give 4 time machines, 2 speed balls and 0
                        // destroy-all-wall.
                        if (count <= maxItems) {
                            Settings.incrementTimeMachine();
                            count++;
                        }
                    }

                    rand = new Random();
                    int rCount = rand.nextInt(5);
                    for (int i = 0; i < rCount; i++) {
                        if (count <= maxItems) {
                            Settings.incrementSpeedBall();
                            count++;
                        }
                    }

                    rand = new Random();
                    int dCount = rand.nextInt(5);
                    for (int i = 0; i < dCount; i++) {
                        if (count <= maxItems) {
                            Settings.incrementDestroyAllWall();
                            count++;
                        }
                    }

                    // Saved once, after all increments were made on the store loaded above.
                    Settings.saveStore();
                    break;
            }

            NotificationHelper.showNotification(context, text);
            // The next reminder waits another 4 days.
            prefs.putString(context.getString(R.string.last_login), String.valueOf(now));
        }

        // Sent through the application context's LocalBroadcastManager, so only receivers
        // registered in this process get it.
        Intent messageIntent = new Intent("update_receiver");
        LocalBroadcastManager bm = LocalBroadcastManager.getInstance(TOWApplication.appContext);
        bm.sendBroadcast(messageIntent);
    }
}

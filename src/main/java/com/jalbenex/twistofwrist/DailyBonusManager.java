/*
 * Grants a streak bonus at most once a day. checkDailyBonus compares the time since boot with the
 * last bonus time kept in Prefs. It updates the streak count both in Prefs and in the achievements
 * held by Settings' store. It then shows a dialog whose close button credits the bonuses, with the
 * streak count split across three bonus types. After each grant the stored time is reset, so the
 * next day is measured from this one.
 */
package com.jalbenex.twistofwrist;

import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.jalbenex.twistofwrist.android.R;
import com.jalbenex.twistofwrist.core.Prefs;

public final class DailyBonusManager {
    /**
     * One day in milliseconds, 86,400,000, which fits an int; doubled it is 172,800,000, still
     * within range.
     */
    private static int dayLengthMillis = 24 * 60 * 60 * 1000;
    /**
     * Streak cap: a streak already at 11 stays at 11 on the next consecutive day.
     */
    private static int maxStreakDays = 11;
    /**
     * Replaced with a new Prefs on every checkDailyBonus call.
     */
    private static Prefs store;

    public static void checkDailyBonus(Context context) {
        DailyBonusManager.store = new Prefs(context);
        Long lastBonus = DailyBonusManager.store.getLong(context.getString(R.string.lastBonusTimeStorageId));

        // No stored time means this is the first run, so the current time is stored. The first
        // bonus then comes a day later rather than at once.
        if (lastBonus == 0) {
            Long currentTime = SystemClock.elapsedRealtime();
            store.putLong(context.getString(R.string.lastBonusTimeStorageId), currentTime);
        }
        Long currentTime = SystemClock.elapsedRealtime();
        // Read again so lastBonus holds the value just written on a first run.
        lastBonus = store.getLong(context.getString(R.string.lastBonusTimeStorageId));

        // elapsed time restarts from zero after a reboot
        if (currentTime < lastBonus) {
            // Adding lastBonus makes the measured gap equal the time since boot. For example,
            // lastBonus 90,000,000 and a reading of 10,000,000 give 100,000,000, a 10,000,000 ms
            // gap, which is short of a day.
            currentTime += lastBonus;
        }

        // Strictly more than one day must have passed since the last bonus.
        if (currentTime > lastBonus + DailyBonusManager.dayLengthMillis) {
            int sequence = store.getInt(context.getString(R.string.timeValueSequence));
            // A gap between one and two days counts as a consecutive day and extends the streak. A
            // gap of two days or more resets the streak to 1.
            if (currentTime < lastBonus + DailyBonusManager.dayLengthMillis * 2) {
                if (sequence < DailyBonusManager.maxStreakDays) {
                    sequence++;
                }
                else {
                    sequence = DailyBonusManager.maxStreakDays;
                }
                Settings.getStore().getAchievements().incrementDaysSequence();
            }
            else {
                Settings.getStore().getAchievements().flushDaysSequence();
                sequence = 1;
            }
            Settings.saveStore();
            store.putInt(context.getString(R.string.timeValueSequence), sequence);
            Settings.getStore().getAchievements().setDaysSequence(sequence);

            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // the streak length is split over the three bonus types, the remainder going to the first ones
            int speedBallBonus = sequence / 3;
            int timeMachineBonus = sequence / 3;
            int destroyAllWallBonus = sequence / 3;
            // Example: a streak of 5 gives 1 of each from 5/3, and the remainder 2 adds one speed
            // ball and one time machine, giving 2, 2, 1. A streak of 1 gives 1, 0, 0.
            if (sequence % 3 == 1) {
                speedBallBonus++;
            }
            else if (sequence % 3 == 2) {
                speedBallBonus++;
                timeMachineBonus++;
            }

            dialog.setContentView(R.layout.free_bonuses);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(params);

            TextView textView = (TextView) dialog.findViewById(R.id.bonusDialogMessageTextView);
            // A streak of 1 shows only the base message; longer streaks append the day count in
            // bold and large type.
            if (sequence == 1) {
                textView.setText(context.getString(R.string.firstFreeBonus));
            } else {
                textView.setText(Html.fromHtml(context.getString(R.string.firstFreeBonus) + context.getString(R.string.youCollect) +  "<b><big>" + sequence + "</big></b> " + context.getString(R.string.youCollectTime)));
            }

            textView = (TextView) dialog.findViewById(R.id.activeRocketTextView);
            textView.setText(String.valueOf(speedBallBonus));

            textView = (TextView) dialog.findViewById(R.id.infinityPowerTextView);
            // A zero count hides that bonus's button. The speed ball count has no such check and
            // is always shown.
            if (timeMachineBonus == 0) {
                dialog.findViewById(R.id.infinityPowerButton).setVisibility(View.GONE);
            }
            else {
                textView.setText(String.valueOf(timeMachineBonus));
            }

            textView = (TextView) dialog.findViewById(R.id.infiniteIncreaseTextView);
            if (destroyAllWallBonus == 0) {
                dialog.findViewById(R.id.infiniteIncreaseButton).setVisibility(View.GONE);
            }
            else {
                textView.setText(String.valueOf(destroyAllWallBonus));
            }

            Button closeButton = (Button) dialog.findViewById(R.id.bonusOkButton);

            // The listener carries the counts, so the bonuses are credited only when the button is
            // pressed, not when the dialog opens.
            closeButton.setOnClickListener(new DailyBonusDialogClickListener(speedBallBonus, timeMachineBonus, destroyAllWallBonus, dialog));

            dialog.show();

            // If the real clock is now below lastBonus, a reboot happened, so the raw reading is
            // stored and later gaps are measured from the new boot. Otherwise the currentTime read
            // earlier is stored.
            if (SystemClock.elapsedRealtime() < lastBonus) {
                DailyBonusManager.store.putLong(context.getString(R.string.lastBonusTimeStorageId), SystemClock.elapsedRealtime());
            }
            else {
                DailyBonusManager.store.putLong(context.getString(R.string.lastBonusTimeStorageId), currentTime);
            }
        }
    }
}

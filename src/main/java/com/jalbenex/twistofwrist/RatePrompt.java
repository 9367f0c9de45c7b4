package com.jalbenex.twistofwrist;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.jalbenex.twistofwrist.android.R;
import com.jalbenex.twistofwrist.android.core.PreferenceStore;
import com.jalbenex.twistofwrist.android.google.ActionResolver;

/**
 * Asks the player to rate the game: every fifth launch until the player has rated it on the
 * store. It runs before the store is loaded, so it keeps its own count in the preferences.
 */
public final class RatePrompt {

    static final String LAUNCHES = "rate_prompt_launches";
    static final String RATED = "rate_prompt_rated";
    static final int EVERY = 5;

    private RatePrompt() {
    }

    public static <T extends Activity & ActionResolver> void showRatePrompt(final T activity) {
        final PreferenceStore prefs = new PreferenceStore(activity);
        // Once the player has picked the store button, no count is kept and no prompt is shown
        // again.
        if (prefs.getBoolean(RATED)) {
            return;
        }
        // The store answers 1 for the first launch.
        int launches = prefs.getInt(LAUNCHES);
        // The count is saved before the check, so every launch counts whether or not the prompt
        // appears.
        prefs.putInt(LAUNCHES, launches + 1);
        // Shows only when the count read for this launch is a multiple of 5.
        if (launches % EVERY != 0) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_google, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only this button ends the prompts; the Facebook and later buttons leave
                        // the count running.
                        prefs.putBoolean(RATED, true);
                        activity.rateGoogle();
                    }
                })
                .setNeutralButton(R.string.rate_facebook, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.rateFB();
                    }
                })
                .setNegativeButton(R.string.rate_later, null)
                .show();
    }
}

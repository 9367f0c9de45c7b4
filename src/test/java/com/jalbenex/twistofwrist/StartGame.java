/*
 * Drives Launcher one frame per 16 ms of real sleep, reads screen fields by name, and prints
 * show's snapshot before and after the Play tap. The snapshot comes from the activity's overlay
 * views, Robolectric's latest dialog and toast, and the LocalStore held in Settings.
 */
package com.jalbenex.twistofwrist;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.jalbenex.twistofwrist.android.R;
import com.jalbenex.twistofwrist.screen.GameScreen;
import com.jalbenex.twistofwrist.store.LocalStore;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (see README): runs the launcher in its host and prints what the player sees,
 * then taps Play and plays a few seconds. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

    @Test
    public void start() throws Exception {
        Launcher launcher = Launcher.start();
        // 30 frames of 16 ms give the launcher about half a second before the first snapshot.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(16);
            launcher.frame();
        }
        show(launcher);

        System.out.println("> tap Play");
        // The button is taken from the current screen by its field name playButton, and the cast
        // needs a scene2d Button there.
        launcher.tap((com.badlogic.gdx.scenes.scene2d.ui.Button) Launcher.field(launcher.screen(), "playButton"));
        // 180 frames of 16 ms play about three seconds.
        for (int i = 0; i < 180; i++) {
            Thread.sleep(16);
            launcher.frame();
        }
        show(launcher);
        // Game details print only if the tap led to a GameScreen.
        if (launcher.screen() instanceof GameScreen) {
            // state is read by reflection with access checks turned off, then printed as an int.
            Field state = GameScreen.class.getDeclaredField("state");
            state.setAccessible(true);
            GameScreen game = (GameScreen) launcher.screen();
            System.out.printf("game time: %.3f s (HUD %s), state: %d%n", game.getScore(),
                    Launcher.field(game, "timeText"), state.getInt(game));
        }
    }

    private static void show(Launcher launcher) {
        System.out.println("screen: " + launcher.screen().getClass().getSimpleName());
        StringBuilder shown = new StringBuilder();
        // ids and names are parallel arrays, and each visible view adds its name to the line.
        int[] ids = {R.id.sign_in_button, R.id.sign_out_layout, R.id.fb_home_button, R.id.twitter_home_button};
        String[] names = {"sign in", "sign out", "facebook", "twitter"};
        for (int i = 0; i < ids.length; i++) {
            if (launcher.activity.findViewById(ids[i]).getVisibility() == View.VISIBLE) {
                shown.append(' ').append(names[i]);
            }
        }
        System.out.println("overlay buttons shown:" + (shown.length() == 0 ? " none" : shown));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog can return a dismissed dialog, hence the isShowing check.
        if (dialog != null && dialog.isShowing()) {
            View message = dialog.findViewById(R.id.bonusDialogMessageTextView);
            // A dialog that has the bonus message view prints that text, and any other dialog
            // prints its title.
            System.out.println("dialog: " + (message instanceof TextView ? ((TextView) message).getText() : shadowOf(dialog).getTitle()));
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        LocalStore store = Settings.getStore();
        System.out.println("coins: " + store.getCoins() + ", time machine: " + store.getTimeMachineCount()
                + ", speed ball: " + store.getSpeedBallCount() + ", destroy all walls: " + store.getDestroyAllWallsCount()
                + ", revival: " + store.getRevivalCount() + ", revival and time machine: " + store.getRevivalAndTimeMachineCount());
        System.out.println("highscores: " + Arrays.toString(store.getHighscores()));
    }
}

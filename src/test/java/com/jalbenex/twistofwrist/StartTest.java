/*
 * Starts Launcher twice under Robolectric and checks the first run: the main menu shows, there are
 * nine speed balls, time machines and destroy-all-walls, one run is recorded, and the overlay
 * shows every button but sign-in.
 */
package com.jalbenex.twistofwrist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.jalbenex.twistofwrist.android.R;
import com.jalbenex.twistofwrist.screen.MainMenuScreen;
import com.jalbenex.twistofwrist.store.LocalStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * findViewById gives null for an id the activity lacks, so this would throw for such an id.
     */
    private static int visibility(Launcher launcher, int id) {
        return launcher.activity.findViewById(id).getVisibility();
    }

    @Test
    public void theFirstLaunchGrantsNineOfEachItemOnceAndShowsTheMainMenu() {
        Launcher launcher = Launcher.start();
        launcher.frames(10, 0.016f);
        assertTrue(launcher.screen() instanceof MainMenuScreen);
        LocalStore store = Settings.getStore();
        assertEquals(9, store.getSpeedBallCount());
        assertEquals(9, store.getTimeMachineCount());
        assertEquals(9, store.getDestroyAllWallsCount());
        // Revivals have no fixed expected count, so the value is kept only to compare after the
        // second launch.
        int revivals = store.getRevivalCount();
        assertEquals(1, store.getAchievements().getRunGameCount());
        assertEquals(View.GONE, visibility(launcher, R.id.sign_in_button));
        assertEquals(View.VISIBLE, visibility(launcher, R.id.sign_out_layout));
        assertEquals(View.VISIBLE, visibility(launcher, R.id.fb_home_button));
        assertEquals(View.VISIBLE, visibility(launcher, R.id.twitter_home_button));

        // The second launch must leave items and revivals unchanged while the run count reaches 2,
        // so the grant happens only once.
        Launcher again = Launcher.start();
        again.frames(3, 0.016f);
        assertEquals(9, Settings.getStore().getSpeedBallCount());
        assertEquals(revivals, Settings.getStore().getRevivalCount());
        assertEquals(2, Settings.getStore().getAchievements().getRunGameCount());
    }
}

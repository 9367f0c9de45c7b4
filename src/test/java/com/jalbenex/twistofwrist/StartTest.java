package com.jalbenex.twistofwrist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalbenex.twistofwrist.screen.GameScreen2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void theLauncherStartsOnTheMainMenu() {
        Launcher launcher = Launcher.start();
        launcher.frames(10, 0.016f);
        assertTrue(launcher.screen() instanceof GameScreen2);
        assertEquals(9, Settings.getStore().getSpeedBallCount());
    }
}

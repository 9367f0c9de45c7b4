/*
 * Checks that Settings.setScreenSize scales a 614 by 1024 design by the screen height and centres
 * it across the screen.
 */
package com.jalbenex.twistofwrist;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SettingsTest {

    @Test
    public void theDesignFillsTheScreenHeightAndIsCentredAcross() {
        Settings.setScreenSize(614, 1024);
        assertEquals(1f, Settings.scale, 1e-6);
        assertEquals(0f, Settings.offsetX, 1e-6);
        assertEquals(307f, Settings.centerX, 1e-6);
        assertEquals(512f, Settings.centerY, 1e-6);

        // 1536 / 1024 gives scale 1.5, so the design is 921 wide, which leaves offsetX at (1080 -
        // 921) / 2 = 79.5.
        Settings.setScreenSize(1080, 1536);
        assertEquals(1.5f, Settings.scale, 1e-6);
        assertEquals((1080f - 614f * 1.5f) / 2f, Settings.offsetX, 1e-4);
        assertEquals(540f, Settings.centerX, 1e-6);
        assertEquals(1080f, Settings.unitScale, 1e-6);
    }
}

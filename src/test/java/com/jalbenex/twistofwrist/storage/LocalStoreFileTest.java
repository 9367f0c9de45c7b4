/*
 * Saves a LocalStore with changed fields through LocalStoreFile and checks that the file holds
 * neither the word coins nor the path as plain text. It then loads the file back and compares the
 * fields.
 */
package com.jalbenex.twistofwrist.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.DefaultAndroidFiles;
import com.jalbenex.twistofwrist.store.LocalStore;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalStoreFileTest {

    @Test
    public void saveThenLoadGivesBackTheStoreAndTheFileIsNotPlainText() throws Exception {
        // Gdx.files is a static that libGDX fills only when an application starts, so the test
        // builds Android files over the Robolectric application itself.
        Gdx.files = new DefaultAndroidFiles(RuntimeEnvironment.getApplication().getAssets(), RuntimeEnvironment.getApplication(), true);
        LocalStore store = new LocalStore();
        store.addCoins(1234);
        store.setHighscore(42.5);
        store.incrementSpeedBall(3);
        store.setLastScreenshotPath("/shots/a.jpg");
        store.setSpeedBonus(false);

        LocalStoreFile.save(store);

        File file = Gdx.files.external("tow/.twistofwrist").file();
        assertTrue(file.exists());
        // ISO-8859-1 turns each byte into one char, so every byte of the file is searched.
        String raw = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        assertFalse(raw.contains("coins"));
        assertFalse(raw.contains("/shots/a.jpg"));

        LocalStore[] loaded = LocalStoreFile.load();
        // load gives an array, and the test takes its last entry as the store just saved.
        LocalStore newest = loaded[loaded.length - 1];
        assertEquals(1234, newest.getCoins());
        assertEquals(42.5, newest.getHighscores()[0], 0);
        assertEquals(store.getSpeedBallCount(), newest.getSpeedBallCount());
        assertEquals("/shots/a.jpg", newest.getLastScreenshotPath());
        assertFalse(newest.isSpeedBonus());
        assertTrue(newest.isTimeBonus());
    }
}

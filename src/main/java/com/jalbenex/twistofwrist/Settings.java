package com.jalbenex.twistofwrist;

import com.jalbenex.twistofwrist.callback.GameCallback;
import com.jalbenex.twistofwrist.storage.LocalStoreFile;
import com.jalbenex.twistofwrist.store.LocalStore;

/**
 * Shared state: the screen size and the scale of the 614 x 1024 design on it, the player's store,
 * and the platform callback. setScreenSize must run before any screen class loads, since some
 * read the scale in static initialisers.
 */
public final class Settings {

    public static final float designWidth = 614f;
    public static final float designHeight = 1024f;

    public static float screenWidth;
    public static float screenHeight;
    public static float centerX;
    public static float centerY;
    /** Design pixels to screen pixels; the design fills the screen's height. */
    public static float scale;
    /** Left edge of the design, centred on the screen. */
    public static float offsetX;
    /** Screen pixels across the world's 10 units. */
    public static float unitScale;

    public static GameCallback gameCallback;

    /**
     * A fresh LocalStore until loadStore runs; changes made before then are dropped from memory
     * when loadStore replaces it, unless saved first.
     */
    private static LocalStore store = new LocalStore();

    private Settings() {
    }

    public static void setScreenSize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
        centerX = screenWidth / 2f;
        centerY = screenHeight / 2f;
        // Example: a 720 x 1280 screen gives scale 1.25, so the design is 767.5 wide and offsetX
        // is (720 - 767.5) / 2 = -23.75, cutting equal parts at both sides.
        scale = screenHeight / designHeight;
        offsetX = (screenWidth - designWidth * scale) / 2f;
        unitScale = screenWidth;
    }

    public static LocalStore getStore() {
        return store;
    }

    /** The newest store in the file is the current one. */
    public static void loadStore() {
        LocalStore[] stores = LocalStoreFile.load();
        // The last entry is taken; an empty array from the file throws
        // ArrayIndexOutOfBoundsException here.
        store = stores[stores.length - 1];
    }

    public static void saveStore() {
        // Writes only the current store, the one getStore returns.
        LocalStoreFile.save(store);
    }

    /**
     * These wrappers act on whichever store is current at the time of the call, not on one held
     * earlier.
     */
    public static void incrementTimeMachine() {
        store.incrementTimeMachine();
    }

    public static void incrementTimeMachine(int count) {
        store.incrementTimeMachine(count);
    }

    public static void incrementSpeedBall() {
        store.incrementSpeedBall();
    }

    public static void incrementSpeedBall(int count) {
        store.incrementSpeedBall(count);
    }

    public static void incrementDestroyAllWall() {
        store.incrementDestroyAllWall();
    }

    public static void incrementDestroyAllWall(int count) {
        store.incrementDestroyAllWall(count);
    }

    public static void decrementTimeMachine() {
        store.decrementTimeMachine();
    }

    public static void decrementSpeedBall() {
        store.decrementSpeedBall();
    }

    public static void decrementDestroyAllWall() {
        store.decrementDestroyAllWall();
    }

    public static void setHighscore(double score) {
        store.setHighscore(score);
    }

    public static void addCoins(int coins) {
        store.addCoins(coins);
    }
}

/*
 * Checks LocalStore.setHighscore on a full list of five scores kept highest first: a new score is
 * inserted in order and the lowest one drops off.
 */
package com.jalbenex.twistofwrist.store;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class LocalStoreTest {

    private static LocalStore storeWith(double... scores) {
        LocalStore store = new LocalStore();
        store.setHighscores(scores);
        return store;
    }

    @Test
    public void aScoreIsInsertedInOrderAndTheFifthFallsOff() {
        LocalStore store = storeWith(9, 7, 5, 3, 1);
        store.setHighscore(6);
        assertArrayEquals(new double[] {9, 7, 6, 5, 3}, store.getHighscores(), 0);
        store.setHighscore(10);
        assertArrayEquals(new double[] {10, 9, 7, 6, 5}, store.getHighscores(), 0);
    }

    @Test
    public void aTieGoesBelowAndAScoreNotAboveTheFifthIsDropped() {
        LocalStore store = storeWith(9, 7, 5, 3, 1);
        store.setHighscore(1);
        assertArrayEquals(new double[] {9, 7, 5, 3, 1}, store.getHighscores(), 0);
        // 7 ties the second entry and goes after it, which pushes out 1, while the earlier 1 only
        // tied the last entry and was dropped.
        store.setHighscore(7);
        assertArrayEquals(new double[] {9, 7, 7, 5, 3}, store.getHighscores(), 0);
    }
}

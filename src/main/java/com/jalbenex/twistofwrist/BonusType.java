package com.jalbenex.twistofwrist;

/** The three bonuses, in the order of Bonus.setType's numbers. */
public enum BonusType {
    /**
     * Reordering the constants changes their ordinals, and so which number means which bonus.
     */
    TIME_MACHINE, SPEED_BALL, DESTROY_ALL_WALL
}

package com.jalbenex.twistofwrist.callbacks;

import com.jalbenex.twistofwrist.BonusType;

/**
 * Receives the world's events: a coin collected, a bonus used (collected on the field or bought
 * from the HUD), and the end of the run.
 */
public interface BonusListener {
    void onCoinCollected();
    void onBonusToggled(BonusType bonusType, boolean collected);
    void onEnd();
}

package com.jalbenex.twistofwrist.callbacks;

import com.jalbenex.twistofwrist.BonusType;

/**
 * Receives bonus events. onStart and onEnd bracket the toggle calls.
 */
public interface BonusListener {
    void onStart();
    void onBonusToggled(BonusType bonus, boolean on);
    void onEnd();
}

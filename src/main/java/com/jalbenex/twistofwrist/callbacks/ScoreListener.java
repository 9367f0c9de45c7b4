/*
 * Supplies the current score as a boxed Double and can reset it.
 */
package com.jalbenex.twistofwrist.callbacks;

public interface ScoreListener {
    Double getScore();
    void reset();
}

package com.jalbenex.twistofwrist;

import android.app.Dialog;
import android.view.View;

/**
 * Grants the daily bonus counts when the dialog's OK button is pressed, then closes the dialog.
 * Nothing is granted if the dialog is dismissed any other way.
 */
final class DailyBonusDialogClickListener implements View.OnClickListener {
    final int firstBonusCount, secondBonusCount, thirdBonusCount;
    final Dialog dialog;

    DailyBonusDialogClickListener(int firstBonusCount, int secondBonusCount, int thirdBonusCount, Dialog dialog) {
        this.firstBonusCount = firstBonusCount;
        this.secondBonusCount = secondBonusCount;
        this.thirdBonusCount = thirdBonusCount;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The three counts are added in the order speed ball, time machine, destroy-all-wall. This
        // matches the argument order used when the listener is built.
        Settings.incrementSpeedBall(firstBonusCount);
        Settings.incrementTimeMachine(secondBonusCount);
        Settings.incrementDestroyAllWall(thirdBonusCount);
        dialog.dismiss();
    }
}

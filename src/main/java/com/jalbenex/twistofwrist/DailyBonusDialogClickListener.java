/*
 * Click handler for the daily bonus dialog's close button: it credits the three bonus counts it
 * was built with, then closes the dialog.
 */
package com.jalbenex.twistofwrist;

import android.app.Dialog;
import android.view.View;

final class DailyBonusDialogClickListener implements View.OnClickListener {
    final int speedBallCount, timeMachineCount, destroyAllWallCount;
    final Dialog dialog;

    DailyBonusDialogClickListener(int speedBallCount, int timeMachineCount, int destroyAllWallCount, Dialog dialog) {
        this.speedBallCount = speedBallCount;
        this.timeMachineCount = timeMachineCount;
        this.destroyAllWallCount = destroyAllWallCount;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // All three counts go to Settings before the dialog is dismissed, and counts of zero,
        // which the manager passes for short streaks, are forwarded as they are.
        Settings.incrementSpeedBall(speedBallCount);
        Settings.incrementTimeMachine(timeMachineCount);
        Settings.incrementDestroyAllWall(destroyAllWallCount);
        dialog.dismiss();
    }
}

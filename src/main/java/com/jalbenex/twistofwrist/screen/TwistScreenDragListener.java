/*
 * Turns vertical drags on the TwistScreen stage into camera movement. Each drag event moves wristY
 * by the distance since the previous event, caps that step at maxStep, clamps the result to the
 * screen's bounds and recentres the camera.
 */
package com.jalbenex.twistofwrist.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;

final class TwistScreenDragListener extends DragListener {

    final TwistScreen screen;

    TwistScreenDragListener( TwistScreen screen ) {
        this.screen = screen;
    }

    @Override
    public void touchDragged( InputEvent event, float x, float y, int pointer ) {
        // CLAMP THE STEP, THEN KEEP THE CAMERA WITHIN ITS BOUNDS
        float dif = screen.lastTouchY - y;

        // Example at scale 1: lastTouchY 100 and y 70 give dif 30, which is cut to 13, so wristY
        // rises by 13.
        if ( dif > TwistScreen.maxStep ) {
            dif = TwistScreen.maxStep;
        } else {
            if ( dif < -TwistScreen.maxStep ) {
                dif = -TwistScreen.maxStep;
            }
        }

        // On overshoot wristY is set exactly to the bound rather than the step being dropped.
        if ( screen.wristY + dif < TwistScreen.minAngle ) {
            screen.wristY = TwistScreen.minAngle;
        } else {
            if ( screen.wristY + dif > TwistScreen.maxAngle ) {
                screen.wristY = TwistScreen.maxAngle;
            } else {
                screen.wristY += dif;
            }
        }

        screen.camera.position.set( screen.baseX, screen.wristY, 0 );
        screen.camera.update();
        // The next step is measured from here, so the camera follows the finger.
        screen.lastTouchY = y;
    }

    @Override
    public boolean touchDown( InputEvent event, float x, float y, int pointer,
            int button ) {
        // Recording the press point makes the first drag step measured from there; returning true
        // makes the stage deliver later touchDragged events for this pointer.
        screen.lastTouchY = y;
        return true;
    }

}

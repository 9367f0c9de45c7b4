/*
 * Stage that sends the back key to its TwistScreen.
 */
package com.jalbenex.twistofwrist.screen;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Stage;

final class TwistScreenStage extends Stage {

    final TwistScreen screen;

    TwistScreenStage( TwistScreen screen ) {
        this.screen = screen;
    }

    @Override
    public boolean keyDown( int keyCode ) {
        if ( keyCode == Keys.BACK ) {
            screen.backKeyPressed();
        }

        // The back key still goes on to normal Stage handling, and its result is returned.
        return super.keyDown( keyCode );
    }

}

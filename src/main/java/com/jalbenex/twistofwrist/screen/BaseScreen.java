package com.jalbenex.twistofwrist.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;

/**
 * Superclass of every screen: a libGDX screen that takes the input itself until it installs its
 * own stage, and catches the BACK key, so that BACK reaches backKeyPressed and does not also close
 * the activity.
 */
public abstract class BaseScreen extends InputAdapter implements Screen {

    public BaseScreen() {
        // The screen takes input at once; a subclass that installs a stage replaces it and must
        // then route BACK itself.
        Gdx.input.setInputProcessor(this);
        Gdx.input.setCatchBackKey(true);
    }

    /** Brings the screen back to the state it has when first built. */
    public abstract void restart();

    public abstract void backKeyPressed();

    @Override
    public boolean keyDown(int keycode) {
        if (keycode == Keys.BACK) {
            backKeyPressed();
            // Returning true consumes BACK, so no other handler gets it.
            return true;
        }
        return false;
    }
}

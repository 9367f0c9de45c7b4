package com.jalbenex.twistofwrist.screen;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;

/**
 * Superclass of every screen: a libGDX screen that can also take the input itself, so that the
 * BACK key reaches backKeyPressed.
 */
public abstract class BaseScreen extends InputAdapter implements Screen {

    public BaseScreen() {
    }

    /** Brings the screen back to the state it has when first built. */
    public abstract void restart();

    public abstract void backKeyPressed();

    @Override
    public boolean keyDown(int keycode) {
        if (keycode == Keys.BACK) {
            backKeyPressed();
            return true;
        }
        return false;
    }
}

/*
 * Game root kept as a lazily created static singleton: the first getInstance call builds it with
 * the given ActionResolver, and later calls return that same instance and ignore their argument.
 * create loads stored settings and assets before it sets the main menu screen.
 */
package com.jalbenex.twistofwrist;

import com.badlogic.gdx.Game;
import com.jalbenex.twistofwrist.android.google.ActionResolver;
import com.jalbenex.twistofwrist.screen.MainMenuScreen;

public final class MainGame extends Game {
	private static MainGame _instance = null;

	public static MainGame getInstance(
      ActionResolver actionResolver) {
		if (MainGame._instance == null) {
			MainGame._instance = new MainGame(actionResolver);
		}
		return MainGame._instance;
	}

  /**
   * Set once in the constructor and only read back through getActionResolver.
   */
  private ActionResolver actionResolver;

  private MainGame(ActionResolver actionResolver) {
    this.actionResolver = actionResolver;
  }

	@Override
	public final void create() {
    Settings.loadStore();
    GameAssets.loadAssets();
    this.setScreen(MainMenuScreen.getInstance(this));
	}

  @Override
  public final void dispose() {
    super.dispose();
    // Runs after super.dispose(), so the current screen is disposed last.
    this.getScreen().dispose();
  }

  public final ActionResolver getActionResolver() {
    return this.actionResolver;
  }
}

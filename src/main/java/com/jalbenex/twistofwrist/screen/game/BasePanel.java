/*
 * Shared base for game panels, holding the menu, share, shop and confirm buttons, a pooled list of
 * score popups, and shop and input flags. A subclass builds the buttons in createButtons, usually
 * through createButton. disableShopButtons, setMenuEnabled, resetButtons and setBuyMoreEnabled use
 * those fields directly, so they throw if called before that. Each frame, updatePopups advances
 * live popups and returns expired ones to popupPool, and drawPopups draws each one as "+level".
 * drawCoinShop begins and ends the batch itself, so callers must not have it begun.
 */
package com.jalbenex.twistofwrist.screen.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.jalbenex.twistofwrist.GameAssets;
import com.jalbenex.twistofwrist.MainGame;
import com.jalbenex.twistofwrist.Settings;
import com.jalbenex.twistofwrist.render.TextRenderer;
import com.jalbenex.twistofwrist.pool.TimedBlockPool;
import com.jalbenex.twistofwrist.sprite.TimedBlock;

import java.util.ArrayList;

public abstract class BasePanel {

	/**
	 * This copies the static default when the object is built. Changing defaultContinuePrice later
	 * leaves existing screens unchanged.
	 */
	protected long continuePrice = defaultContinuePrice;

	public static long defaultContinuePrice = 250;

	protected MainGame game;

	protected Button playAgainButton;

	protected Button twitterButton;

	protected Button facebookButton;

	protected Button googlePlusButton;
	
	protected Button buyTimeMachineButton;

	protected Button buySpeedBallButton;
	
	protected Button buyDestroyAllWallButton;
	
	protected Button yesButton;
	
	protected Button noButton;

	protected Button buyMoreButton;
	
	protected TimedBlockPool popupPool;

	protected ArrayList<TimedBlock> popups;

	protected boolean shopShown = false;

	/**
	 * When true, setMenuEnabled(false) hides the menu buttons but leaves their disabled flags
	 * unchanged; enableInput clears it.
	 */
	protected boolean ignoreInput = false;

	/**
	 * Each button gets its own Skin and TextureAtlas holding just its up and down regions, looked
	 * up by region name.
	 */
	protected static Button createButton( AtlasRegion upRegion,
			AtlasRegion downRegion, Stage stage, float scaleX,
			float scaleY ) {
		// THE SKIN AND ATLAS
		final Skin skin = new Skin();
		final TextureAtlas atlas = new TextureAtlas();

		// ADD STILL AND PRESSED TEXTURES TO THE ATLAS
		atlas.addRegion( upRegion.name, upRegion );
		atlas.addRegion( downRegion.name, downRegion );

		// ADD THE ATLAS TO THE SKIN
		skin.addRegions( atlas );

		// CREATE THE BUTTON
		Button button = new Button( skin.getDrawable( upRegion.name ),
				skin.getDrawable( downRegion.name ) );

		// SET SIZE OF BUTTONS
		button.setSize( upRegion.getRegionWidth() * scaleX,
				downRegion.getRegionHeight() * scaleY );

		stage.addActor( button );

		return button;
	}
	
	/**
	 * Hides and disables all five shop and confirm buttons.
	 */
	protected final void disableShopButtons() {
		buyTimeMachineButton.setDisabled( true );
		buyTimeMachineButton.setVisible( false );
		buySpeedBallButton.setDisabled( true );
		buySpeedBallButton.setVisible( false );
		buyDestroyAllWallButton.setDisabled( true );
		buyDestroyAllWallButton.setVisible( false );
		yesButton.setDisabled( true );
		yesButton.setVisible( false );
		noButton.setDisabled( true );
		noButton.setVisible( false );
	}

	protected final void setMenuEnabled( boolean enabled ) {
		twitterButton.setVisible( enabled );
		facebookButton.setVisible( enabled );
		googlePlusButton.setVisible( enabled );
		playAgainButton.setVisible( enabled );

		// Only the disable path exists: with enabled false and input not ignored, all four buttons
		// are disabled, while enabled true shows them but leaves each disabled flag as it was.
		if ( !ignoreInput && !enabled ) {
			twitterButton.setDisabled( !enabled );
			facebookButton.setDisabled( !enabled );
			googlePlusButton.setDisabled( !enabled );
			playAgainButton.setDisabled( !enabled );
		}
	}
	
	protected final void resetButtons() {
		disableShopButtons();
		
		setMenuEnabled( false );
	}

	public final void updatePopups( float delta ) {
		// RELEASE EXPIRED POPUPS, ADVANCE THE REST
		int sz = popups.size() - 1;
		TimedBlock popup;
		for ( int i = sz; i >= 0; --i ) {
			popup = popups.get( i );

			// A popup expires once its timer passes TimedBlock.lifetime. It goes back to the pool and
			// is not advanced again.
			if ( popup.getTimer() > TimedBlock.lifetime ) {
				popupPool.release( popup );
				popups.remove( popup );
			} else {
				popup.advance( delta );
			}
		}

		// The backing array is trimmed only if the list held anything at the start.
		if ( sz >= 0 ) {
			popups.trimToSize();
		}
	}
	
	protected final TimedBlock obtainPopup( float x, float y ) {
		return popupPool.obtainAt( x, y, 10 );
	}

	public final void clearPopups() {
		int sz = popups.size() - 1;
		TimedBlock popup;
		for ( int i = sz; i >= 0; --i ) {
			popup = popups.get( i );

			popupPool.release( popup );
			popups.remove( popup );
		}

		if ( sz >= 0 ) {
			popups.trimToSize();
		}
	}

	protected final void drawPopups( SpriteBatch batch ) {
		String str;
		for ( TimedBlock popup : popups ) {
			// Level 5 gives "+5", two characters.
			str = "+" + popup.getLevel();

			// Centres the text on the popup: if the "1" glyph is 40 wide at scale 1, each
			// character counts (40 * 0.7 - 10) = 18, so "+5" starts 18 left of popup x.
			TextRenderer.drawTextWidth( batch, GameAssets.yellowLetterRegions,
					str,
					popup.position.x
							- ( ( GameAssets.yellowLetterRegions.get( "1" )
									.getRegionWidth() * 0.7f ) - 10 )
									* Settings.scale * str.length() / 2, popup.position.y,
					0.7f );
		}
	}
	
	protected static void drawCoinShop( SpriteBatch batch ) {
		batch.begin();
		batch.draw( GameAssets.gameOverShadow, Settings.offsetX,
				0, Settings.designWidth * Settings.scale,
				Settings.designHeight * Settings.scale );
		batch.end();

		// The panel is drawn opaque with blending off, and blending is turned back on for the
		// text.
		batch.disableBlending();

		batch.begin();
		// Panel is the background texture at 1/1.2 of its width and 1/3.5 of its height, scaled,
		// and centred on the screen: x = (screenWidth - drawn width) / 2.
		batch.draw( GameAssets.backgroundTexture,
				( Settings.screenWidth - GameAssets.backgroundTexture.getWidth()
						/ 1.2f * Settings.scale ) / 2f,
				( Settings.screenHeight - GameAssets.backgroundTexture.getHeight()
						/ 3.5f * Settings.scale ) / 2f,
				( GameAssets.backgroundTexture.getWidth() / 1.2f )
						* Settings.scale,
				( GameAssets.backgroundTexture.getHeight() / 3.5f )
						* Settings.scale );
		batch.end();

		batch.enableBlending();

		GameAssets.settingsForm.getRegionWidth();

		batch.begin();

		// NOT ENOUGH COINS LABEL
		TextRenderer.drawTextSpaced(
				batch,
				GameAssets.bigLetterRegions,
				"not enough coins",
				Settings.centerX
						- ( ( GameAssets.bigLetterRegions.get( "a" )
								.getRegionWidth() - 11 ) * "not enough coins"
								.length() * Settings.scale ) / 2.0f,
				Settings.scale * 595.0f, 1.0f,
				-( 10.0f * Settings.scale ) );

		TextRenderer.drawTextSpaced(
				batch,
				GameAssets.bigLetterRegions,
				"buy more in the",
				Settings.centerX
						- ( ( ( GameAssets.bigLetterRegions.get( "a" )
								.getRegionWidth() * 0.6f ) - 9 ) * "buy more in the"
								.length() * Settings.scale ) / 2f,
				Settings.scale * 525.0f, 0.6f,
				-( 10.0f * Settings.scale ) );
		
		TextRenderer.drawTextSpaced(
				batch,
				GameAssets.bigLetterRegions,
				"coins shop",
				Settings.centerX
						- ( ( ( GameAssets.bigLetterRegions.get( "a" )
								.getRegionWidth() * 0.6f ) - 11 ) * "coins shop"
								.length() * Settings.scale ) / 2f,
				Settings.scale * 480.0f, 0.6f,
				-( 10.0f * Settings.scale ) );

		batch.end();
	}
	
	/**
	 * Visibility and the disabled flag change together, so a hidden button cannot be pressed.
	 */
	public final void setBuyMoreEnabled( boolean enabled ) {
		buyMoreButton.setVisible( enabled );
		buyMoreButton.setDisabled( !enabled );
	}
	
	public final void hideShop() {
		shopShown = false;
	}
	
	/**
	 * Changes only this panel's price; the static default stays the same.
	 */
	public final void setContinuePrice( long price ) {
		continuePrice = price;
	}

	public final boolean isIgnoringInput() {
		return ignoreInput;
	}

	public final void enableInput() {
		ignoreInput = false;
	}

	/**
	 * Must assign every button field used by the helpers above and add the buttons to the given
	 * stage.
	 */
	public abstract void createButtons(Stage stage);
}

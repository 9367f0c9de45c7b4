/*
 * Runs the scrollable booster shop. The background, counts, effects and HUD are drawn with a
 * SpriteBatch through an orthographic camera, and the buttons sit in a scene2d Stage whose camera
 * is moved to the same position. Each purchase button checks and deducts coins through
 * Settings.getStore(), then adds a pooled TimedBlock that render() ages and draws as a rising "+N"
 * label. When coins fall short, the popupShown flag is set and the other controls are disabled.
 * That flag blocks clicks, drags and the back key, and makes render() overlay a message with a
 * close button. A single cached instance is kept: the first getInstance call builds it, and later
 * calls run restart(), which rebuilds the camera, batch, stage, buttons and listeners.
 */
package com.jalbenex.twistofwrist.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.jalbenex.twistofwrist.GameAssets;
import com.jalbenex.twistofwrist.MainGame;
import com.jalbenex.twistofwrist.Settings;
import com.jalbenex.twistofwrist.render.TextRenderer;
import com.jalbenex.twistofwrist.pool.TimedBlockPool;
import com.jalbenex.twistofwrist.sprite.TimedBlock;

import java.util.ArrayList;

public final class ShopScreen extends BaseScreen {
    //region FIELDS
	private static final float barHeight = 100f * Settings.scale;
    /**
     * Bounds for cameraY, the camera's vertical center. The lowest value is centerY and the
     * highest is the scaled background height minus centerY, so dragging can never move the center
     * closer than centerY to either end of the shop background.
     */
    static final float minOffset = Settings.centerY;
    static final float maxOffset = GameAssets.boostersShopBg.getRegionHeight() * Settings.scale - Settings.centerY;
    /**
     * Caps how far one drag event can move the camera. With scale 1, a raw delta of 40 becomes 13
     * and a delta of -40 becomes -13.
     */
    static final float maxDragStep = 13f * Settings.scale; // max scroll speed
    /**
     * Cached screen: getInstance creates it once and then restarts it instead of building a new
     * one.
     */
    private static ShopScreen instance;
    //region UI
    private Button coinsButton;
    private Button boostersButton;

    private Button timeMachineButton;
    private Button speedBallButton;
    private Button destroyWallButton;
    private Button bulkTimeMachineButton;
    private Button bulkSpeedBallButton;
    private Button bulkDestroyWallButton;
    private Button adButton;
    private Button closeButton;
    /**
     * Holds every button and the drag listener. restart() disposes it and replaces it, so code
     * must always read it through this field.
     */
    Stage stage;
    //endregion
    float timeMachineX = 0, speedBallX = 0, destroyWallX = 0;
    /**
     * Stage y of the last touchDown. touchDragged measures each delta from this point rather than
     * from the previous drag event.
     */
    float dragStartY;
    /**
     * True while the "not enough coins" popup is up. Click handlers, dragging, backKeyPressed and
     * the popup drawing in render() all check it.
     */
    boolean popupShown;
    MainGame game;
    OrthographicCamera camera;
    /**
     * Camera center in world units, shared by the batch camera and the stage camera. cameraX stays
     * at centerX.
     */
    float cameraX;
    float cameraY;
    private SpriteBatch batch;
    /**
     * Active "+N" effects taken from effectPool. render() advances them and returns each one to
     * the pool once its timer passes TimedBlock.lifetime.
     */
    final ArrayList<TimedBlock> effects;
    TimedBlockPool effectPool;
    /**
     * Reused vector that receives unprojected touch coordinates, so no new object is allocated per
     * touch.
     */
    private Vector3 touchPosition;
    //endregion

    @SuppressWarnings("ConstantConditions")
    private ShopScreen(MainGame game)
    {
        this.popupShown = false;
        this.game = game;
        this.camera = new OrthographicCamera(Settings.screenWidth, Settings.screenHeight);
        this.cameraX = Settings.centerX;
        // Starting at maxOffset opens the shop at the top end of the background.
        this.cameraY = ShopScreen.maxOffset;
        this.camera.position.set(cameraX, cameraY, 0.0f);
        this.batch = new SpriteBatch();
        // This Stage subclass catches the BACK key, runs backKeyPressed() and saves the store,
        // then still passes the key to the normal stage handling.
        this.stage = new Stage() {
            @Override
            public boolean keyDown(int keycode) {
                if (keycode == Input.Keys.BACK) {
                    backKeyPressed();
                    Settings.saveStore();
                }
                return super.keyDown(keycode);
            }
        };

        // The list must exist before any purchase click, because each handler appends to it.
        this.effects = new ArrayList<TimedBlock>();
        this.effectPool = new TimedBlockPool();

        // create buttons
        addTimeMachineButton();
        addSpeedBallButton();
        addDestroyWallButton();
        addAdButton();

        addBulkTimeMachineButton();
        addBulkSpeedBallButton();
        addBulkDestroyWallButton();

        addCoinsButton();
        addBoostersButton();

        // The close button is added last, so it is the topmost actor. addCloseButton also hides
        // and disables it at once through setPopupVisible(false).
        addCloseButton();

		// add scrolling
		this.stage.addListener(new DragListener() {
			// Returning true makes the stage route the following drag events of this pointer to
			// this listener.
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				dragStartY = y;
				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				// Drags are ignored while the popup is up, so the popup stays centered in the view
				// it was opened in.
				if (!popupShown) {
					// In stage coordinates y grows upward, so moving the finger down gives a
					// positive delta and moves the camera up. For example, a start of 500 and a
					// current y of 470 gives 30, which is then capped to maxDragStep.
					float deltaY = dragStartY - y;

					if (deltaY > maxDragStep) deltaY = maxDragStep;
					else if (deltaY < -maxDragStep) deltaY = -maxDragStep;

                    // The bounds are clamped before adding the delta: with cameraY 5 units above
                    // minOffset and a delta of -13, cameraY becomes exactly minOffset instead of
                    // overshooting.
                    if (cameraY + deltaY < minOffset)
                        cameraY = minOffset;
                    else if (cameraY + deltaY > maxOffset)
                        cameraY = maxOffset;
                    else
                        cameraY += deltaY;

                    // Both cameras get the same position, so the stage's buttons stay aligned with
                    // the background drawn by the batch.
                    camera.position.set(cameraX, cameraY, 0.0f);
                    camera.update();
                    stage.getCamera().position.set(cameraX, cameraY, 0.0f);

					// The bottom-bar buttons and the close button follow the view, while the
					// purchase buttons keep their world positions and scroll with the content.
					scrollButtons(cameraY);
					drawHud();
				}
			}
		});


		// The stage must be the input processor for its keyDown override, the click listeners and
		// the drag listener to receive events.
		Gdx.input.setInputProcessor(stage);
		
        touchPosition = new Vector3();

        // Places the bar buttons for the starting cameraY before the first frame is drawn.
        scrollButtons(cameraY);

        stage.getCamera().position.set(cameraX, cameraY, 0.0f);

        // Reports the opening of the shop through the game callback, using the class name and
        // "open_ShopScreen".
        Settings.gameCallback.onResult(ShopScreen.class.getName(), "open_" + ShopScreen.class.getSimpleName());
    }

    /**
     * On later calls the passed game is not stored again; the instance keeps the game it was first
     * built with and is reset through restart().
     */
    public static ShopScreen getInstance(MainGame game)
    {
        if (instance == null) {
            instance = new ShopScreen(game);
        } else {
            instance.restart();
        }

        return instance;
    }

    //region UI
    private Button createButton(AtlasRegion up, AtlasRegion down)
    {
        // create button
        Skin skin = new Skin();
        // A small atlas and skin holding only these two regions, so the drawables can be looked up
        // by region name.
        TextureAtlas pack = new TextureAtlas();
        pack.addRegion(up.name, up);
        pack.addRegion(down.name, down);
        skin.addRegions(pack);

        Button button = new Button(skin.getDrawable(up.name), skin.getDrawable(down.name));
        // The width comes from the up region and the height from the down region, both multiplied
        // by Settings.scale.
        button.setSize(up.getRegionWidth() * Settings.scale, down.getRegionHeight() * Settings.scale);
        stage.addActor(button);
        return button;
    }
    private void addAdButton()
    {
        adButton = createButton(GameAssets.watchBuy, GameAssets.watchBuyActive);
        // Right-aligned with a margin of 10 scaled units at world y 660, so the button scrolls
        // with the content. render() sets its visibility every frame.
        adButton.setPosition(Settings.screenWidth - (GameAssets.watchBuy.getRegionWidth() + 10) * Settings.scale, 660f * Settings.scale);
        adButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The button hides and disables itself before requesting the video, so it cannot
                // be clicked twice during the same frame.
                if (!popupShown) {
                    setAdButtonVisible(false);
                    game.getActionResolver().showRandomVideoAD();
                }
            }
        });
    }
    private void addCoinsButton()
    {
        coinsButton = createButton(GameAssets.coinsButton, GameAssets.coinsButtonActive);
        // This position only holds until scrollButtons runs, which moves the button to the bottom
        // of the current view.
        coinsButton.setPosition(300f * Settings.scale, 10f * Settings.scale);
        coinsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (!popupShown) {
                    GameAssets.playSound(GameAssets.clickSound);
                    // Leaves the shop for the screen returned by ScreenFactory.obtain(game).
                    game.setScreen(ScreenFactory.obtain(game));
                }
            }
        });
    }
    private void addBoostersButton()
    {
        // The up and down states both use the active region, and the click handler does nothing.
        boostersButton = createButton(GameAssets.boostersButtonActive, GameAssets.boostersButtonActive);
        boostersButton.setPosition(10f * Settings.scale, 10f * Settings.scale);
        boostersButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
            }
        });
    }

    private void addTimeMachineButton()
    {
        timeMachineButton = createButton(GameAssets.btn30, GameAssets.buy30Active);
        // Right-aligned with a 10-unit margin at world y 1185, which is the single time machine
        // row.
        timeMachineButton.setPosition(Settings.screenWidth - (GameAssets.btn30.getRegionWidth() + 10) * Settings.scale, 1185f * Settings.scale);
        timeMachineButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (!popupShown) {
                    GameAssets.playSound(GameAssets.clickSound);
                    // The purchase only happens when coins cover the price. With 29 coins the
                    // popup opens; with 30 coins, 30 are removed, one time machine is added and a
                    // "+1" effect starts at timeMachineX.
                    if (Settings.getStore().getCoins() >= 30) {
                        Settings.getStore().removeCoins(30);
                        Settings.getStore().incrementTimeMachine();
                        // y 1184 sits just above the count label drawn at 1180 for this row.
                        effects.add(effectPool.obtainAt(timeMachineX, 1184f * Settings.scale, 1));
                    } else {
                        // Not enough coins: the popup flag is set first so setControlsDisabled and
                        // the later checks see it.
                        popupShown = true;
                        setControlsDisabled(true);
                    }
                }
            }
        });
    }
    private void addSpeedBallButton()
    {
        speedBallButton = createButton(GameAssets.btn30, GameAssets.buy30Active);
        speedBallButton.setPosition(Settings.screenWidth - (GameAssets.btn30.getRegionWidth() + 10) * Settings.scale, 1010f * Settings.scale);
        speedBallButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (!popupShown) {
                    GameAssets.playSound(GameAssets.clickSound);
                    // Same flow as the time machine button, at a price of 30, with the effect
                    // starting at speedBallX near the count at y 1002.
                    if (Settings.getStore().getCoins() >= 30) {
                        Settings.getStore().removeCoins(30);
                        Settings.getStore().incrementSpeedBall();
                        effects.add(effectPool.obtainAt(speedBallX, 1006 * Settings.scale, 1));
                    } else {
                        popupShown = true;
                        setControlsDisabled(true);
                    }
                }
            }
        });
    }
    private void addDestroyWallButton()
    {
        destroyWallButton = createButton(GameAssets.buy50, GameAssets.buy50Active);
        destroyWallButton.setPosition(Settings.screenWidth - (GameAssets.buy50.getRegionWidth() + 10) * Settings.scale, 840f * Settings.scale);
        destroyWallButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (!popupShown) {
                    GameAssets.playSound(GameAssets.clickSound);
                    // The price is 50 here. For example, 120 coins become 70, one wall destroyer
                    // is added and "+1" appears near the count at y 831.
                    if (Settings.getStore().getCoins() >= 50) {
                        Settings.getStore().removeCoins(50);
                        Settings.getStore().incrementDestroyAllWall();
                        effects.add(effectPool.obtainAt(destroyWallX, 836 * Settings.scale, 1));
                    } else {
                        popupShown = true;
                        setControlsDisabled(true);
                    }
                }
            }
        });
    }

    private void addBulkTimeMachineButton()
    {
        bulkTimeMachineButton = createButton(GameAssets.buy260, GameAssets.buy260Active);
        bulkTimeMachineButton.setPosition(Settings.screenWidth - (GameAssets.buy260.getRegionWidth() + 10) * Settings.scale, 495f * Settings.scale);
        bulkTimeMachineButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (!popupShown) {
                    GameAssets.playSound(GameAssets.clickSound);
                    // The bulk row sells 10 for 260 coins instead of 300 at the single price. The
                    // effect label then reads "+10".
                    if (Settings.getStore().getCoins() >= 260) {
                        Settings.getStore().removeCoins(260);
                        Settings.getStore().incrementTimeMachine(10);
                        effects.add(effectPool.obtainAt(timeMachineX, 491 * Settings.scale, 10));
                    } else {
                        popupShown = true;
                        setControlsDisabled(true);
                    }
                }
            }
        });
    }
    private void addBulkSpeedBallButton()
    {
        bulkSpeedBallButton = createButton(GameAssets.buy260, GameAssets.buy260Active);
        bulkSpeedBallButton.setPosition(Settings.screenWidth - (GameAssets.buy260.getRegionWidth() + 10) * Settings.scale, 315f * Settings.scale);
        bulkSpeedBallButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (!popupShown) {
                    GameAssets.playSound(GameAssets.clickSound);
                    // Same as the bulk time machine button: 260 coins buy 10 speed balls, and the
                    // effect is placed near the count at y 307.
                    if (Settings.getStore().getCoins() >= 260) {
                        Settings.getStore().removeCoins(260);
                        Settings.getStore().incrementSpeedBall(10);
                        effects.add(effectPool.obtainAt(speedBallX, 311 * Settings.scale, 10));
                    } else {
                        popupShown = true;
                        setControlsDisabled(true);
                    }
                }
            }
        });
    }
    private void addBulkDestroyWallButton()
    {
        bulkDestroyWallButton = createButton(GameAssets.buy440, GameAssets.buy440Active);
        bulkDestroyWallButton.setPosition(Settings.screenWidth - (GameAssets.buy440.getRegionWidth() + 10) * Settings.scale, 145f * Settings.scale);
        bulkDestroyWallButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (!popupShown) {
                    GameAssets.playSound(GameAssets.clickSound);
                    // 440 coins buy 10 wall destroyers, compared with 500 at the single price of
                    // 50.
                    if (Settings.getStore().getCoins() >= 440) {
                        Settings.getStore().removeCoins(440);
                        Settings.getStore().incrementDestroyAllWall(10);
                        effects.add(effectPool.obtainAt(destroyWallX, 141 * Settings.scale, 10));
                    } else {
                        popupShown = true;
                        setControlsDisabled(true);
                    }
                }
            }
        });
    }
    private void addCloseButton()
    {
        closeButton = createButton(GameAssets.okButton, GameAssets.okButtonActive);
        // Horizontally centered and placed 130 scaled units below cameraY, so it sits just under
        // the center of the view inside the popup frame.
        closeButton.setPosition(Settings.centerX - GameAssets.yesButton.getRegionWidth() * Settings.scale / 2f, cameraY - 130f * Settings.scale);
        closeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // A click only acts while the popup is up; clearing the flag and re-enabling the
                // controls also hides this button.
                if (popupShown) {
                    popupShown = false;
                    setControlsDisabled(false);
                }
            }
        });
        setPopupVisible(false);
    }

    /**
     * Enables or disables every control except the close button, and gives the close button the
     * opposite state through setPopupVisible.
     */
    private void setControlsDisabled(boolean disabled)
    {
        coinsButton.setDisabled(disabled);
        boostersButton.setDisabled(disabled);
        timeMachineButton.setDisabled(disabled);
        speedBallButton.setDisabled(disabled);
        destroyWallButton.setDisabled(disabled);
        bulkTimeMachineButton.setDisabled(disabled);
        bulkSpeedBallButton.setDisabled(disabled);
        bulkDestroyWallButton.setDisabled(disabled);
        adButton.setDisabled(disabled);

        // Disabling the controls means the popup is open, so the close button becomes visible and
        // clickable. Enabling them hides it.
        setPopupVisible(disabled);
    }
    // scrolling
    private void scrollButtons(float y)
    {
        // y - centerY is the bottom edge of the view, so the bar buttons stay 10 scaled units
        // above it. For example, cameraY = centerY puts them at 10 * scale.
        boostersButton.setPosition(10f * Settings.scale, y - Settings.centerY + 10f * Settings.scale);
        coinsButton.setPosition(300f * Settings.scale, y - Settings.centerY + 10f * Settings.scale);
        // The close button tracks the view center in the same way as in addCloseButton.
        closeButton.setPosition(Settings.centerX - GameAssets.yesButton.getRegionWidth() * Settings.scale / 2f, y - 130f * Settings.scale);
    }

    final void setAdButtonVisible(boolean visible)
    {
        // A visible ad button is enabled and a hidden one is disabled, unless the popup overrides
        // that.
        adButton.setVisible(visible);
        adButton.setDisabled(!visible);

        // check popup
        if (popupShown) {
            // While the popup is up, the ad button stays disabled even when it is visible, because
            // render() calls this every frame.
            adButton.setDisabled(true);
        }
    }
    private void setPopupVisible(boolean visible)
    {
        // Hiding the button also disables it, so an invisible close button cannot take clicks.
        closeButton.setVisible(visible);
        closeButton.setDisabled(!visible);
    }
    //endregion

    //region LOGIC
    //region HUD
    final void drawHud()
    {
        // Draws in world coordinates relative to cameraY, so the bar is pinned to the top of the
        // current view.
        batch.begin();
        // The upper bar runs from barHeight below the top edge of the view (cameraY + centerY) up
        // to that edge, across the full design width.
        batch.draw(GameAssets.backgroundTexture, Settings.offsetX, cameraY + Settings.centerY - barHeight, Settings.designWidth * Settings.scale, barHeight); // upper bar

        batch.draw(
                GameAssets.shopLabel,
                Settings.centerX - GameAssets.shopLabel.getRegionWidth() / 2f * Settings.scale,
                cameraY + Settings.centerY - barHeight,
                GameAssets.shopLabel.getRegionWidth() * Settings.scale,
                GameAssets.shopLabel.getRegionHeight() * Settings.scale
        );

        // coins
        batch.draw(
                GameAssets.coin,
                Settings.screenWidth - ((GameAssets.coin.getRegionWidth() * 0.5f) + 10f) * Settings.scale,
                cameraY + Settings.centerY - ((GameAssets.coin.getRegionHeight() * 0.5f) + 40f) * Settings.scale,
                (GameAssets.coin.getRegionWidth() * Settings.scale) * 0.5f,
                (GameAssets.coin.getRegionHeight() * Settings.scale) * 0.5f
        );

        // The balance is read fresh each call, so a purchase shows on the next frame.
        String coinCount = String.valueOf(Settings.getStore().getCoins());
        float scale = 0.8f;

        // Each digit moves the start further left by one estimated digit width, so longer balances
        // grow leftward toward the label. Three digits shift it by 3 × (w × 0.9 − 7) × scale,
        // where w is the width of the "1" glyph.
        TextRenderer.drawTextWidth(
                batch,
                GameAssets.yellowDigitRegions,
                coinCount,
                Settings.screenWidth -
                        ((GameAssets.coin.getRegionWidth() * 0.5f)+ 65f) * Settings.scale -
                        (GameAssets.yellowDigitRegions.get("1").getRegionWidth() * 0.9f - 7f ) * Settings.scale * coinCount.length(),
                cameraY + Settings.centerY - (GameAssets.coin.getRegionHeight() + 5) * Settings.scale,
                scale
        );
        batch.end();
    }
    //endregion

    private void drawTimeMachineCount(float x, float y)
    {
        String timeMachineCount = String.valueOf(Settings.getStore().getTimeMachineCount());
        float scale = 0.5f;

        // Adds half of the estimated label width to x to get the label's center. For a two-digit
        // count with glyph width w this is x + (w × 0.5 − 6) × scale.
        timeMachineX = x + (GameAssets.yellowLetterRegions.get("1").getRegionWidth() * scale - 6f) * Settings.scale * timeMachineCount.length() / 2f;
        TextRenderer.drawTextWidth(
                batch,
                GameAssets.yellowLetterRegions,
                timeMachineCount,
                x,
                y,
                scale
        );
    }
    private void drawSpeedBallCount(float x, float y)
    {
        String speedBallCount = String.valueOf(Settings.getStore().getSpeedBallCount());
        float scale = 0.5f;

        // Same centering as timeMachineX, recorded for speed ball effects.
        speedBallX = x + (GameAssets.yellowLetterRegions.get("1").getRegionWidth() * scale - 6f) * Settings.scale * speedBallCount.length() / 2f;
        TextRenderer.drawTextWidth(
                batch,
                GameAssets.yellowLetterRegions,
                speedBallCount,
                x,
                y,
                scale
        );
    }
    private void drawDestroyWallCount(float x, float y)
    {
        String destroyWall = String.valueOf(Settings.getStore().getDestroyAllWallsCount());
        float scale = 0.5f;

        // Same centering, recorded for wall-destroyer effects.
        destroyWallX = x + (GameAssets.yellowLetterRegions.get("1").getRegionWidth() * scale - 6f) * Settings.scale * destroyWall.length() / 2f;
        TextRenderer.drawTextWidth(
                batch,
                GameAssets.yellowLetterRegions,
                destroyWall,
                x,
                y,
                scale
        );
    }


    @Override
    public void render(float delta) 
    {
        // User touch
        if (Gdx.input.justTouched()) {
            // Converts the touch from screen pixels to world coordinates with the shop camera.
            camera.unproject(touchPosition.set(Gdx.input.getX(), Gdx.input.getY(), 0.0f));
        }

        //region UPDATE
        int size = effects.size();
        // Iterating backward keeps removals from shifting items that have not been visited yet.
        for (int i = size - 1; i >= 0; --i) {
            TimedBlock item = effects.get(i);
            // An effect is returned to the pool and dropped once its timer passes
            // TimedBlock.lifetime. Otherwise it advances by this frame's delta.
            if (item.getTimer() > TimedBlock.lifetime) {
                // The effect goes back to the pool before it leaves the list, so the pool can hand
                // it out again later.
                effectPool.release(item);
                effects.remove(item);
            } else {
                item.advance(delta);
            }
        }
        // Shrinks the list's backing array after a frame in which effects existed.
        if (size > 0) effects.trimToSize();
        //endregion

        //region DRAW
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // The camera is updated before its matrix is copied to the batch, so a position set by a
        // drag takes effect this frame.
        camera.update();
        batch.setProjectionMatrix(camera.combined);

        // The background is opaque, so blending is turned off for this one large draw and turned
        // back on afterwards.
        batch.disableBlending();
        batch.begin();

        // background
        batch.draw(GameAssets.boostersShopBg, Settings.offsetX, 0, Settings.designWidth * Settings.scale, GameAssets.boostersShopBg.getRegionHeight() * Settings.scale);
        batch.end();
        batch.enableBlending();
        batch.begin();

        //  At first we hide the button
        setAdButtonVisible(false);

        //  Show ad button if it's time
        if (System.currentTimeMillis() - Settings.getStore().getTimeShowAd() > 300000L) {
            // The button shows when more than 300000 ms have passed since getTimeShowAd(). A
            // stored value of 0 gives a huge difference, so it shows then too.
            setAdButtonVisible(true);
        } else {
            //  If it's not time => we draw timer
            if (Settings.getStore().getTimeShowAd() != 0) {
                // Milliseconds left in the wait. For example, stored t and now t + 100000 give
                // 200000.
                long ticks = Settings.getStore().getTimeShowAd() + 300000L - System.currentTimeMillis();
                if (ticks > 0) {
                    // draw ad timer
                    long hours = ticks/3600000;
                    // Continuing the example, 200000 ms gives 0 hours and 3 minutes.
                    long mins = (ticks - 3600000 * hours)/60000;
                    int minsLength = Long.toString(mins).length();
                    // The rest of the example, 20000 ms, gives 20 seconds.
                    long secs = (ticks - 60000 * (hours * 60) - 60000 * mins)/1000;
                    int secsLength = Long.toString(secs).length();

                    float scale = 1.2f;
                    // Panel behind the countdown, at the ad button's height of 655.
                    batch.draw(
                            GameAssets.tabloid,
                            Settings.screenWidth - (GameAssets.buy440.getRegionWidth() - 5) * Settings.scale,
                            655f * Settings.scale,
                            GameAssets.tabloid.getRegionWidth() * Settings.scale,
                            GameAssets.tabloid.getRegionHeight() * Settings.scale
                    );
                    // Minutes. The offset 18 × scale / minsLength moves one-digit values further
                    // right (18) than two-digit values (9).
                    TextRenderer.drawTextWidth(
                            batch,
                            GameAssets.timerDigitRegions,
                            String.valueOf(mins),
                            Settings.screenWidth - (GameAssets.buy130.getRegionWidth() + 41) * Settings.scale + 18f * Settings.scale / minsLength,
                            690f * Settings.scale,
                            scale
                    );
                    // Seconds, with a single digit shifted by 24 scaled units and two digits by
                    // 12.
                    TextRenderer.drawTextWidth(
                            batch,
                            GameAssets.timerDigitRegions,
                            String.valueOf(secs),
                            Settings.screenWidth - (GameAssets.buy130.getRegionWidth() - 18) * Settings.scale + 24f * Settings.scale / secsLength,
                            690f * Settings.scale,
                            scale
                    );
                }
            }
        }

        batch.end();
        batch.begin();

        // numbers
        drawTimeMachineCount(207f * Settings.scale, 1180f * Settings.scale);
        // Besides drawing, these calls update the X fields that purchase effects use as their
        // start point.
        drawSpeedBallCount(209f * Settings.scale, 1002f * Settings.scale);
        drawDestroyWallCount(210f * Settings.scale, 831f * Settings.scale);

        // The bulk rows repeat the same counts at the same x positions, so the recorded X values
        // are the same for both rows.
        drawTimeMachineCount(207f * Settings.scale, 485f * Settings.scale);
        drawSpeedBallCount(209f * Settings.scale, 307f * Settings.scale);
        drawDestroyWallCount(210f * Settings.scale, 137f * Settings.scale);
        batch.end();

        // animations
        batch.begin();
        for (TimedBlock item : effects) {
            // The level stored in the effect is the bought quantity, 1 or 10, shown with a leading
            // plus.
            String amount = "+" + String.valueOf(item.getLevel());
            float scale = 0.7f;
            // The x position subtracts half of the estimated text width, centering the label on
            // the effect's position.
            TextRenderer.drawTextWidth(
                    batch,
                    GameAssets.yellowLetterRegions,
                    amount,
                    item.position.x - (GameAssets.yellowLetterRegions.get("1").getRegionWidth() * scale - 10f) * Settings.scale * amount.length() / 2f,
                    item.position.y,
                    scale
            );
        }
        batch.end();

        // UI
        batch.begin();
        // The stage uses its own camera, which the drag listener keeps at the shop camera's
        // position.
        stage.draw();
        batch.end();
        //endregion

        drawHud();

        //region POPUP
        if (popupShown) {
            batch.begin();
            // Dims the whole view, from its bottom edge cameraY − centerY, across design width and
            // height.
            batch.draw(GameAssets.gameOverShadow, Settings.offsetX, cameraY - Settings.centerY, Settings.designWidth * Settings.scale, Settings.designHeight * Settings.scale);
            batch.end();

            // popup frame
            batch.disableBlending();
            batch.begin();
            // The bottom of the view, added to every popup y so the popup stays centered at any
            // scroll position.
            float margin = cameraY - Settings.centerY;
            // The frame is the texture scaled to 1/1.2 of its width and 1/3.5 of its height,
            // centered horizontally and vertically in the view.
            batch.draw(GameAssets.backgroundTexture, (Settings.screenWidth - GameAssets.backgroundTexture.getWidth() / 1.2f * Settings.scale) / 2f, (Settings.screenHeight - GameAssets.backgroundTexture.getHeight() / 3.5f * Settings.scale) / 2f + margin, GameAssets.backgroundTexture.getWidth() / 1.2f * Settings.scale, GameAssets.backgroundTexture.getHeight() / 3.5f * Settings.scale);               
            batch.end();
            batch.enableBlending();

            float width = Settings.screenWidth;
            float height = GameAssets.settingsForm.getRegionWidth();
            float x = Settings.scale;
            float y = Settings.scale;

            batch.begin();

            // Centered by subtracting half of the estimated per-letter width times the text
            // length. The last argument tightens the letter spacing by 10 scaled units.
            TextRenderer.drawTextSpaced(
                    batch,
                    GameAssets.bigLetterRegions,
                    "not enough coins",
                    Settings.centerX - (GameAssets.bigLetterRegions.get("a").getRegionWidth() - 11f) * "not enough coins".length() * Settings.scale / 2f,
                    595f * Settings.scale + margin,
                    1f,
                    -10f * Settings.scale
            );
            // The smaller 0.6 lines use the same centering with a scaled glyph width.
            TextRenderer.drawTextSpaced(
                    batch,
                    GameAssets.bigLetterRegions,
                    "buy more in the",
                    Settings.centerX - (GameAssets.bigLetterRegions.get("a").getRegionWidth() * 0.6f - 9f) * "buy more in the".length() * Settings.scale / 2f,
                    525f * Settings.scale + margin,
                    0.6f,
                    -10f * Settings.scale
            );
            TextRenderer.drawTextSpaced(
                    batch,
                    GameAssets.bigLetterRegions,
                    "coins shop",
                    Settings.centerX - (GameAssets.bigLetterRegions.get("a").getRegionWidth() * 0.6f - 11f) * "coins shop".length() * Settings.scale / 2f,
                    480f * Settings.scale + margin,
                    0.6f,
                    -10f * Settings.scale
            );

            batch.end();
            batch.begin();
            // The stage drew the close button before the shadow covered it, so it is drawn again
            // on top of the popup.
            closeButton.draw(batch, 1f);
            batch.end();
        }
        //endregion
    }
    //endregion

    //region LIFECYCLE
    @Override
    public void restart()
    {
        // Rebuilds the camera at the top of the shop, as the constructor does.
        this.camera = new OrthographicCamera(Settings.screenWidth, Settings.screenHeight);
        this.cameraX = Settings.centerX;
        this.cameraY = ShopScreen.maxOffset;
        this.camera.position.set(cameraX, cameraY, 0.0f);
        // The old batch is disposed before it is replaced so its GPU resources are released.
        this.batch.dispose();
        this.batch = new SpriteBatch();
        // The new stage must be created before the buttons are rebuilt, because createButton adds
        // each button to the current stage.
        this.stage.dispose();
        this.stage = new Stage() {
            @Override
            public boolean keyDown(int keycode) {
                if (keycode == Input.Keys.BACK) {
                    backKeyPressed();
                    Settings.saveStore();
                }
                return super.keyDown(keycode);
            }
        };

        // Returns every active effect to the pool and empties the list before a fresh pool is
        // made.
        int size = effects.size();
        for (int i = size - 1; i >= 0; --i) {
            TimedBlock item = effects.get(i);
            effectPool.release(item);
            effects.remove(item);
        }
        if (size > 0) effects.trimToSize();
        this.effectPool = new TimedBlockPool();

        // create buttons
        addTimeMachineButton();
        addSpeedBallButton();
        addDestroyWallButton();
        addAdButton();

        addBulkTimeMachineButton();
        addBulkSpeedBallButton();
        addBulkDestroyWallButton();

        addCoinsButton();
        addBoostersButton();

        // The close button is again added last so it stays the topmost actor and starts hidden.
        addCloseButton();

        // add scrolling
        this.stage.addListener(new DragListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                dragStartY = y;
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                if (!popupShown) {
                    float deltaY = dragStartY - y;

                    if (deltaY > maxDragStep) deltaY = maxDragStep;
                    else if (deltaY < -maxDragStep) deltaY = -maxDragStep;

                    if (cameraY + deltaY < minOffset)
                        cameraY = minOffset;
                    else if (cameraY + deltaY > maxOffset)
                        cameraY = maxOffset;
                    else
                        cameraY += deltaY;

                    camera.position.set(cameraX, cameraY, 0.0f);
                    camera.update();
                    stage.getCamera().position.set(cameraX, cameraY, 0.0f);

                    scrollButtons(cameraY);
                    drawHud();
                }
            }
        });


        // Input moves to the new stage; the disposed one no longer receives events.
        Gdx.input.setInputProcessor(stage);

        this.touchPosition = new Vector3();

        scrollButtons(cameraY);

        stage.getCamera().position.set(cameraX, cameraY, 0.0f);

        // Each reopening through getInstance reports the open event again.
        Settings.gameCallback.onResult(ShopScreen.class.getName(), "open_" + ShopScreen.class.getSimpleName());
    }
    @Override
    public void backKeyPressed()
    {
        // BACK first closes the popup if it is open; only a second press leaves the shop.
        if (popupShown) {
            popupShown = false;
            setControlsDisabled(false);
        } else {
            GameAssets.playSound(GameAssets.clickSound);
            // Returns to the main menu and saves the store, which keyDown also saves right after
            // this method returns.
            game.setScreen(MainMenuScreen.getInstance(game));
            Settings.saveStore();
        }
    }
    @Override
    public void resize(int width, int height) {}

    @Override
    public void show() {}

    @Override
    public void hide() {}

    @Override
    public void pause() {
        // Saves purchases when the app is paused, in case it is not resumed.
        Settings.saveStore();
    }

    @Override
    public void resume() {}

    @Override
    public void dispose() {}
    //endregion
}

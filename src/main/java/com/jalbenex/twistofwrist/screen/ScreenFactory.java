/*
 * A vertically scrolling coin shop screen held as one shared instance: obtain builds it once, and
 * each later call runs restart, which rebuilds the camera, batch, stage and buttons. The batch
 * draws a background taller than the view, and the stage draws purchase buttons over it. Drag
 * events on the stage move both the batch camera and the stage camera between minScroll and
 * maxScroll, and the two bottom buttons are moved to follow. Each purchase tap calls the action
 * resolver and reports an event through the shared callback. The static returning flag decides
 * whether the bottom buttons exist and where back leads, and backKeyPressed clears it.
 */
package com.jalbenex.twistofwrist.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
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

public final class ScreenFactory extends BaseScreen {

    MainGame game;

    OrthographicCamera camera;
    /**
     * Centre of the view shared by the batch camera and the stage camera; the drag listener
     * changes cameraY and copies it to both.
     */
    float cameraX, cameraY;
    private SpriteBatch batch;
    private Vector3 touchPoint;
    Stage stage;

    /**
     * These statics are computed once when the class loads, so GameAssets must be loaded by then,
     * and a later change to Settings.scale is not picked up. With centerY 400 and a 2000-unit
     * background at scale 1, the camera centre can range from 400 to 1600.
     */
    static final float minScroll = Settings.centerY;
    static final float maxScroll = (GameAssets.coinsShopBg.getRegionHeight() * Settings.scale) - Settings.centerY;
    float dragStartY;
    /**
     * Largest scroll step taken from a single drag event, in scaled units.
     */
    static final float maxDragDelta = 13f * Settings.scale;

    private Button boostersButton;
    private Button coinsButton;

    private Button smallPackButton;
    private Button mediumPackButton;
    private Button largePackButton;
    private Button extraLargePackButton;
    private Button heroPackButton;

    // When set, the bottom buttons are not created and back leads to the game screen
    static boolean returning = false;

    /**
     * One shared screen; it is rebuilt in place by restart instead of being replaced.
     */
    private static ScreenFactory instance;

    /**
     * The game argument is used only on the first call; later calls restart the existing instance
     * with the game it already holds.
     */
    public static ScreenFactory obtain(MainGame game) {
        if (instance == null) {
            instance = new ScreenFactory(game);
        } else {
            instance.restart();
        }
        return instance;
    }

    private ScreenFactory(MainGame game) {
        this.game = game;

        camera = new OrthographicCamera(Settings.screenWidth, Settings.screenHeight);

        cameraX = Settings.centerX;
        // Each build starts at maxScroll, showing the top of the background.
        cameraY = maxScroll;
        camera.position.set(cameraX, cameraY, 0f);

        batch = new SpriteBatch();

        // keyDown is overridden so the back key reaches backKeyPressed, and the key event still
        // goes on to the normal stage handling.
        stage = new Stage() {
            @Override
            public boolean keyDown(int keyCode) {
                if (keyCode == Input.Keys.BACK)
                    backKeyPressed();
                return super.keyDown(keyCode);
            }
        };

        // The coins and boosters buttons exist only when not returning, so every later use of them has
        // to check the same flag or it meets null fields.
        if (!returning) {
            initCoinsButton();
            initBoostersButton();
        }
        initSmallPackButton();
        initMediumPackButton();
        initLargePackButton();
        initExtraLargePackButton();
        initHeroPackButton();

        stage.addListener(new DragListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Only the start point is stored. The stage camera moves with the view, so each
                // drag event measured from there brings the view to the finger, by up to
                // maxDragDelta per event.
                dragStartY = y;
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                // Scroll vertically, limited per event and to the background bounds
                float dragDelta = dragStartY - y;
                if (dragDelta > maxDragDelta)
                    dragDelta = maxDragDelta;
                else if (dragDelta < -maxDragDelta)
                    dragDelta = -maxDragDelta;

                // The result is clamped to the scroll range: at cameraY 1595 with maxScroll 1600
                // and a step of 13, 1608 is over the limit, so cameraY becomes 1600.
                if (cameraY + dragDelta < minScroll) {
                    cameraY = minScroll;
                } else if (cameraY + dragDelta > maxScroll) {
                    cameraY = maxScroll;
                } else {
                    cameraY += dragDelta;
                }

                camera.position.set(cameraX, cameraY, 0f);
                camera.update();
                // The stage camera only has its position set here; Stage.draw updates that camera
                // before drawing.
                stage.getCamera().position.set(cameraX, cameraY, 0f);

                if (!returning)
                    positionButtons(cameraY);
            }
        });

        // The stage alone is set as the input processor.
        Gdx.input.setInputProcessor(stage);

        touchPoint = new Vector3();

        if (!returning)
            positionButtons(cameraY);

        stage.getCamera().position.set(cameraX, cameraY, 0f);

        // Reports the opening through the shared callback; restart sends the same event.
        Settings.gameCallback.onResult("com.jalbenex.twistofwrist.screen.ShopScreen", "open_ShopScreen");
    }

    /**
     * Builds a small atlas and skin holding just the two regions, so that drawables can be looked
     * up by region name. The width comes from the up region and the height from the down region.
     * The button is added to whatever stage is current, so stage must be assigned before this is
     * called.
     */
    private Button createButton(TextureAtlas.AtlasRegion upRegion, TextureAtlas.AtlasRegion downRegion) {
        Skin skin = new Skin();
        TextureAtlas atlas = new TextureAtlas();
        atlas.addRegion(upRegion.name, upRegion);
        atlas.addRegion(downRegion.name, downRegion);
        skin.addRegions(atlas);

        Button button = new Button(skin.getDrawable(upRegion.name), skin.getDrawable(downRegion.name));
        button.setSize(upRegion.getRegionWidth() * Settings.scale, downRegion.getRegionHeight() * Settings.scale);
        stage.addActor(button);
        return button;
    }

    private void initCoinsButton() {
        // The active region is used for both states, so this button looks the same when pressed.
        coinsButton = createButton(GameAssets.coinsButtonActive, GameAssets.coinsButtonActive);
        // This first position is replaced by positionButtons, which places the button relative to
        // the scroll position.
        coinsButton.setPosition(300f * Settings.scale, 10f * Settings.scale);
        coinsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

            }
        });
    }

    private void initBoostersButton() {
        boostersButton = createButton(GameAssets.boostersButton, GameAssets.boostersButtonActive);
        boostersButton.setPosition(10f * Settings.scale, 10f * Settings.scale);
        boostersButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                GameAssets.playSound(GameAssets.clickSound);
                // Leaves for the ShopScreen instance; this screen's state is kept until obtain
                // restarts it.
                game.setScreen(ShopScreen.getInstance(game));
            }
        });
    }

    private void initSmallPackButton() {
        smallPackButton = createButton(GameAssets.buy119, GameAssets.buy119Active);
        // Pack buttons are right-aligned with a margin of 10 scaled units. They sit at fixed world
        // heights of 790, 625, 465, 300 and 130, so they scroll with the background, unlike the
        // bottom buttons.
        smallPackButton.setPosition(Settings.screenWidth - (GameAssets.buy119.getRegionWidth() + 10) * Settings.scale, 790f * Settings.scale);
        smallPackButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                GameAssets.playSound(GameAssets.clickSound);
                // The event is reported right after the purchase call, without checking its
                // outcome.
                game.getActionResolver().buySmallCoinsPack();

                Settings.gameCallback.onResult("com.jalbenex.twistofwrist.screen.ShopScreen", "buySmallPack");
            }
        });
    }

    private void initMediumPackButton() {
        mediumPackButton = createButton(GameAssets.buy299, GameAssets.buy299Active);
        mediumPackButton.setPosition(Settings.screenWidth - (GameAssets.buy299.getRegionWidth() + 10) * Settings.scale, 625f * Settings.scale);
        mediumPackButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                GameAssets.playSound(GameAssets.clickSound);
                game.getActionResolver().buyMediumCoinsPack();

                Settings.gameCallback.onResult("com.jalbenex.twistofwrist.screen.ShopScreen", "buyMediumPack");
            }
        });
    }

    private void initLargePackButton() {
        largePackButton = createButton(GameAssets.buy699, GameAssets.buy699Active);
        largePackButton.setPosition(Settings.screenWidth - (GameAssets.buy699.getRegionWidth() + 10) * Settings.scale, 465f * Settings.scale);
        largePackButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                GameAssets.playSound(GameAssets.clickSound);
                game.getActionResolver().buyLargeCoinsPack();

                Settings.gameCallback.onResult("com.jalbenex.twistofwrist.screen.ShopScreen", "buyLargePack");
            }
        });
    }

    private void initExtraLargePackButton() {
        extraLargePackButton = createButton(GameAssets.buy1399, GameAssets.buy1399Active);
        extraLargePackButton.setPosition(Settings.screenWidth - (GameAssets.buy1399.getRegionWidth() + 10) * Settings.scale, 300f * Settings.scale);
        extraLargePackButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                GameAssets.playSound(GameAssets.clickSound);
                game.getActionResolver().buyExLargeCoinsPack();

                Settings.gameCallback.onResult("com.jalbenex.twistofwrist.screen.ShopScreen", "buyExtraLargePack");
            }
        });
    }

    private void initHeroPackButton() {
        heroPackButton = createButton(GameAssets.buy3499, GameAssets.buy3499Active);
        heroPackButton.setPosition(Settings.screenWidth - (GameAssets.buy3499.getRegionWidth() + 10) * Settings.scale, 130f * Settings.scale);
        heroPackButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                GameAssets.playSound(GameAssets.clickSound);
                game.getActionResolver().buyHeroCoinsPack();

                Settings.gameCallback.onResult("com.jalbenex.twistofwrist.screen.ShopScreen", "buyHeroPack");
            }
        });
    }

    // Keeps the bottom buttons at the bottom of the visible area while scrolling
    private void positionButtons(float scrollY) {
        // Called only when returning is false, since the buttons are null otherwise. Example: at
        // cameraY 1600 with centerY 400 and scale 1, the buttons sit at y 1210, which is 10 units
        // above the bottom of the view.
        boostersButton.setPosition(10f * Settings.scale, scrollY - Settings.centerY + 10f * Settings.scale);

        coinsButton.setPosition(300f * Settings.scale, scrollY - Settings.centerY + 10f * Settings.scale);
    }

    @Override
    public void render(float delta) {

        if (Gdx.input.justTouched()) {
            camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
        }

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        camera.update();

        batch.setProjectionMatrix(camera.combined);
        batch.disableBlending();

        batch.begin();
        // The whole region is drawn at its full scaled height, and the camera position decides
        // which slice of it is visible.
        batch.draw(GameAssets.coinsShopBg, Settings.offsetX, 0,
                Settings.designWidth * Settings.scale, GameAssets.coinsShopBg.getRegionHeight() * Settings.scale);

        batch.end();

        batch.enableBlending();

        batch.begin();

        stage.draw();

        batch.end();
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {
        // The store is saved whenever the app is paused while this screen is showing.
        Settings.saveStore();
    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {

    }

    @Override
    public void restart() {
        // Rebuilds everything the constructor built, in the same order. The new stage must exist
        // before the init calls, because createButton adds each button to the current stage.
        camera = new OrthographicCamera(Settings.screenWidth, Settings.screenHeight);

        cameraX = Settings.centerX;
        cameraY = maxScroll;
        camera.position.set(cameraX, cameraY, 0f);

        batch.dispose();
        batch = new SpriteBatch();

        // Disposing the old stage drops its actors and listeners, so every button and the drag
        // listener below are created again.
        stage.dispose();
        stage = new Stage() {
            @Override
            public boolean keyDown(int keyCode) {
                if (keyCode == Input.Keys.BACK)
                    backKeyPressed();
                return super.keyDown(keyCode);
            }
        };

        if (!returning) {
            initCoinsButton();
            initBoostersButton();
        }
        initSmallPackButton();
        initMediumPackButton();
        initLargePackButton();
        initExtraLargePackButton();
        initHeroPackButton();

        stage.addListener(new DragListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                dragStartY = y;
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                // Scroll vertically, limited per event and to the background bounds
                float dragDelta = dragStartY - y;
                if (dragDelta > maxDragDelta)
                    dragDelta = maxDragDelta;
                else if (dragDelta < -maxDragDelta)
                    dragDelta = -maxDragDelta;

                if (cameraY + dragDelta < minScroll) {
                    cameraY = minScroll;
                } else if (cameraY + dragDelta > maxScroll) {
                    cameraY = maxScroll;
                } else {
                    cameraY += dragDelta;
                }

                camera.position.set(cameraX, cameraY, 0f);
                camera.update();
                stage.getCamera().position.set(cameraX, cameraY, 0f);

                if (!returning)
                    positionButtons(cameraY);
            }
        });

        // The input processor has to point at the new stage, because the old one has been
        // disposed.
        Gdx.input.setInputProcessor(stage);

        touchPoint = new Vector3();

        if (!returning)
            positionButtons(cameraY);

        stage.getCamera().position.set(cameraX, cameraY, 0f);

        Settings.gameCallback.onResult("com.jalbenex.twistofwrist.screen.ShopScreen", "open_ShopScreen");
    }

    @Override
    public void backKeyPressed() {
        // The store is saved before the screen is switched, on both paths.
        Settings.saveStore();

        // Returning goes back to GameScreen without a click sound; otherwise it goes to
        // MainMenuScreen.
        if (returning) {
            game.setScreen(GameScreen.getInstance(game));
        } else {
            GameAssets.playSound(GameAssets.clickSound);
            game.setScreen(MainMenuScreen.getInstance(game));
        }

        // The flag is cleared after leaving, so the next obtain builds the bottom buttons unless
        // setReturning is called again.
        returning = false;
    }

    /**
     * This takes effect only if it is called before obtain, because returning is read when the
     * constructor or restart builds the buttons.
     */
    public static void setReturning() {
        returning = true;
    }
}

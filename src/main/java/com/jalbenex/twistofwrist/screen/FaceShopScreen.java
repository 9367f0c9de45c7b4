/*
 * Lets the player browse ball faces while a physics ball rolls around the screen under device tilt
 * or the arrow keys. The constructor builds the camera, the UI stage, a Box2D world with static
 * ledges and the ball, and then the buttons. Each frame `render` calls `update`, which steps
 * physics and handles taps on the arrows to change `faceIndex`, and then `draw`. `draw` asks
 * `FaceShopPresenter` whether the current face is unlocked and picks what to show: the done
 * button, the tweet button or a lock icon. `faceIndex` is loaded from the store at construction
 * and written back only by the done button.
 */
package com.jalbenex.twistofwrist.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jalbenex.twistofwrist.GameAssets;
import com.jalbenex.twistofwrist.MainGame;
import com.jalbenex.twistofwrist.Settings;
import com.jalbenex.twistofwrist.WorldHolder;
import com.jalbenex.twistofwrist.entities.Ball;
import com.jalbenex.twistofwrist.faceshop.presenter.FaceShopPresenter;

import java.io.Serializable;

public class FaceShopScreen extends BaseScreen implements Serializable {

    /**
     * Sent to `Settings.gameCallback.onResult` when the screen opens or restarts.
     */
    private static final String TAG = "com.jalbenex.twistofwrist.screen.BallShopScreen";

    /**
     * Screen-sized camera centred on the screen; arrow taps are unprojected through it so they
     * match the drawing coordinates.
     */
    private OrthographicCamera guiCam;
    private Vector3 touchPoint;
    private SpriteBatch batcher;
    private Stage stage;

    private Ball ball;

    MainGame game;


    public static final long FIVE_MIN_DELAY = 1000 * 60 * 5;

    public static final long TWO_DAYS_DELAY = 1000 * 60 * 60 * 48;



    /** BUTTONS **/
    private Button doneButton;
    /**
     * Shares the done button's spot; `draw` shows only one of the two at a time.
     */
    private Button twitButton;

    /**
     * Left and right arrows are drawn and accept taps only while these flags are set; they stay
     * consistent with `faceIndex` so neither arrow can move it out of range.
     */
    private boolean isLeftArrowEnable = true;
    private boolean isRightArrowEnable = true;

    /** Selected face index and its upper bound **/
    int faceIndex = 0;
    /**
     * Valid indices are 0 to 7 inclusive.
     */
    private int maxFaceIndex = 7;

    /**
     * Tap areas are 1.5 times the drawn arrow size, making the arrows easier to hit.
     */
    private final Rectangle leftArrowBounds;
    private final Rectangle rightArrowBounds;


    /** Texts infos **/
    private String bestTime;

    /**
     * Box2D world with zero gravity, so the ball moves only through the velocity that `updateBall`
     * sets.
     */
    public World world;


    public FaceShopScreen(MainGame game) {
        super();

        this.game = game;

        guiCam = new OrthographicCamera(Settings.screenWidth, Settings.screenHeight);
        guiCam.position.set(Settings.centerX, Settings.centerY, 0);
        // BACK goes to the menu and saves the store but does not call `setUsedFace`, so a face
        // browsed here is dropped unless Done is pressed.
        stage = new Stage() {
            @Override
            public boolean keyDown(int keyCode) {
                if (keyCode == Input.Keys.BACK) {
                    backToMenu();
                    Settings.saveStore();
                }
                return super.keyDown(keyCode);
            }
        };

        // The world is registered with `WorldHolder` before `createBall` runs and before the
        // ledges are added.
        world = new World(new Vector2(0, 0), true);
        WorldHolder.getInstance().setWorld(world);

        createBall();

        touchPoint = new Vector3();
        batcher = new SpriteBatch();

        // Resumes browsing at the face stored as in use.
        faceIndex = Settings.getStore().getUsedFace();

        // The stage receives input for the buttons; arrow taps are polled separately in `update`
        // through `Gdx.input.justTouched`.
        Gdx.input.setInputProcessor(stage);

        createDoneButton();
        createTwitButton();

        leftArrowBounds = new Rectangle(Settings.centerX - (GameAssets.doneButton.getRegionWidth() * Settings.scale) / 2 - 75f * Settings.scale, GameAssets.doneButton.getRegionHeight() * Settings.scale / 2 - 10f, GameAssets.arrowViolet.getRegionWidth() * Settings.scale * 1.5f, GameAssets.arrowViolet.getRegionHeight() * Settings.scale * 1.5f);
        rightArrowBounds = new Rectangle(Settings.centerX + (GameAssets.doneButton.getRegionWidth() * Settings.scale) / 2 + 25f * Settings.scale, GameAssets.doneButton.getRegionHeight() * Settings.scale / 2 - 10f, GameAssets.arrowViolet.getRegionWidth() * Settings.scale * 1.5f, GameAssets.arrowViolet.getRegionHeight() * Settings.scale * 1.5f);


        //left side
        createBody(0, 563, 614, 33);
        // Values are unscaled layout units with a bottom-left origin; `createBody` applies
        // `Settings.scale`.
        createBody(0, 430, 150, 33);
        createBody(0, 299, 298, 33);

        //right side
        createBody(277, 513, 336, 33);
        createBody(431, 375, 182, 33);

        //bottom
        createBody(0, 240, 614, 33);

        bestTime = Double.valueOf(Settings.getStore().getHighscores()[0]).toString();

        // Sets the starting arrow state: the arrow at an end of the range is disabled, as in the
        // tap handling.
        if (faceIndex == 0) {
            isLeftArrowEnable = false;
        } else if (faceIndex == maxFaceIndex) {
            isRightArrowEnable = false;
        }

        Settings.gameCallback.onResult(TAG, "open_ShopScreen");
    }

    /**
     * Builds a two-state button from the normal and active regions through a throwaway skin and
     * atlas. It is centred horizontally and placed at a quarter of the button's scaled height.
     */
    private void createDoneButton() {
        Skin skin = new Skin();

        TextureAtlas buttonAtlas = new TextureAtlas();
        buttonAtlas.addRegion(GameAssets.doneButton.name, GameAssets.doneButton);
        buttonAtlas.addRegion(GameAssets.doneButtonActive.name, GameAssets.doneButtonActive);
        skin.addRegions(buttonAtlas);

        doneButton = new Button(skin.getDrawable(GameAssets.doneButton.name), skin.getDrawable(GameAssets.doneButtonActive.name));
        doneButton.setPosition(Settings.centerX - (GameAssets.doneButton.getRegionWidth() * Settings.scale) / 2, GameAssets.doneButton.getRegionHeight() * Settings.scale / 4);
        doneButton.setSize(GameAssets.doneButtonActive.getRegionWidth() * Settings.scale, GameAssets.doneButtonActive.getRegionHeight() * Settings.scale);
        // Confirms the choice: stores the face and returns to the menu. The button is clickable
        // only while the face is unlocked, because `draw` enables it each frame.
        doneButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Settings.getStore().setUsedFace(faceIndex);
                game.setScreen(MainMenuScreen.getInstance(game));
            }
        });

        stage.addActor(doneButton);
    }

    /**
     * Same build as the done button, using the tweet regions.
     */
    private void createTwitButton() {
        Skin skin = new Skin();

        TextureAtlas buttonAtlas = new TextureAtlas();
        buttonAtlas.addRegion(GameAssets.twitterButton.name, GameAssets.twitterButton);
        buttonAtlas.addRegion(GameAssets.twitterButtonActive.name, GameAssets.twitterButtonActive);
        skin.addRegions(buttonAtlas);

        twitButton = new Button(skin.getDrawable(GameAssets.twitterButton.name), skin.getDrawable(GameAssets.twitterButtonActive.name));
        twitButton.setPosition(Settings.centerX - (GameAssets.twitterButton.getRegionWidth() * Settings.scale) / 2, GameAssets.twitterButton.getRegionHeight() * Settings.scale / 4);
        twitButton.setSize(GameAssets.twitterButtonActive.getRegionWidth() * Settings.scale, GameAssets.twitterButtonActive.getRegionHeight() * Settings.scale);
        twitButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Runs a tweet action through the game's action resolver with the argument 2.
                game.getActionResolver().rateTweet(2);
            }
        });

        stage.addActor(twitButton);
    }

    /**
     * Gives the ball a circular fixture whose radius is half the scaled hero width plus 3.
     */
    private void createBall() {
        ball = new Ball(Settings.screenWidth / 2f, Settings.screenHeight / 2f - 100);

        CircleShape shape = new CircleShape();
        shape.setRadius(((GameAssets.hero.getRegionWidth() * Settings.scale) / 2) + 3);

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;

        ball.getBody().createFixture(fixtureDef);
        shape.dispose();
    }

    /**
     * Converts a bottom-left rectangle into a static Box2D box, which takes a centre and half
     * extents. Example at scale 1: (0, 240, 614, 33) gives centre (307, 256.5) and half extents
     * (307, 16.5).
     */
    private void createBody(float x, float y, float width, float height) {
        x *= Settings.scale;
        y *= Settings.scale;
        width *= Settings.scale;
        height *= Settings.scale;

        BodyDef boxBodyDef = new BodyDef();
        boxBodyDef.position.set(x + width / 2, y + height / 2);
        boxBodyDef.type = BodyType.StaticBody;

        Body body = world.createBody(boxBodyDef);
        PolygonShape box = new PolygonShape();
        box.setAsBox(width / 2, height / 2);

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = box;

        body.createFixture(fixtureDef);
        box.dispose();
    }

    /**
     * The world is stepped before the new velocity is set, so each frame's input takes effect on
     * the next step.
     */
    private void updatePhysics(float deltaTime) {
        // Uses 6 velocity iterations and 200 position iterations.
        world.step(deltaTime, 6, 200);

        ApplicationType platform = Gdx.app.getType();

        // Mobile uses the accelerometer; other platforms emulate tilt with the arrow keys at ±20
        // on each axis.
        if (platform == ApplicationType.Android || platform == ApplicationType.iOS) {
            updateBall(deltaTime, Gdx.input.getAccelerometerX(), Gdx.input.getAccelerometerY());
        } else {
            float accelX = 0.0f;
            float accelY = 0.0f;

            // Signs match the accelerometer, since `updateBall` negates them. LEFT gives accelX
            // 20, which becomes velocity.x -2000, moving the ball left.
            if (Gdx.input.isKeyPressed(Input.Keys.LEFT))
                accelX = 20f;
            else if (Gdx.input.isKeyPressed(Input.Keys.RIGHT))
                accelX = -20f;

            if (Gdx.input.isKeyPressed(Input.Keys.UP))
                accelY = 20f;
            else if (Gdx.input.isKeyPressed(Input.Keys.DOWN))
                accelY = -20f;

            updateBall(deltaTime, accelX, accelY);
        }
    }

    private void updateBall(float deltaTime, float accelX, float accelY) {
        // Velocity is set from tilt each frame rather than accumulated, so the ball stops as soon
        // as the tilt is removed.
        ball.velocity.x = -accelX * 100.0f;
        ball.velocity.y = -accelY * 100.0f;

        // An axis's velocity is zeroed only when the ball is past a screen edge and still moving
        // outward, so it can always move back in. These checks use the unscaled hero size.
        if ((ball.getBody().getPosition().y + GameAssets.hero.getRegionHeight() / 2 > Settings.screenHeight && ball.velocity.y > 0)
                || (ball.getBody().getPosition().y - GameAssets.hero.getRegionHeight() / 2 < 0 && ball.velocity.y < 0)) {
            ball.velocity.y = 0;
        }

        if ((ball.getBody().getPosition().x - GameAssets.hero.getRegionWidth() / 2 < 0 && ball.velocity.x < 0)
                || (ball.getBody().getPosition().x + GameAssets.hero.getRegionWidth() / 2 > Settings.screenWidth && ball.velocity.x > 0)) {
            ball.velocity.x = 0;
        }

        // `position` is advanced by hand alongside the body; the body's linear velocity is what
        // drives the simulation.
        ball.position.add(ball.velocity.x * deltaTime, ball.velocity.y * deltaTime);
        ball.getBody().setLinearVelocity(ball.velocity);

        ball.updateAngle();
    }

    /**
     * Per-frame logic: advances physics, then handles a single new tap on either arrow.
     */
    public void update(float deltaTime) {
        updatePhysics(deltaTime);

        // `touchPoint` is reused to avoid allocating a vector each tap; the unprojection turns
        // screen pixels into camera coordinates.
        if (Gdx.input.justTouched()) {
            guiCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(),
                    0));
            // Example: `faceIndex` 1 and a tap on the left arrow moves to 0, re-enables the right
            // arrow and disables the left one.
            if (isLeftArrowEnable && leftArrowBounds.contains(touchPoint.x, touchPoint.y)) {
                if (faceIndex != 0) {
                    faceIndex--;

                    isRightArrowEnable = true;

                    isLeftArrowEnable = faceIndex != 0;
                } else {
                    isLeftArrowEnable = false;
                }
            }

            // Example: `faceIndex` 6 and a tap on the right arrow moves to 7 (`maxFaceIndex`), so
            // the right arrow is disabled.
            if (isRightArrowEnable && rightArrowBounds.contains(touchPoint.x, touchPoint.y)) {
                if (faceIndex != maxFaceIndex) {
                    faceIndex++;

                    isLeftArrowEnable = true;

                    isRightArrowEnable = faceIndex != maxFaceIndex;
                } else {
                    isRightArrowEnable = false;
                }
            }
        }
    }

    /**
     * Plays the click sound and switches to the menu screen instance; it does not save the chosen
     * face.
     */
    final void backToMenu() {
        GameAssets.playSound(GameAssets.clickSound);
        game.setScreen(MainMenuScreen.getInstance(game));
    }


    /**
     * The background is drawn with blending off because it covers the whole screen. Blending is
     * then turned back on for the ball, arrows and overlays.
     */
    public void draw() {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        guiCam.update();
        batcher.setProjectionMatrix(guiCam.combined);

        batcher.disableBlending();
        batcher.begin();
        batcher.draw(GameAssets.faceShopBg, 0, 0, GameAssets.faceShopBg.getRegionWidth() * Settings.scale, GameAssets.faceShopBg.getRegionHeight() * Settings.scale);
        batcher.end();
        batcher.enableBlending();

        batcher.begin();
        renderBall();
        // Computed after `renderBall`, which may first reset an out-of-range `faceIndex` to 0.
        boolean unlocked = FaceShopPresenter.isUnlocked(faceIndex);
        doneButton.setVisible(unlocked);
        doneButton.setDisabled(!unlocked);
        twitButton.setVisible(false);
        twitButton.setDisabled(true);

        // Locked face 5 offers the tweet button in place of the lock icon. Other locked faces show
        // the lock where the done button would be.
        if (!unlocked && faceIndex == 5) {
            twitButton.setVisible(true);
            twitButton.setDisabled(false);
        } else if (!unlocked) {
            batcher.draw(GameAssets.locked, Settings.centerX - (GameAssets.locked.getRegionWidth() * Settings.scale) / 2, GameAssets.doneButton.getRegionHeight() * Settings.scale / 4, GameAssets.locked.getRegionWidth() * Settings.scale, GameAssets.locked.getRegionHeight() * Settings.scale);
        }

        // Drawn at the same x and y as `leftArrowBounds`.
        if (isLeftArrowEnable) {
            batcher.draw(GameAssets.arrowViolet, Settings.centerX - (GameAssets.doneButton.getRegionWidth() * Settings.scale) / 2 - 75f * Settings.scale, GameAssets.doneButton.getRegionHeight() * Settings.scale / 2 - 10f, GameAssets.arrowViolet.getRegionWidth() * Settings.scale, GameAssets.arrowViolet.getRegionHeight() * Settings.scale);
        }

        FaceShopPresenter.drawScreen(batcher, faceIndex);

        // Negative width mirrors the arrow so it points right
        if (isRightArrowEnable) {
            batcher.draw(GameAssets.arrowViolet, Settings.centerX + (GameAssets.doneButton.getRegionWidth() * Settings.scale) / 2 + 75f * Settings.scale, GameAssets.doneButton.getRegionHeight() * Settings.scale / 2 - 10f, GameAssets.arrowViolet.getRegionWidth() * -1 * Settings.scale, GameAssets.arrowViolet.getRegionHeight() * Settings.scale);
        }
        batcher.end();


        batcher.begin();
        stage.draw();


        batcher.end();
    }

    /**
     * Draws the current face skin, or a placeholder when the face is locked, centred on the body
     * and rotated by the ball's angle.
     */
    private void renderBall() {
        TextureRegion textureRegion;

        // Keeps `faceIndex` inside `ballSkinRegions`. It changes the selection itself, not only
        // what is drawn.
        if (faceIndex >= GameAssets.ballSkinRegions.length) {
            faceIndex = 0;
        }

        boolean unlocked = FaceShopPresenter.isUnlocked(faceIndex);

        if (unlocked) {
            textureRegion = GameAssets.ballSkinRegions[faceIndex];
        } else {
            textureRegion = GameAssets.unknownAvatar;
        }


        // The origin is the region's centre, so the scale and rotation pivot around the ball
        // centre.
        batcher.draw(textureRegion, ball.getBody().getPosition().x - textureRegion.getRegionWidth() / 2, ball.getBody().getPosition().y - textureRegion.getRegionHeight() / 2, textureRegion.getRegionWidth() / 2f, textureRegion.getRegionHeight() / 2f, textureRegion.getRegionWidth(), textureRegion.getRegionHeight(), Settings.scale, Settings.scale, ball.getAngle());
    }

    @Override
    public void render(float delta) {
        update(delta);
        draw();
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

        // Saves the store when the app is paused.
        Settings.saveStore();
    }

    @Override
    public void resume() {

    }

    /**
     * Releases the batch, the stage and the Box2D world that the constructor created.
     */
    @Override
    public void dispose() {
        batcher.dispose();
        stage.dispose();
        world.dispose();
    }


    /**
     * Re-centres the camera, refreshes `bestTime` and reports the screen as opened again; the
     * selected face and arrow state are kept.
     */
    @Override
    public void restart() {
        guiCam.position.set(Settings.centerX, Settings.centerY, 0);

        bestTime = Double.valueOf(Settings.getStore().getHighscores()[0]).toString();

        Settings.gameCallback.onResult(TAG, "open_ShopScreen");
    }

    /**
     * Same sequence as the stage's BACK key handler: leave for the menu, then save the store.
     */
    @Override
    public void backKeyPressed() {
        backToMenu();
        Settings.saveStore();
    }
}

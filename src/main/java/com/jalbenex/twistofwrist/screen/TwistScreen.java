/*
 * A vertically draggable screen: it draws one full-width image through a camera that the player
 * moves up and down, and puts a stage on top. The constructor centres the camera, builds a stage
 * that handles the back key, and attaches a drag listener. That listener writes wristY and
 * lastTouchY directly and moves the camera within minAngle and maxAngle. render clears the frame,
 * draws the image opaque, then draws the stage. restart puts the camera back at its starting
 * point, and both the constructor and restart send the same message through Settings.gameCallback.
 */
package com.jalbenex.twistofwrist.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.jalbenex.twistofwrist.GameAssets;
import com.jalbenex.twistofwrist.MainGame;
import com.jalbenex.twistofwrist.Settings;

public final class TwistScreen extends BaseScreen {

    /**
     * Lower clamp for wristY, read by the drag listener; it equals the Y the camera starts at.
     */
    static final float minAngle = Settings.centerY;

    static final float maxAngle = Settings.screenHeight;

    /**
     * Largest change in wristY that one drag event may apply, scaled with the screen like the
     * other sizes.
     */
    static final float maxStep = 13 * Settings.scale;

    /**
     * Camera X; it is set only at construction and restart, so dragging never moves the view
     * sideways.
     */
    float baseX;

    float wristY;

    /**
     * Stage Y of the previous touch or drag event, written only by the drag listener.
     */
    float lastTouchY;

    private Stage stage;

    private Vector3 touchPoint;

    OrthographicCamera camera;

    private SpriteBatch batch;

    private MainGame game;

    public TwistScreen( final MainGame game ) {
        this.game = game;

        // The viewport matches the screen size, so one world unit is one screen pixel.
        camera = new OrthographicCamera( Settings.screenWidth, Settings.screenHeight );

        baseX = Settings.centerX;
        wristY = Settings.centerY;
        camera.position.set( baseX, wristY, 0 );

        stage = new TwistScreenStage( this );
        stage.addListener( new TwistScreenDragListener( this ) );

        // The stage is made the input processor here, at construction, not in show, so it takes
        // all input from this point on.
        Gdx.input.setInputProcessor( stage );

        touchPoint = new Vector3();

        batch = new SpriteBatch();

        Settings.gameCallback.onResult( "com.jalbenex.twistofwrist.screen.SkillMetric",
                "open_SkillMetric" );
    }

    @Override
    public void render( float delta ) {
        if ( Gdx.input.justTouched() ) {
            camera.unproject( touchPoint.set( Gdx.input.getX(),
                    Gdx.input.getY(), 0 ) );
        }

        Gdx.gl.glClear( GL20.GL_COLOR_BUFFER_BIT );

        camera.update();

        batch.setProjectionMatrix(
                camera.combined );
        // The background is drawn with blending off, which treats it as opaque.
        batch.disableBlending();
        batch.begin();
        // Drawn at offsetX with width designWidth * scale and the region's height times scale.
        batch.draw(
                GameAssets.skillMetric, Settings.offsetX, 0,
                Settings.designWidth * Settings.scale, GameAssets.skillMetric.getRegionHeight()
                        * Settings.scale );
        batch.end();

        batch.begin();
        stage.draw();
        batch.end();
    }

    @Override
    public void resize( int width, int height ) {
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        batch.dispose();
        stage.dispose();
    }

    // RESTART THE SCREEN
    @Override
    public void restart() {
        // lastTouchY is not reset here, because the next touchDown sets it before any drag uses
        // it.
        baseX = Settings.centerX;
        wristY = Settings.centerY;
        camera.position.set( baseX, wristY, 0 );

        Settings.gameCallback.onResult( "com.jalbenex.twistofwrist.screen.SkillMetric",
                "open_SkillMetric" );
    }

    @Override
    public void backKeyPressed() {
        GameAssets.playSound( GameAssets.clickSound );
        // Plays the click sound before the switch to MainMenuScreen.
        game.setScreen( MainMenuScreen.getInstance( game ) );
    }
}

/*
 * Shows the five stored best times over a background and turns taps on three bottom areas into
 * leaderboard, achievements or TwistScreen navigation. Each render call first checks for a touch
 * that started this frame, maps it into world units with the camera and tests it against the
 * rectangles. It then clears the screen, draws the background with blending off and draws the
 * times with blending on. The constructor and restart both send the same opening event through the
 * shared callback, and the back key returns to the main menu instance.
 */
package com.jalbenex.twistofwrist.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.jalbenex.twistofwrist.GameAssets;
import com.jalbenex.twistofwrist.MainGame;
import com.jalbenex.twistofwrist.Settings;
import com.jalbenex.twistofwrist.render.TextRenderer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public final class HighscoresScreen extends BaseScreen {

    private MainGame game;
    private SpriteBatch batch;
    private final Rectangle leaderboardBounds;
    private final Rectangle achievementsBounds;
    private final Rectangle skillMetricBounds;
    private OrthographicCamera camera;
    private Vector3 touchPoint;
    /**
     * Formats milliseconds in UTC so the value reads as elapsed time with no zone offset added; HH
     * is hour of day, so values of 24 hours or more wrap back to 00.
     */
    private final SimpleDateFormat dateFormat;

    public HighscoresScreen(MainGame game) {
        this.game = game;

        dateFormat = new SimpleDateFormat("HH:mm:ss.SSS");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        camera = new OrthographicCamera(Settings.screenWidth, Settings.screenHeight);
        camera.position.set(Settings.centerX, Settings.centerY, 0f);
        touchPoint = new Vector3();

        batch = new SpriteBatch();

        // Three touch areas side by side along the bottom, in scaled design units: leaderboard on
        // the left, skill metric in the middle, achievements on the right.
        leaderboardBounds = new Rectangle(32f * Settings.scale, 20f * Settings.scale, 180f * Settings.scale, 185f * Settings.scale);
        // The achievements area runs from 410 to 590 design units and the skill metric area from
        // 238 to 418, so they share the strip from 410 to 418; render tests the skill metric
        // first, so a tap there opens TwistScreen.
        achievementsBounds = new Rectangle(410f * Settings.scale, 20f * Settings.scale, 180f * Settings.scale, 185f * Settings.scale);
        skillMetricBounds = new Rectangle(238f * Settings.scale, 20f * Settings.scale, 180f * Settings.scale, 185f * Settings.scale);

        Settings.gameCallback.onResult("com.jalbenex.twistofwrist.screen.HighscoresScreen", "open_HighscoresScreen");
    }

    @Override
    public void render(float delta) {
        // justTouched is true only in the frame a touch begins, so holding a finger down does not
        // repeat the action.
        if (Gdx.input.justTouched()) {
            // Turns the pixel position, whose y grows downward, into world units so it can be
            // compared with the scaled rectangles.
            camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

            if (leaderboardBounds.contains(touchPoint.x, touchPoint.y)) {
                // When the player is not signed in, the tap only starts a login, and another tap
                // is needed to open the leaderboard.
                if (game.getActionResolver().getSignedInGPGS()) {
                    game.getActionResolver().getLeaderboardGPGS();
                } else {
                    game.getActionResolver().loginGPGS();
                }
            } else if (skillMetricBounds.contains(touchPoint.x, touchPoint.y)) {
                GameAssets.playSound(GameAssets.clickSound);
                // A new TwistScreen is created for each tap on the skill metric area.
                game.setScreen(new TwistScreen(game));
            } else if (achievementsBounds.contains(touchPoint.x, touchPoint.y)) {
                if (game.getActionResolver().getSignedInGPGS()) {
                    game.getActionResolver().getAchievementsGPGS();
                } else {
                    game.getActionResolver().loginGPGS();
                }
            }
        }

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        camera.update();

        batch.setProjectionMatrix(camera.combined);
        // The background is drawn opaque with blending off, and blending is turned back on before
        // the digit glyphs are drawn.
        batch.disableBlending();

        batch.begin();
        batch.draw(GameAssets.highScoresBg, Settings.offsetX, 0,
                Settings.designWidth * Settings.scale, Settings.designHeight * Settings.scale);
        batch.end();

        batch.enableBlending();

        batch.begin();

        // The first row sits 226 scaled units below the top of the design area, and each text line
        // is drawn 75 units below its row.
        float y = (Settings.designHeight * Settings.scale) - (226f * Settings.scale);
        String dateString;
        long time;

        // Reads slots 0 to 4 of the stored highscores in order, from the top row down.
        for (int i = 0; i < 5; i++) {

            // Times are stored in seconds and shown as a clock value with the last digit cut off
            if (Settings.getStore().getHighscores()[i] != 0) {
                // The cast to long drops any fraction of a millisecond: 12.3456 s becomes 12345
                // ms, which formats as "00:00:12.345" and is then cut to "00:00:12.34".
                time = (long) (Settings.getStore().getHighscores()[i] * 1000);
                dateString = dateFormat.format(new Date(time));
                dateString = dateString.substring(0, dateString.length() - 1);

                TextRenderer.drawTextWidth(batch, GameAssets.yellowDigitRegions, dateString,
                        200f * Settings.scale, y - 75f * Settings.scale, 1f);

            }

            // Rows are 92 scaled units apart.
            y -= 92f * Settings.scale;
        }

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

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        // Releases only this screen's batch; the textures and sounds in GameAssets are left alone.
        batch.dispose();
    }

    @Override
    public void restart() {
        // Only the camera position is reset here; the batch, the rectangles and the date format
        // are kept.
        camera.position.set(Settings.centerX, Settings.centerY, 0f);

        Settings.gameCallback.onResult("com.jalbenex.twistofwrist.screen.HighscoresScreen", "open_HighscoresScreen");
    }

    @Override
    public void backKeyPressed() {
        GameAssets.playSound(GameAssets.clickSound);
        game.setScreen(MainMenuScreen.getInstance(game));
    }
}

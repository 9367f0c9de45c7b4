package com.jalbenex.twistofwrist;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.jalbenex.twistofwrist.android.TwistOfWristAndroid;

import device.GLStandIn;

import java.lang.reflect.Field;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the launcher in its host, Robolectric, and drives libGDX as its GL thread would: the
 * activity's own onCreate, then AndroidGraphics' onSurfaceCreated, onSurfaceChanged and one
 * onDrawFrame per frame, on the GL stand-in. Touches are real MotionEvents on the game view.
 */
public final class Launcher {
    public static final int WIDTH = 614;
    public static final int HEIGHT = 1024;

    public final ActivityController<TwistOfWristAndroid> controller;
    public final TwistOfWristAndroid activity;
    public final AndroidGraphics graphics;
    private final GL10 gl10 = GLStandIn.gl10();

    private Launcher(ActivityController<TwistOfWristAndroid> controller) {
        this.controller = controller;
        this.activity = controller.get();
        this.graphics = (AndroidGraphics) activity.getGraphics();
        graphics.setGL20(GLStandIn.gl20());
        graphics.onSurfaceCreated(gl10, null);
        graphics.onSurfaceChanged(gl10, WIDTH, HEIGHT);
    }

    /** The host's part: the app's signature, media for libGDX's music, the display size. */
    public static void prepareHost() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(pkg);
        info.signatures = new Signature[] {new Signature(new byte[] {1, 2, 3, 4})};
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        RuntimeEnvironment.setQualifiers("w" + WIDTH + "dp-h" + HEIGHT + "dp");
    }

    public static Launcher start() {
        prepareHost();
        return new Launcher(Robolectric.buildActivity(TwistOfWristAndroid.class).setup());
    }

    /** One frame, as if the given seconds had passed since the last one. */
    public void frame(float seconds) {
        try {
            Field last = AndroidGraphics.class.getDeclaredField("lastFrameTime");
            last.setAccessible(true);
            last.setLong(graphics, System.nanoTime() - (long) (seconds * 1e9));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        graphics.onDrawFrame(gl10);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One frame with the real time since the last one. */
    public void frame() {
        graphics.onDrawFrame(gl10);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void frames(int count, float seconds) {
        for (int i = 0; i < count; i++) {
            frame(seconds);
        }
    }

    /** A tap at design coordinates (x right, y up from the bottom), handled over two frames. */
    public void tap(float designX, float designY) {
        float x = Settings.offsetX + designX * Settings.scale;
        float y = Settings.screenHeight - designY * Settings.scale;
        touch(MotionEvent.ACTION_DOWN, x, y);
        frame(0.016f);
        touch(MotionEvent.ACTION_UP, x, y);
        frame(0.016f);
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        View view = graphics.getView();
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    public void back() {
        Gdx.input.getInputProcessor().keyDown(com.badlogic.gdx.Input.Keys.BACK);
        frame(0.016f);
    }

    public Screen screen() {
        return MainGame.getInstance(activity).getScreen();
    }
}

package com.jalbenex.twistofwrist;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.jalbenex.twistofwrist.android.TwistOfWristAndroid;

import device.GLStandIn;

import java.lang.reflect.Field;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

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
        // The package gets one signature, so that reading the app's signatures returns something.
        info.signatures = new Signature[] {new Signature(new byte[] {1, 2, 3, 4})};
        // Every media source reports a 4000 ms duration and no preparation delay, so libGDX's
        // music can be prepared.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        // The display is set to 614 × 1024 dp, matching the size given to onSurfaceChanged.
        RuntimeEnvironment.setQualifiers("w" + WIDTH + "dp-h" + HEIGHT + "dp");
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer is added only when it is missing, so repeated starts do not register
        // it twice.
        if (sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null) {
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        }
    }

    /** A new process: the app's singletons start empty, as they do after a cold start. */
    static void freshProcess() {
        if (GameAssets.atlas == null) {
            return; // no game has run in this JVM yet, and the screens' static parts need the assets
        }
        try {
            for (String name : new String[] {"MainGame._instance", "WorldHolder.instance", "screen.MainMenuScreen.instance",
                    "screen.GameScreen.instance", "screen.ShopScreen.instance", "screen.ScreenFactory.instance",
                    "screen.game.GameOverScreen.instance", "screen.game.BonusOverPanel.instance"}) {
                // The name splits at its last dot. For example, "screen.GameScreen.instance" gives
                // class screen.GameScreen and field instance.
                int dot = name.lastIndexOf('.');
                Field f = Class.forName("com.jalbenex.twistofwrist." + name.substring(0, dot)).getDeclaredField(name.substring(dot + 1));
                f.setAccessible(true);
                f.set(null, null);
            }
            // The static flags go back to false, as on a cold start.
            for (String name : new String[] {"screen.ScreenFactory.returning", "screen.GameScreen.restartPending",
                    "screen.game.GameOverScreen.shownOnce", "screen.game.BonusOverPanel.shownOnce"}) {
                int dot = name.lastIndexOf('.');
                Field f = Class.forName("com.jalbenex.twistofwrist." + name.substring(0, dot)).getDeclaredField(name.substring(dot + 1));
                f.setAccessible(true);
                f.setBoolean(null, false);
            }
        } catch (ReflectiveOperationException e) {
            // A renamed class or field fails the test here.
            throw new AssertionError(e);
        }
    }

    public static Launcher start() {
        // Statics are cleared before the activity is built, so its onCreate makes new singletons.
        freshProcess();
        prepareHost();
        return new Launcher(Robolectric.buildActivity(TwistOfWristAndroid.class).setup());
    }

    /** One frame, as if the given seconds had passed since the last one. */
    public void frame(float seconds) {
        try {
            Field last = AndroidGraphics.class.getDeclaredField("lastFrameTime");
            last.setAccessible(true);
            // Moving lastFrameTime back makes libGDX's next delta equal to the given seconds. For
            // example, 0.016 s is 16,000,000 ns.
            last.setLong(graphics, System.nanoTime() - (long) (seconds * 1e9));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        graphics.onDrawFrame(gl10);
        // Whatever the frame posted to the main looper runs now, before the test reads any state.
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
        // Design y runs up and screen y runs down, so the scaled y is taken from the screen
        // height.
        tapScreen(x, Settings.screenHeight - designY * Settings.scale);
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        View view = graphics.getView();
        view.dispatchTouchEvent(event);
        // The event is recycled after dispatch and is not used again.
        event.recycle();
    }

    /** A tap on the centre of a scene2d actor. */
    public void tap(Actor actor) {
        Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        centre = actor.getStage().stageToScreenCoordinates(centre);
        tapScreen(centre.x, centre.y);
    }

    /** A tap at screen pixels, y down, handled over two frames. */
    public void tapScreen(float x, float y) {
        // The down and up events each get a frame, so the input handler sees them as separate
        // events.
        touch(MotionEvent.ACTION_DOWN, x, y);
        frame(0.016f);
        touch(MotionEvent.ACTION_UP, x, y);
        frame(0.016f);
    }

    /** A private field of the running objects, as the test reads them. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        // The search walks up from the runtime class, so a field declared in a subclass hides one
        // of the same name in a superclass.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        // A field that is not found anywhere in the hierarchy fails the test.
        throw new AssertionError("no field " + name);
    }

    /** The device tilted: the accelerometer's x, as the player's phone reports it. */
    public void tilt(float x) {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] {x, 0f, 9.8f}).build());
    }

    /** A drag from one screen point (pixels, y down) to another, in the given number of moves. */
    public void drag(float x, float fromY, float toY, int moves) {
        touch(MotionEvent.ACTION_DOWN, x, fromY);
        frame(0.016f);
        for (int i = 1; i <= moves; i++) {
            // Each move covers an equal step. From 600 to 650 in 5 moves, that is 10 px.
            touch(MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / moves);
            frame(0.016f);
        }
        touch(MotionEvent.ACTION_UP, x, toY);
        frame(0.016f);
    }

    /**
     * The BACK key as the device sends it: to the focused game view, and on to the activity
     * (which then finishes) when the view does not consume it.
     */
    public void back() {
        View view = graphics.getView();
        boolean consumed = view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The activity handles BACK only when the view did not consume it.
        if (!consumed) {
            activity.onBackPressed();
        }
        frame(0.016f);
    }

    /**
     * Runs an activity change that pauses libGDX on this thread while a GL thread keeps drawing,
     * as on a device, so that libGDX's pause handshake completes.
     */
    public void pauseWhileGlRuns(Runnable change) {
        java.util.concurrent.atomic.AtomicBoolean done = new java.util.concurrent.atomic.AtomicBoolean();
        // This thread keeps drawing frames, about every 5 ms, so libGDX's pause, which waits on a
        // drawn frame, can complete.
        Thread gl = new Thread(() -> {
            while (!done.get()) {
                graphics.onDrawFrame(gl10);
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        gl.start();
        try {
            change.run();
        } finally {
            // The done flag is set in finally, so the drawing thread stops even when the change
            // throws, and the join below returns.
            done.set(true);
        }
        try {
            gl.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    public Screen screen() {
        return MainGame.getInstance(activity).getScreen();
    }
}

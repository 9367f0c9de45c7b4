/*
 * Drives the launched game under Robolectric and checks what it shows and stores. Each test starts
 * a fresh launch through Launcher and taps buttons found by screen field name or by screen
 * position. It then checks views, dialogs, toasts, started intents, alarms, notifications and the
 * player's store through Settings. start replaces the shared launcher field, so every helper acts
 * on the latest launch. Time-dependent paths are reached by moving ShadowSystemClock forward or by
 * writing timestamps into PreferenceStore directly.
 */
package com.jalbenex.twistofwrist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.facebook.Session;
import com.google.android.gms.ads.InterstitialAd;
import com.jalbenex.twistofwrist.SocialNetworks.SocialNetworksTypes;
import com.jalbenex.twistofwrist.android.R;
import com.jalbenex.twistofwrist.android.core.PreferenceStore;
import com.jalbenex.twistofwrist.android.core.alarm.Alarm;
import com.jalbenex.twistofwrist.screen.GameScreen;
import com.jalbenex.twistofwrist.screen.game.GameOverScreen;
import com.jalbenex.twistofwrist.store.LocalStore;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.solovyev.android.checkout.Checkout;

/** The Android side of the game, observed through Robolectric's shadows. */
@RunWith(RobolectricTestRunner.class)
public class AndroidTest {

    /**
     * The latest launch; each call to start replaces it.
     */
    private Launcher launcher;

    /**
     * Starts a fresh launch, then runs three frames of 0.016 s so the first screen has had a few
     * frames before any check.
     */
    private Launcher start() {
        launcher = Launcher.start();
        launcher.frames(3, 0.016f);
        return launcher;
    }

    /**
     * findViewById returns null for an id missing from the current layout, so such an id fails
     * here with a NullPointerException.
     */
    private int visibility(int id) {
        return launcher.activity.findViewById(id).getVisibility();
    }

    /**
     * The button is read from the current screen's field of that name, so the name must match the
     * screen's field exactly.
     */
    private void tapButton(String name) {
        launcher.tap((Button) Launcher.field(launcher.screen(), name));
    }

    private static void offline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, code that checks connectivity sees the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    private static String latestAlertTitle() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no alert dialog has been shown since the shadows were last reset; otherwise
        // the dialog's title as a string.
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getTitle());
    }

    private static int boosters() {
        LocalStore store = Settings.getStore();
        // Summed so that a test can see one bonus granted, whichever of the three kinds it was.
        return store.getTimeMachineCount() + store.getSpeedBallCount() + store.getDestroyAllWallsCount();
    }

    @Test
    public void theOverlayShowsOnTheMenuHidesInTheGameAndComesBackAfterRecreation() {
        start();
        assertEquals(View.VISIBLE, visibility(R.id.fb_home_button));
        tapButton("playButton");
        assertTrue(launcher.screen() instanceof GameScreen);
        assertEquals(View.GONE, visibility(R.id.fb_home_button));
        assertEquals(View.GONE, visibility(R.id.twitter_home_button));
        assertEquals(View.GONE, visibility(R.id.sign_out_layout));
        // BACK in the game, a tap on the quit button, then BACK again lead back to a screen where
        // the overlay shows.
        launcher.back();
        // 307 is half the 614-wide design, so the tap is at the horizontal centre. Its height is
        // 0.7 of the screen centre converted to design pixels, plus half the quit image's height.
        launcher.tap(307, Settings.centerY * 0.7f / Settings.scale + GameAssets.quit.getRegionHeight() / 2f);
        launcher.back();
        assertEquals(View.VISIBLE, visibility(R.id.twitter_home_button));

        // The GL thread is paused while the activity is recreated. The new activity must still
        // show the overlay and the signed-in layout.
        launcher.pauseWhileGlRuns(() -> launcher.controller.recreate());
        Activity recreated = launcher.controller.get();
        assertEquals(View.VISIBLE, recreated.findViewById(R.id.fb_home_button).getVisibility());
        assertEquals(View.VISIBLE, recreated.findViewById(R.id.sign_out_layout).getVisibility());
    }

    @Test
    public void signInAndOutFollowTheButtonsAndTheStoredChoice() {
        start();
        PreferenceStore prefs = new PreferenceStore(launcher.activity);
        String connect = launcher.activity.getString(R.string.connect_on_start);
        // The first launch stores the choice to connect on start as true.
        assertTrue(prefs.getBoolean(connect));
        // A non-null friends list shows that the first launch signed in.
        assertNotNull(launcher.activity.getFriendsScores());
        launcher.activity.findViewById(R.id.sign_out_button).performClick();
        assertFalse(launcher.activity.isSignedIn());
        // Signing out both disconnects and clears the stored choice.
        assertFalse(prefs.getBoolean(connect));
        start(); // the next launch keeps the choice
        assertFalse(launcher.activity.isSignedIn());
        assertEquals(View.VISIBLE, visibility(R.id.sign_in_button));
        assertEquals(View.GONE, visibility(R.id.sign_out_layout));
        launcher.activity.findViewById(R.id.sign_in_button).performClick();
        // A click signs in again and restores the stored choice.
        assertTrue(launcher.activity.isSignedIn());
        assertTrue(prefs.getBoolean(connect));
        assertEquals(View.GONE, visibility(R.id.sign_in_button));
    }

    @Test
    public void aDayLaterTheDailyBonusShowsTheStreakAndOkGrantsIt() {
        start();
        assertNull(ShadowDialog.getLatestDialog());
        int speed = Settings.getStore().getSpeedBallCount();
        int time = Settings.getStore().getTimeMachineCount();
        // 30 hours is more than a day but less than two, so the next start counts as the second
        // day in a row, a streak of 2.
        ShadowSystemClock.advanceBy(Duration.ofHours(30));
        start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Daily bonus! You have played 2 days in a row",
                String.valueOf(((android.widget.TextView) dialog.findViewById(R.id.bonusDialogMessageTextView)).getText()));
        assertEquals(View.GONE, dialog.findViewById(R.id.infiniteIncreaseButton).getVisibility());
        dialog.findViewById(R.id.bonusOkButton).performClick();
        assertFalse(dialog.isShowing());
        // OK grants one speed ball and one time machine for this streak.
        assertEquals(speed + 1, Settings.getStore().getSpeedBallCount());
        assertEquals(time + 1, Settings.getStore().getTimeMachineCount());
    }

    @Test
    public void theRatePromptShowsEveryFifthLaunchUntilThePlayerRatesOnTheStore() {
        PreferenceStore prefs = new PreferenceStore(RuntimeEnvironment.getApplication());
        prefs.putInt(RatePrompt.LAUNCHES, 4);
        // Reads 4 and stores 5; 4 % 5 is not 0, so no prompt appears.
        start();
        assertNull(latestAlertTitle());
        // Reads 5; 5 % 5 is 0, so the prompt appears.
        start();
        assertEquals(launcher.activity.getString(R.string.rate_title), latestAlertTitle());
        choose(AlertDialog.BUTTON_NEGATIVE);
        // Later only dismisses the dialog: no activity starts.
        assertNull(shadowOf(launcher.activity).getNextStartedActivity());

        prefs.putInt(RatePrompt.LAUNCHES, 10);
        start();
        choose(AlertDialog.BUTTON_NEUTRAL);
        // The Facebook choice opens no session here and doesn't set RATED, so prompts continue.
        assertFalse(Session.getActiveSession().isOpened());
        assertFalse(prefs.getBoolean(RatePrompt.RATED));

        prefs.putInt(RatePrompt.LAUNCHES, 15);
        start();
        // The store choice sets RATED, and rateGoogle opens the market page and marks the store's
        // Google rating.
        choose(AlertDialog.BUTTON_POSITIVE);
        Intent market = shadowOf(launcher.activity).getNextStartedActivity();
        assertEquals("market://details?id=com.jalbenex.twistofwrist.android", market.getDataString());
        assertTrue(Settings.getStore().isGplusrate());
        assertTrue(prefs.getBoolean(RatePrompt.RATED));

        prefs.putInt(RatePrompt.LAUNCHES, 20);
        // Clears the earlier dialog, so a null title proves that launch 20 brought no prompt. 20
        // is a multiple of 5, but RATED is set.
        ShadowAlertDialog.reset();
        start();
        assertNull(latestAlertTitle());
    }

    private static void choose(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Runs the work the click posted to the main thread before the test checks its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playAgainShowsAnInterstitialUnlessAPurchaseWasMadeThisWeek() {
        start();
        playAgainAfter(16);
        // No purchase yet, so playing again starts the interstitial ad activity.
        assertEquals(InterstitialAd.AD_ACTIVITY, shadowOf(launcher.activity).getNextStartedActivity().getAction());

        // A purchase stamped now, on the elapsedRealtime clock that showAD compares with,
        // suppresses the ad.
        Settings.getStore().setBoughtBooster(true);
        new PreferenceStore(launcher.activity).putLong(launcher.activity.getString(R.string.date_bonus_purchase_sp),
                SystemClock.elapsedRealtime());
        playAgainAfter(16);
        assertNull(shadowOf(launcher.activity).getNextStartedActivity());
    }

    /**
     * Plays one round lasting the given seconds of game time, then taps play again on the game
     * over screen for that game.
     */
    private void playAgainAfter(int seconds) {
        if (!(launcher.screen() instanceof GameScreen)) {
            tapButton("playButton");
        }
        GameScreen game = (GameScreen) launcher.screen();
        Settings.getStore().setHighscores(new double[] {500, 0, 0, 0, 0});
        // 16 seconds gives 160 frames of 0.1 s. Each frame puts the ball back at x 5, the middle
        // of the 10-unit world, level with the camera, so the round keeps going.
        for (int i = 0; i < seconds * 10; i++) {
            com.jalbenex.twistofwrist.level.GameWorld world = Launcher.field(game, "playField");
            com.jalbenex.twistofwrist.level.WorldRenderer renderer = Launcher.field(game, "renderer");
            world.getBall().getBody().setTransform(5, renderer.getCamera().position.y, 0);
            launcher.frame(0.1f);
        }
        com.jalbenex.twistofwrist.level.GameWorld world = Launcher.field(game, "playField");
        com.jalbenex.twistofwrist.level.WorldRenderer renderer = Launcher.field(game, "renderer");
        // The ball is moved ten units below the camera, then 20 frames of 0.05 s (one second) run,
        // to end the round.
        world.getBall().getBody().setTransform(5, renderer.getCamera().position.y - 10, 0);
        launcher.frames(20, 0.05f);
        launcher.tap((Button) Launcher.field(GameOverScreen.getInstance(MainGame.getInstance(launcher.activity), game), "playAgainButton"));
    }

    @Test
    public void theShopsVideoAdFallsBackToTheInterstitialAndGrantsOneBonus() {
        start();
        // A last ad time of 0 makes the video ad available at once.
        Settings.getStore().setTimeShowAd(0);
        tapButton("shopButton");
        int before = boosters();
        tapButton("adButton");
        launcher.frames(2, 0.016f);
        // Exactly one booster is granted, and exactly one of the toast's three bonus rows is
        // visible below.
        assertEquals(before + 1, boosters());
        // The ad time is stamped with the wall clock, so it lies within the last minute.
        assertTrue(System.currentTimeMillis() - Settings.getStore().getTimeShowAd() < 60000);
        assertFalse(((Button) Launcher.field(launcher.screen(), "adButton")).isVisible());
        ViewGroup toast = (ViewGroup) ShadowToast.getLatestToast().getView();
        int rows = 0;
        for (int id : new int[] {R.id.TimeBonusLayout, R.id.SpeedBonusLayout, R.id.ExplosionBonusLayout}) {
            rows += toast.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals(1, rows);

        Settings.getStore().setTimeShowAd(0);
        offline();
        // One frame lets the shop pick up the reset ad time before the tap.
        launcher.frame(0.016f);
        tapButton("adButton");
        // Offline, the tap raises the internet error alert and grants nothing more.
        assertEquals(launcher.activity.getString(R.string.internetConnectError), latestAlertTitle());
        assertEquals(before + 1, boosters());
    }

    @Test
    public void aCoinPackGrantsNothingUnpaidAndItsCoinsWhenPaid() {
        start();
        tapButton("shopButton");
        tapButton("coinsButton");
        long coins = Settings.getStore().getCoins();
        tapButton("smallPackButton");
        // Without a paid purchase, the flow ends with no coins added and no buyer flag set.
        assertEquals(coins, Settings.getStore().getCoins());
        assertFalse(Settings.getStore().isBoughtBooster());

        // Makes the next purchase flow complete as paid.
        Checkout.payNextPurchase();
        tapButton("smallPackButton");
        // The small pack adds 500 coins, marks the player as a buyer and stamps the purchase on
        // elapsedRealtime, checked below to be under a second old.
        assertEquals(coins + 500, Settings.getStore().getCoins());
        assertTrue(Settings.getStore().isBoughtBooster());
        long stamped = new PreferenceStore(launcher.activity).getLong(launcher.activity.getString(R.string.date_bonus_purchase_sp));
        assertTrue(SystemClock.elapsedRealtime() - stamped < 1000);
        assertTrue(ShadowToast.showedToast(launcher.activity.getString(R.string.msg_item_consumed)));
        // The grant text is the latest toast, shown after the consume message.
        assertEquals("+500 coins", ShadowToast.getTextOfLatestToast());

        shadowOf(launcher.activity).clearNextStartedActivities();
        // Started activities are cleared first so that any ad would show; a purchase this recent
        // suppresses it.
        launcher.activity.showAD();
        assertNull(shadowOf(launcher.activity).getNextStartedActivity());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aScreenshotIsSharedAndASentShareUnlocksTheTweetFace() throws Exception {
        start();
        // A 16 x 16 capture is enough to check the saved file.
        launcher.activity.makeScreenshot(16, 16, Gdx.gl);
        File shot = new File(Settings.getStore().getLastScreenshotPath());
        assertTrue(shot.exists());
        try (FileInputStream in = new FileInputStream(shot)) {
            // 0xFF 0xD8 is the JPEG start-of-image marker, so the screenshot is saved as JPEG.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
        ResolveInfo twitter = new ResolveInfo();
        twitter.activityInfo = new ActivityInfo();
        twitter.activityInfo.packageName = "com.twitter.android";
        twitter.activityInfo.name = "com.twitter.android.ComposerActivity";
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg");
        // Registers a Twitter composer for image/jpeg sends, so the share resolves to that
        // package.
        shadowOf(launcher.activity.getPackageManager()).addResolveInfoForIntent(send, twitter);
        launcher.activity.rateTweet(4);
        Intent chooser = shadowOf(launcher.activity).getNextStartedActivity();
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.twitter.android", shared.getPackage());
        assertEquals(Uri.fromFile(shot), shared.getParcelableExtra(Intent.EXTRA_STREAM));
        // A RESULT_OK from the chooser marks the store as tweeted.
        shadowOf(launcher.activity).receiveResult(chooser, Activity.RESULT_OK, null);
        assertTrue(Settings.getStore().isTwitted());
    }

    @Test
    public void facebookOpensNoSessionHomepagesOpenAndOfflineAsksForInternet() {
        start();
        launcher.activity.submitScoreToFB("12.5");
        // Submitting a score with no session doesn't open one.
        assertFalse(Session.getActiveSession().isOpened());
        launcher.activity.showLoginInFacebook();
        Dialog login = ShadowDialog.getLatestDialog();
        login.findViewById(R.id.facebook_sign_button).performClick();
        // Signing in from this dialog yields no user here; "not now" then closes the dialog.
        assertNull(((TOWApplication) launcher.activity.getApplication()).getGraphUser());
        login.findViewById(R.id.facebook_login_notnow_btn).performClick();
        assertFalse(login.isShowing());

        // The home buttons open their pages as view intents.
        launcher.activity.findViewById(R.id.fb_home_button).performClick();
        assertEquals(launcher.activity.getString(R.string.facebook_homepage),
                shadowOf(launcher.activity).getNextStartedActivity().getDataString());
        launcher.activity.showSocialNetworkHomepage(SocialNetworksTypes.TWITTER);
        assertEquals(Intent.ACTION_VIEW, shadowOf(launcher.activity).getNextStartedActivity().getAction());

        offline();
        launcher.activity.rateFB();
        // Offline, rating on Facebook shows the internet error alert instead.
        assertEquals(launcher.activity.getString(R.string.internetConnectError), latestAlertTitle());
    }

    @Test
    public void theVibrationToggleVibratesWhenItTurnsVibrationOn() {
        start();
        // Starts disabled, so the tap turns vibration on.
        Settings.getStore().setVibrationEnable(false);
        tapButton("settingsButton");
        com.badlogic.gdx.math.Rectangle r = Launcher.field(launcher.screen(), "vibrationRect");
        // The rectangle's y counts up from the bottom while taps count from the top, so y is
        // flipped against the screen height.
        launcher.tapScreen(r.x + r.width / 2, Settings.screenHeight - (r.y + r.height / 2));
        assertTrue(Settings.getStore().isVibrationEnable());
        Vibrator vibrator = (Vibrator) launcher.activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Turning vibration on gives a 700 ms vibration as feedback.
        assertEquals(700, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void theReminderPostsOnlyAfterFourDaysAndAlwaysBroadcasts() throws InterruptedException {
        start();
        Context context = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The application's daily alarm targets the Alarm receiver.
        Intent scheduled = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(Alarm.class.getName(), scheduled.getComponent().getClassName());

        List<Intent> broadcasts = new ArrayList<>();
        // Collects the local broadcasts the Alarm sends on the update_receiver action.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter("update_receiver"));
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        PreferenceStore prefs = new PreferenceStore(context);
        String lastLogin = context.getString(R.string.last_login);
        // Waits up to 200 × 10 ms, two seconds, for the launch to store the last login time.
        for (int i = 0; i < 200 && prefs.getString(lastLogin).isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertTrue(System.currentTimeMillis() - Long.parseLong(prefs.getString(lastLogin)) < 60000);
        // Three days ago (259,200,000 ms): the alarm posts no notification but sends one
        // broadcast.
        prefs.putString(lastLogin, String.valueOf(System.currentTimeMillis() - 3L * 24 * 3600 * 1000));
        new Alarm().onReceive(context, scheduled);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
        assertEquals(1, broadcasts.size());

        prefs.putString(lastLogin, ""); // none stored yet
        new Alarm().onReceive(context, scheduled);
        // With no stored login, the alarm posts a notification and stores now as the last login.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        assertTrue(System.currentTimeMillis() - Long.parseLong(prefs.getString(lastLogin)) < 60000);

        boolean granted = false;
        // A five-day reminder doesn't grant a booster on every call, so the call is repeated up to
        // 300 times until one grants.
        for (int i = 0; i < 300 && !granted; i++) {
            prefs.putString(lastLogin, String.valueOf(System.currentTimeMillis() - 5L * 24 * 3600 * 1000));
            int before = boosters();
            new Alarm().onReceive(context, scheduled);
            granted = boosters() > before;
        }
        assertTrue(granted);
        // The notification count stays at one across all these reminders.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void theAnalyticsAndCrashReportCallsRunWithTheirStandIns() {
        start();
        launcher.activity.onComplete();
        // onComplete hides the overlay, and onResult for the main menu screen shows it again.
        assertEquals(View.GONE, visibility(R.id.fb_home_button));
        launcher.activity.onCancel();
        launcher.activity.onResult("MainMenu", launcher.activity.getString(R.string.main_menu_screen_action));
        assertEquals(View.VISIBLE, visibility(R.id.fb_home_button));
        // The Play Games score and achievement calls must complete without throwing.
        launcher.activity.submitScoreGPGS(12.5);
        launcher.activity.unlockAchievementGPGS(launcher.activity.getString(R.string.achievement_newbie));
    }
}

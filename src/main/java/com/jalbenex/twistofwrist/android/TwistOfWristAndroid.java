/*
 * Hosts the game as a full-screen Android activity and bridges it to platform services: Play Games
 * sign-in, leaderboards and achievements, Facebook posting, interstitial and video ads that grant
 * in-game bonuses, sharing, screenshots and analytics. onCreate builds a layout with the game view
 * and an overlay of sign-in and home buttons, seeds or loads the stored bonus counts, registers
 * the activity as Settings.gameCallback and starts the ad loads. The game then calls back through
 * the ActionResolver and GameCallback methods, often from a non-UI thread, so any view work is
 * posted with runOnUiThread. currentScreenAction, signedIn, gamesAvailable and destroyBonusPending
 * are shared across callbacks and decide which overlay buttons show and which bonus an ad grants.
 */
package com.jalbenex.twistofwrist.android;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.crashlytics.android.Crashlytics;
import com.facebook.AppEventsLogger;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Request;
import com.facebook.RequestBatch;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;
import com.facebook.widget.WebDialog;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.jalbenex.twistofwrist.BonusType;
import com.jalbenex.twistofwrist.DailyBonusManager;
import com.jalbenex.twistofwrist.MainGame;
import com.jalbenex.twistofwrist.RatePrompt;
import com.jalbenex.twistofwrist.Settings;
import com.jalbenex.twistofwrist.SocialNetworks.SocialNetworksTypes;
import com.jalbenex.twistofwrist.TrackEventTask;
import com.jalbenex.twistofwrist.android.core.NetworkUtils;
import com.jalbenex.twistofwrist.android.core.PreferenceStore;
import com.jalbenex.twistofwrist.android.google.ActionResolver;
import com.jalbenex.twistofwrist.android.google.GPUser;
import com.jalbenex.twistofwrist.callback.GameCallback;
import com.jalbenex.twistofwrist.google.PlayChecker;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.Orientation;
import com.vungle.publisher.VunglePub;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends InAppActivity for the purchase calls used by the buy*CoinsPack methods, and implements
 * ActionResolver and GameCallback, so the shared game code drives sign-in, ads, sharing and
 * tracking only through this class's overrides.
 */
public class TwistOfWristAndroid extends InAppActivity implements
ActionResolver, GameCallback {

    /**
     * Static so it outlives the activity instance; rateTweet sets it to the screenshot's file Uri
     * and shareIntent reads it to grant read access to the chosen share target.
     */
    private static Uri shareImageUri = null;
    /**
     * Each of these five counts is added once to its stored bonus on the first start of the game,
     * so a new player begins with 9 of each bonus.
     */
    private static int  speedBallBonusCount         = 9;
    private static int  timeMachineBonusCount       = 9;
    private static int  destroyAllWallBonusCount    = 9;
    private static int  revivalBonusCount           = 9;
    private static int  revivalAndTimeBonusCount    = 9;
    /**
     * Ad-free window after a booster purchase: 7 * 24 * 3600 * 1000 = 604,800,000 ms, i.e. seven
     * days, which still fits in an int (limit about 2.1 billion).
     */
    private static int adCooldownMillis = 7 * 24 * 3600 * 1000;

    /**
     * Request codes for startActivityForResult; onActivityResult acts only on REQUEST_SHARE, so
     * the leaderboard and achievement results just pass through the superclass and the Facebook
     * session.
     */
    private static final int REQUEST_LEADERBOARD =     100;
    private static final int REQUEST_ACHIEVEMENTS =    101;
    private static final int REQUEST_SHARE =           201;
    /**
     * Returned as they stand by getRank and hasRank; rank starts at 0 and hasRankFlag at false.
     */
    private long rank = 0;
    private boolean hasRankFlag = false;
    private Tracker appTracker;
    private Tracker gameTracker;
    /**
     * Primary interstitial: shown when a video ad is unavailable, and its listener grants a bonus
     * on close and reloads it. The backup below has no listener and is the one showAD shows and
     * refreshAD reloads.
     */
    InterstitialAd interstitialAd;
    InterstitialAd backupInterstitialAd;
    private boolean gamesAvailable;

    /**
     * Whether the player chose to stay signed in to Play Games; loaded from and written to the
     * connect_on_start preference, and read by updateSignInButtons to pick which sign-in control
     * shows.
     */
    Boolean signedIn;

    /**
     * The game's last reported screen action; it decides overlay button visibility in
     * updateSignInButtons and updateHomeButtons and is kept across recreation through
     * onSaveInstanceState.
     */
    String currentScreenAction;

    /**
     * Filled by the Play Games social score load in onSignInSucceeded; it stays null until that
     * first result arrives, so getFriendsScores can return null.
     */
    ArrayList<GPUser> friendsScores;

    /**
     * One shared video ad instance, re-initialised and given a new listener by showVideoAD and
     * showRandomVideoAD, and paused and resumed with the activity.
     */
    private final VunglePub vungleAds = VunglePub.getInstance();

    /**
     * Set when a rewarded video is unavailable and the primary interstitial is shown in its place;
     * the interstitial's onAdClosed then grants the destroy-all-wall bonus instead of a random one
     * and clears the flag.
     */
    Boolean destroyBonusPending = false;

    /**
     * Window flags are set before any content view, since requestWindowFeature must come before
     * setContentView; the order after that is layout, helper setup, overlay buttons, store
     * loading, analytics, ads and finally state restoration.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Full screen is forced and the no-fullscreen flag cleared, and keeping the screen on
        // stops the device from dimming during play.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Screen size in pixels, read with Display.getSize on API 13 and later and with the older
        // width and height getters before that; both branches feed the same
        // Settings.setScreenSize.
        int px = 0;
        int py = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            Display display = getWindowManager().getDefaultDisplay();
            display.getSize(size);
            px = size.x;
            py = size.y;
        } else {
            Display display = getWindowManager().getDefaultDisplay();
            px = display.getWidth();  // deprecated
            py = display.getHeight();  // deprecated
        }

        // Stored before MainGame is created below, so the game can read the screen size as soon as
        // it starts.
        Settings.setScreenSize(px, py);

        RelativeLayout layout = new RelativeLayout(this);

        // The game view is the first child of the RelativeLayout, so the social button overlay
        // added later draws above it.
        View gameView = initializeForView(MainGame.getInstance(this));

        layout.addView(gameView);

        setContentView(layout);
        // The Play Games helper is set up here, before setConnectOnStart is applied from the
        // stored choice a few lines down.
        getGameHelper().setup(this);

        // For every signing certificate of the package, logs the Base64 of its SHA-1 digest under
        // the KeyHash tag; a missing package or algorithm is silently skipped and startup
        // continues.
        try {
            PackageInfo info = getPackageManager().getPackageInfo("com.jalbenex.twistofwrist.android", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException ignored) {
        }

        // Inflated with no parent and added to the layout later, so the findViewById lookups made
        // on the activity elsewhere only succeed after layout.addView below.
        View socialNetworkButtons = View.inflate(this, R.layout.social_network_buttons, null);

        Button signInButton = (Button) socialNetworkButtons.findViewById(R.id.sign_in_button);
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                beginUserInitiatedSignIn();
            }
        });

        // The stored choice decides whether the Play Games helper connects on its own at start.
        signedIn = new PreferenceStore(this).getBoolean(getString(R.string.connect_on_start));
        getGameHelper().setConnectOnStart(signedIn);

        Button signSignOutButton = (Button) socialNetworkButtons.findViewById(R.id.sign_out_button);
        signSignOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Signing out also stores false under connect_on_start, so later launches do not
                // auto-connect, and the overlay is redrawn for the current screen.
                signOut();
                signedIn = false;
                new PreferenceStore(TwistOfWristAndroid.this).putBoolean(getString(R.string.connect_on_start), signedIn);
                updateSignInButtons(currentScreenAction);
            }
        });
        //FB home
        Button fbHomeButton = (Button) socialNetworkButtons.findViewById(R.id.fb_home_button);
        // The Facebook and Twitter home buttons both route through showSocialNetworkHomepage,
        // which checks the network before opening a browser.
        OnClickListener fbHomeButtonListener =
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showSocialNetworkHomepage(SocialNetworksTypes.FACEBOOK);
                    }
                };

        fbHomeButton.setOnClickListener(fbHomeButtonListener);
        //t home
        Button twitterHomeButton = (Button) socialNetworkButtons.findViewById(R.id.twitter_home_button);
        OnClickListener twitterHomeButtonListener =
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showSocialNetworkHomepage(SocialNetworksTypes.TWITTER);
                    }
                };


        twitterHomeButton.setOnClickListener(twitterHomeButtonListener);


        // Added after the game view so the buttons sit on top of it; their visibility is then set
        // per screen by updateSignInButtons and updateHomeButtons.
        layout.addView(socialNetworkButtons);

        // RatePrompt, the store and the daily bonus are handled in this order: the store is loaded
        // before any bonus is read or granted.
        RatePrompt.showRatePrompt(this);

        Settings.loadStore();

        // First run only: grant the starting bonus counts, clear the first-start flag and save at
        // once, so a crash before the later save cannot grant them twice.
        if (Settings.getStore().isFirstStart()) {
            Settings.getStore().incrementSpeedBall(speedBallBonusCount);
            Settings.getStore().incrementTimeMachine(timeMachineBonusCount);
            Settings.getStore().incrementDestroyAllWall(destroyAllWallBonusCount);
            Settings.getStore().incrementRevival(revivalBonusCount);
            Settings.getStore().incrementRevivalAndTime(revivalAndTimeBonusCount);

            Settings.getStore().setFirstStart(false);
            Settings.saveStore();
        }

        // Every launch counts one game run for achievements; the daily bonus check may also change
        // the store, and both are saved together by the following saveStore.
        Settings.getStore().getAchievements().incrementRunGameCount();

        DailyBonusManager.checkDailyBonus(this);

        Settings.saveStore();

        // Achievements are checked at start only when a Play Games session already exists;
        // onSignInSucceeded repeats the check for sessions that connect later.
        if (isSignedIn()) {
            PlayChecker.checkAchievements(this, this);
        }

        (new TrackEventTask(this)).execute();

        // Shared game code reaches this activity through Settings.gameCallback, so it must be set
        // before the game needs any of its callbacks.
        Settings.gameCallback = this;

        // Obtain the shared Tracker instance.
        TOWApplication application = (TOWApplication) getApplication();
        // Two trackers from the application: appTracker records screens and UI actions,
        // gameTracker records game start and end. A new session is opened once per create.
        appTracker = application.getTracker(TOWApplication.TrackerName.APP_TRACKER);
        gameTracker = application.getTracker(TOWApplication.TrackerName.GAME_TRACKER);

        appTracker.setScreenName(getString(R.string.towa));
        appTracker.send(new HitBuilders.AppViewBuilder().setNewSession().build());

        // Both interstitials use the same ad unit id and start loading now, so one is usually
        // ready when first needed.
        interstitialAd = new InterstitialAd(TwistOfWristAndroid.this);
        interstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        backupInterstitialAd = new InterstitialAd(TwistOfWristAndroid.this);
        backupInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
        backupInterstitialAd.loadAd(new AdRequest.Builder().build());
     /* Register an AdListener with the InterstitialAd object. */
        interstitialAd.setAdListener(new AdListener() {
            // Listener for the primary interstitial only; each close or load failure requests a
            // new ad, so the next showing has one loading.
            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                interstitialAd.loadAd(new AdRequest.Builder().build());

            }
            // Closing the ad is where the bonus is granted: the destroy-all-wall bonus after a
            // video fallback (destroyBonusPending), otherwise a random one of three.
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                interstitialAd.loadAd(new AdRequest.Builder().build());
                if (destroyBonusPending) {
                    Settings.getStore().setTimeADRate(System.currentTimeMillis());
                    Settings.incrementDestroyAllWall();
                    // The bonus type is fixed here, so the switch below always takes its
                    // DESTROY_ALL_WALL case; the runnable needs a final local to capture.
                    final BonusType bonusType = BonusType.DESTROY_ALL_WALL;
                    // Toast views must be built on the UI thread, and ad callbacks are not assumed
                    // to arrive on it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The bonuses_toast layout holds one row per bonus; the switch hides
                            // the two rows that do not match, leaving only the granted bonus
                            // visible.
                            LayoutInflater inflater = getLayoutInflater();
                            View layout = inflater.inflate(R.layout.bonuses_toast,
                                    (ViewGroup) findViewById(R.id.toast_layout_root));

                            TextView text = (TextView) layout.findViewById(R.id.text);
                            text.setText(getString(R.string.bonuses_toast));

                            // Mapping: SPEED_BALL keeps the speed row, TIME_MACHINE keeps the time
                            // row, DESTROY_ALL_WALL keeps the explosion row; any other type is
                            // shown like SPEED_BALL.
                            switch (bonusType) {
                                case SPEED_BALL:
                                    layout.findViewById(R.id.TimeBonusLayout).setVisibility(View.GONE);
                                    layout.findViewById(R.id.ExplosionBonusLayout).setVisibility(View.GONE);
                                    break;
                                case TIME_MACHINE:
                                    layout.findViewById(R.id.SpeedBonusLayout).setVisibility(View.GONE);
                                    layout.findViewById(R.id.ExplosionBonusLayout).setVisibility(View.GONE);
                                    break;
                                case DESTROY_ALL_WALL:
                                    layout.findViewById(R.id.TimeBonusLayout).setVisibility(View.GONE);
                                    layout.findViewById(R.id.SpeedBonusLayout).setVisibility(View.GONE);
                                    break;
                                default:
                                    layout.findViewById(R.id.TimeBonusLayout).setVisibility(View.GONE);
                                    layout.findViewById(R.id.ExplosionBonusLayout).setVisibility(View.GONE);
                                    break;
                            }

                            // A custom-view toast shown for LENGTH_LONG, centred vertically and
                            // offset 100 px down.
                            Toast toast = new Toast(getApplicationContext());
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 100);
                            toast.setDuration(Toast.LENGTH_LONG);
                            toast.setView(layout);
                            toast.show();
                        }
                    });
                    // Cleared after posting the toast, so the next close of this interstitial goes
                    // to the random branch unless a video fallback sets the flag again.
                    destroyBonusPending = false;
                } else {
                    // nextInt(3) yields 0, 1 or 2, picking time machine, speed ball or
                    // destroy-all-wall with equal chance; the show time is recorded in the store
                    // first.
                    int randAD = (new Random()).nextInt(3);
                    Settings.getStore().setTimeShowAd(System.currentTimeMillis());

                    // Each case raises one stored bonus through Settings and then posts the same
                    // toast with only that bonus's row left visible.
                    switch (randAD) {
                        case 0:
                            Settings.incrementTimeMachine();
                            final BonusType bonusType0 = BonusType.TIME_MACHINE;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LayoutInflater inflater = getLayoutInflater();
                                    View layout = inflater.inflate(R.layout.bonuses_toast,
                                            (ViewGroup) findViewById(R.id.toast_layout_root));

                                    TextView text = (TextView) layout.findViewById(R.id.text);
                                    text.setText(getString(R.string.bonuses_toast));

                                    switch (bonusType0) {
                                        case SPEED_BALL:
                                            layout.findViewById(R.id.TimeBonusLayout).setVisibility(View.GONE);
                                            layout.findViewById(R.id.ExplosionBonusLayout).setVisibility(View.GONE);
                                            break;
                                        case TIME_MACHINE:
                                            layout.findViewById(R.id.SpeedBonusLayout).setVisibility(View.GONE);
                                            layout.findViewById(R.id.ExplosionBonusLayout).setVisibility(View.GONE);
                                            break;
                                        case DESTROY_ALL_WALL:
                                            layout.findViewById(R.id.TimeBonusLayout).setVisibility(View.GONE);
                                            layout.findViewById(R.id.SpeedBonusLayout).setVisibility(View.GONE);
                                            break;
                                        default:
                                            layout.findViewById(R.id.TimeBonusLayout).setVisibility(View.GONE);
                                            layout.findViewById(R.id.ExplosionBonusLayout).setVisibility(View.GONE);
                                            break;
                                    }

                                    Toast toast = new Toast(getApplicationContext());
                                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 100);
                                    toast.setDuration(Toast.LENGTH_LONG);
                                    toast.setView(layout);
                                    toast.show();
                                }
                            });
                            break;
                        case 1:
                            Settings.incrementSpeedBall();
                            final BonusType bonusType1 = BonusType.SPEED_BALL;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LayoutInflater inflater = getLayoutInflater();
                                    View layout = inflater.inflate(R.layout.bonuses_toast,
                                            (ViewGroup) findViewById(R.id.toast_layout_root));

                                    TextView text = (TextView) layout.findViewById(R.id.text);
                                    text.setText(getString(R.string.bonuses_toast));

                                    switch (bonusType1) {
                                        case SPEED_BALL:
                                            layout.findViewById(R.id.TimeBonusLayout).setVisibility(View.GONE);
                                            layout.findViewById(R.id.ExplosionBonusLayout).setVisibility(View.GONE);
                                            break;
                                        case TIME_MACHINE:
                                            layout.findViewById(R.id.SpeedBonusLayout).setVisibility(View.GONE);
                                            layout.findViewById(R.id.ExplosionBonusLayout).setVisibility(View.GONE);
                                            break;
                                        case DESTROY_ALL_WALL:
                                            layout.findViewById(R.id.TimeBonusLayout).setVisibility(View.GONE);
                                            layout.findViewById(R.id.SpeedBonusLayout).setVisibility(View.GONE);
                                            break;
                                        default:
                                            layout.findViewById(R.id.TimeBonusLayout).setVisibility(View.GONE);
                                            layout.findViewById(R.id.ExplosionBonusLayout).setVisibility(View.GONE);
                                            break;
                                    }

                                    Toast toast = new Toast(getApplicationContext());
                                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 100);
                                    toast.setDuration(Toast.LENGTH_LONG);
                                    toast.setView(layout);
                                    toast.show();
                                }
                            });

                            break;
                        case 2:
                            Settings.incrementDestroyAllWall();
                            final BonusType bonusType2 = BonusType.DESTROY_ALL_WALL;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LayoutInflater inflater = getLayoutInflater();
                                    View layout = inflater.inflate(R.layout.bonuses_toast,
                                            (ViewGroup) findViewById(R.id.toast_layout_root));

                                    TextView text = (TextView) layout.findViewById(R.id.text);
                                    text.setText(getString(R.string.bonuses_toast));

                                    switch (bonusType2) {
                                        case SPEED_BALL:
                                            layout.findViewById(R.id.TimeBonusLayout).setVisibility(View.GONE);
                                            layout.findViewById(R.id.ExplosionBonusLayout).setVisibility(View.GONE);
                                            break;
                                        case TIME_MACHINE:
                                            layout.findViewById(R.id.SpeedBonusLayout).setVisibility(View.GONE);
                                            layout.findViewById(R.id.ExplosionBonusLayout).setVisibility(View.GONE);
                                            break;
                                        case DESTROY_ALL_WALL:
                                            layout.findViewById(R.id.TimeBonusLayout).setVisibility(View.GONE);
                                            layout.findViewById(R.id.SpeedBonusLayout).setVisibility(View.GONE);
                                            break;
                                        default:
                                            layout.findViewById(R.id.TimeBonusLayout).setVisibility(View.GONE);
                                            layout.findViewById(R.id.ExplosionBonusLayout).setVisibility(View.GONE);
                                            break;
                                    }

                                    Toast toast = new Toast(getApplicationContext());
                                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 100);
                                    toast.setDuration(Toast.LENGTH_LONG);
                                    toast.setView(layout);
                                    toast.show();
                                }
                            });

                            break;
                    }
                }
            }

        });

        // Crash reporting is started after the ad setup and before the Play Games check below.
        Crashlytics.start(this);

        // Games stay available unless Google Play services are missing
        gamesAvailable = (GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) != ConnectionResult.SERVICE_MISSING);
        // Hiding the button here only works because socialNetworkButtons was added to the content
        // view above; updateSignInButtons keeps it hidden later as well, since it also checks
        // gamesAvailable.
        if (!gamesAvailable)
            findViewById(R.id.sign_in_button).setVisibility(View.GONE);

        // Restores the screen action saved by onSaveInstanceState, so onResume can show the right
        // overlay buttons after recreation.
        if (savedInstanceState != null) {
            currentScreenAction = savedInstanceState.getString(getString(R.string.screen_action_key));
        }

        // Restores the Facebook login flag, and the Graph user from its saved JSON only when
        // logged in with no user in memory.
        if (savedInstanceState != null) {
            ((TOWApplication) getApplication()).setLoggedIn(savedInstanceState.getBoolean(getString(R.string.fb_logged_in_key), false));
            if (((TOWApplication) getApplication()).isLoggedIn() && ((TOWApplication) getApplication()).getGraphUser() == null) {
                String userJSON = savedInstanceState.getString(getString(R.string.current_fb_user_key));
                if (userJSON != null) {
                    GraphUser graphUser = null;
                    // A JSON parse failure is printed and leaves graphUser null, which is then
                    // stored as the user.
                    try {
                        graphUser = GraphObject.Factory.create(new JSONObject(userJSON), GraphUser.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ((TOWApplication) getApplication()).setUser(graphUser);
                }
            }
        }

        // Starts Play Games sign-in on create while not signed in, provided games are available,
        // until the player's choice is stored; from then on connecting on start follows it.
        if (!isSignedIn() && !PreferenceManager.getDefaultSharedPreferences(this).contains(getString(R.string.connect_on_start)))
            loginGPGS();
    }

    /**
     * Persists the signed-in choice so later launches reconnect on start, redraws the overlay,
     * checks achievements and loads the social leaderboard for the friends list.
     */
    @Override
    public void onSignInSucceeded() {
        signedIn = true;
        new PreferenceStore(this).putBoolean(getString(R.string.connect_on_start), signedIn);

        updateSignInButtons(currentScreenAction);

        PlayChecker.checkAchievements(this, this);
        FlurryAgent.logEvent("GP_sign_in");

        // Loads up to 25 player-centred all-time scores from the player's social circle on the
        // longest leaderboard; the result comes back asynchronously to the callback below.
        Games.Leaderboards.loadPlayerCenteredScores(getApiClient(), getString(R.string.leaderboard_longest), LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_SOCIAL, 25)
                .setResultCallback(
                        new ResultCallback() {
                            @Override
                            public void onResult(Result result) {
                                Leaderboards.LoadScoresResult r = (Leaderboards.LoadScoresResult) result;
                                // A new list replaces any earlier one on each sign-in, so
                                // getFriendsScores sees either the previous complete list or the
                                // new one once built.
                                friendsScores = new ArrayList<GPUser>();
                                // The local best in seconds is scaled to the leaderboard's
                                // millisecond units, the same *1000 used by submitScoreGPGS: a
                                // high score of 12.345 becomes 12345.
                                long best = (long) (Settings.getStore().getHighscores()[0] * 1000.0);
                                // Walks the page from the last entry to the first, so the list is
                                // built in reverse of the page order.
                                for (int i = r.getScores().getCount() - 1; i >= 0; i--) {
                                    LeaderboardScore score = r.getScores().get(i);

                                    Log.i("GP", "Raw:" + score.getRawScore() + " last : " + best);


                                    // Only scores at or above the local best are kept: with best
                                    // 12345, raw scores 12000 and 15000 keep only the 15000 entry.
                                    if (score.getRawScore() >= best) {
                                        GPUser user = new GPUser();
                                        user.setName(score.getScoreHolderDisplayName());
                                        user.setResult(score.getDisplayScore());
                                        user.setPhoto(score.getScoreHolderIconImageUrl());
                                        user.setScore(score.getRawScore());

                                        Log.i("GPU", user.toString());
                                        friendsScores.add(user);
                                    }
                                }

                                // The score buffer is closed once read; the GPUser objects keep
                                // only copied strings and numbers, not buffer entries.
                                r.getScores().close();
                            }
                        });

    }

    /**
     * A failed sign-in changes no stored choice; it only redraws the overlay so the sign-in button
     * shows again on the main menu.
     */
    @Override
    public void onSignInFailed() {
        updateSignInButtons(currentScreenAction);
    }

    /**
     * Asks the game helper directly, whereas the other GPGS methods use isSignedIn.
     */
    public boolean getSignedInGPGS() {
        return getGameHelper().isSignedIn();
    }

    /**
     * Sign-in runs on the UI thread since the game may call this from its render thread; without
     * Play services it does nothing, and any exception is logged rather than thrown.
     */
    public void loginGPGS() {
        try {

            if (gamesAvailable) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        beginUserInitiatedSignIn();
                    }
                });
            }

        } catch (final Exception ex) {
            Log.e(TwistOfWristAndroid.class.getSimpleName(), "Err", ex);

        }
    }

    /**
     * Scores are in seconds and submitted as milliseconds truncated to a long: 12.3456 becomes
     * 12345. Nothing is sent without Play services or without a session.
     */
    public void submitScoreGPGS(double score) {

        if (gamesAvailable) {
            if (isSignedIn()) {

                FlurryAgent.logEvent("GP_leaderboards_score");
                Games.Leaderboards.submitScore(getApiClient(),
                        getString(R.string.leaderboard_longest), (long) (score * 1000));
            }
        }
    }

    /**
     * Submits the games count as it is, with no scaling, and logs two Flurry events first.
     */
    public void submitGamesGPGS(int score) {
        if (gamesAvailable) {
            if (isSignedIn()) {
                FlurryAgent.logEvent("GP_score");
                FlurryAgent.logEvent("GP_leaderboards_games");
                Games.Leaderboards.submitScore(getApiClient(),
                        getString(R.string.leaderboard_number_of_games), score);
            }
        }
    }

    /**
     * The unlock is sent only when Play services are present and the player is signed in;
     * otherwise the call is dropped.
     */
    public void unlockAchievementGPGS(String achievementId) {
        if (gamesAvailable) {
            if (isSignedIn()) {
                Games.Achievements.unlock(getApiClient(), achievementId);


            }
        }
    }

    /**
     * Opens the Play Games screen listing all leaderboards, under REQUEST_LEADERBOARD.
     */
    public void getLeaderboardGPGS() {

        if (gamesAvailable) {
            if (isSignedIn()) {

                startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(getApiClient()),
                        REQUEST_LEADERBOARD);
            }
        }
    }

    /**
     * Opens the Play Games achievements screen under REQUEST_ACHIEVEMENTS, only when Play services
     * are present and the player is signed in.
     */
    public void getAchievementsGPGS() {
        if (gamesAvailable) {
            if (isSignedIn()) {
                startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()),
                        REQUEST_ACHIEVEMENTS);
            }
        }

    }

    /**
     * Has an empty body, so calls from the game do nothing.
     */
    public void getLeaderboardScore() {

    }

    /**
     * Returns the stored rank field as it is.
     */
    public long getRank() {
        return rank;
    }

    public boolean hasRank() {
        return hasRankFlag;
    }

    /**
     * Opens the store page built from the market prefix plus the package name, then marks the
     * rating as given and saves at once.
     */
    public void rateGoogle() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.marget_url) + getString(R.string.play_app_pname)));
        startActivity(intent);
        Settings.getStore().setGplusrate(true);
        Settings.saveStore();
    }

    /**
     * Posts the fixed message: through the open Facebook session if there is one, otherwise by
     * opening one with a login prompt and posting once it reports an opened state.
     */
    public void rateFB() {
        if (!NetworkUtils.isNetworkAvailable()) {
            showNoInternetDialog();
        } else {
            // open the Facebook session
            final Session session = Session.getActiveSession();
            // A session that exists but is not opened still goes through openActiveSession below.
            if (session != null && session.isOpened()) {
                // post to Facebook
                postToFacebook(getString(R.string.fb_message_about_professionals));
            } else {
                // no session currently opened. Open it.
                Session.openActiveSession(TwistOfWristAndroid.this, true,
                        new Session.StatusCallback() {
                            @Override
                            public void call(Session session,
                                             SessionState state, Exception exception) {
                                // The status callback can run for states other than opened; only
                                // an opened session posts, so a closed or failed login posts
                                // nothing.
                                if (session.isOpened()) {
                                    // post to Facebook
                                    postToFacebook(getString(R.string.fb_message_about_professionals));
                                }
                            }
                        });
            }
        }
    }

    /**
     * Unlike rateFB this always calls openActiveSession, then posts the score framed by the two
     * message strings once the session is opened.
     */
    public void submitScoreToFB(final String score) {
        if (!NetworkUtils.isNetworkAvailable()) {
            showNoInternetDialog();
        } else {
            // open the Facebook session
            Session.openActiveSession(this, true, new Session.StatusCallback() {
                // The score string is placed as given between the two fixed texts, with no
                // formatting here.
                @Override
                public void call(Session session, SessionState state, Exception exception) {
                    if (session.isOpened()) {
                        // post to Facebook
                        postToFacebook(getString(R.string.fb_my_time_is) + score + getString(R.string.fb_think_you_best));
                    }
                }
            });
        }
    }

    /**
     * Has an empty body; score sharing goes through rateTweet instead.
     */
    public void submitScoreToTweeter(String score) {

    }

    /**
     * Vibrates for 700 ms, only when vibration is enabled in the store.
     */
    public void destroyBonusVibrate() {
        if (Settings.getStore().isVibrationEnable()) {
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(700);
        }
    }

    /**
     * Null until the first social score load finishes after sign-in.
     */
    @Override
    public ArrayList<GPUser> getFriendsScores() {
        return friendsScores;
    }

    /**
     * Delegates to NetworkUtils, the same check used before every networked action here.
     */
    @Override
    public boolean hasNetwork() {

        return NetworkUtils.isNetworkAvailable();
    }

    /**
     * Called when the game changes screen: the overlay update runs on the UI thread, while the
     * analytics hits are sent from the calling thread.
     */
    @Override
    public void onResult(final String screenName, final String action) {
        // currentScreenAction is set inside the runnable, so it changes only when the UI thread
        // runs it, just before the buttons are redrawn.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                currentScreenAction = action;
                FlurryAgent.logEvent(action);
                updateSignInButtons(currentScreenAction);
                updateHomeButtons(currentScreenAction);
            }
        });
        // The screen name is set only for these two hits and cleared afterwards, so later hits
        // from appTracker are not tagged with it.
        appTracker.setScreenName(screenName);
        appTracker.send(new HitBuilders.AppViewBuilder().build());
        appTracker.send(new HitBuilders.EventBuilder().setCategory(getString(R.string.ui_action)).setAction(action).setLabel(action).build());
        appTracker.setScreenName(null);

    }

    /**
     * Shows a borderless dialog with a Facebook sign-in button and a not-now button; it is built
     * on the UI thread because the game may call from elsewhere.
     */
    @Override
    public void showLoginInFacebook() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(TwistOfWristAndroid.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.facebook_sign_btn);
                ((Button) dialog.findViewById(R.id.facebook_sign_button)).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With no network only the error dialog shows; the sign-in dialog stays
                        // open.
                        if (!NetworkUtils.isNetworkAvailable()) {
                            showNoInternetDialog();
                        } else {
                            // open the Facebook session
                            Session.openActiveSession(TwistOfWristAndroid.this, true, new Session.StatusCallback() {
                                @Override
                                public void call(final Session session, SessionState state, Exception exception) {
                                    if (session.isOpened()) {
                                        // Once the session opens, a one-request batch fetches the
                                        // user's profile; the batch callback runs after that
                                        // request's callback.
                                        RequestBatch requestBatch = new RequestBatch();

                                        requestBatch.add(Request.newMeRequest(session, new Request.GraphUserCallback() {
                                            @Override
                                            public void onCompleted(GraphUser user, Response response) {
                                                // The user is stored only if this session is still
                                                // the active one, so a response for a replaced
                                                // session is ignored.
                                                if (session == Session.getActiveSession()) {
                                                    ((TOWApplication) getApplication()).setUser(user);
                                                }
                                            }
                                        }));

                                        // Runs after the whole batch; a toast with the first name
                                        // shows only if a user was stored.
                                        requestBatch.addCallback(new RequestBatch.Callback() {
                                            @Override
                                            public void onBatchCompleted(RequestBatch requestBatch) {
                                                if (((TOWApplication) getApplication()).getGraphUser() != null) {
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Toast.makeText(TwistOfWristAndroid.this,
                                                                    ((TOWApplication) getApplication()).getGraphUser().getFirstName(), Toast.LENGTH_LONG).show();
                                                        }
                                                    });

                                                }
                                            }
                                        });
                                        // Runs the batch off the UI thread, which is why the toast
                                        // above is posted with runOnUiThread.
                                        requestBatch.executeAsync();
                                    }
                                }
                            });
                        }
                    }
                });
                ((Button) dialog.findViewById(R.id.facebook_login_notnow_btn)).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Not now only closes the dialog; nothing is stored about the choice.
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Sign-in controls show only on the main menu screen with Play services present: the sign-out
     * layout when signed in, the sign-in button otherwise. Any other screen, or a null action,
     * hides both.
     */
    final void updateSignInButtons(String screenAction) {

        if (screenAction != null && gamesAvailable && screenAction.equals(getString(R.string.main_menu_screen_action))) {
            if (signedIn) {
                findViewById(R.id.sign_in_button).setVisibility(View.GONE);
                findViewById(R.id.sign_out_layout).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.sign_in_button).setVisibility(View.VISIBLE);
                findViewById(R.id.sign_out_layout).setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.sign_in_button).setVisibility(View.GONE);
            findViewById(R.id.sign_out_layout).setVisibility(View.GONE);
        }
    }

    /**
     * The Facebook and Twitter home buttons show only on the main menu screen; a null action hides
     * them.
     */
    final void updateHomeButtons(String screenAction) {
        if (screenAction != null && screenAction.equals(getString(R.string.main_menu_screen_action))) {
            findViewById(R.id.fb_home_button).setVisibility(View.VISIBLE);
            findViewById(R.id.twitter_home_button).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.fb_home_button).setVisibility(View.GONE);
            findViewById(R.id.twitter_home_button).setVisibility(View.GONE);
        }
    }



    /**
     * Game start: on the UI thread it records the game screen key and hides all overlay buttons,
     * then logs the start event and reloads the backup interstitial for the next showAD.
     */
    @Override
    public void onComplete() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Setting the action to the game key means onResume's later redraw keeps the
                // buttons hidden, since it is not the main menu action.
                currentScreenAction = getString(R.string.game_key);
                findViewById(R.id.sign_in_button).setVisibility(View.GONE);
                findViewById(R.id.sign_out_layout).setVisibility(View.GONE);
                findViewById(R.id.fb_home_button).setVisibility(View.GONE);
                findViewById(R.id.twitter_home_button).setVisibility(View.GONE);
            }
        });
        // Screen name is set for these hits only and cleared after, as in onResult.
        gameTracker.setScreenName(getString(R.string.gamescreen));
        gameTracker.send(new HitBuilders.AppViewBuilder().build());
        gameTracker.send(new HitBuilders.EventBuilder().setCategory(getString(R.string.game_action)).
                setAction(getString(R.string.start_game_txt)).setLabel(getString(R.string.start_game_txt)).build());
        gameTracker.setScreenName(null);
        FlurryAgent.logEvent("start_game");
        refreshAD();

    }

    /**
     * Game end: sends the end-game view and event on gameTracker and logs end_game. No buttons are
     * changed here; the next onResult redraws them.
     */
    @Override
    public void onCancel() {

        gameTracker.setScreenName(getString(R.string.gamescreen));
        gameTracker.send(new HitBuilders.AppViewBuilder().build());
        gameTracker.send(new HitBuilders.EventBuilder().setCategory(getString(R.string.game_action)).
                setAction(getString(R.string.end_game_txt)).setLabel(getString(R.string.end_game_txt)).build());
        gameTracker.setScreenName(null);
        FlurryAgent.logEvent("end_game");
    }

    /**
     * Plays a rewarded video that grants one destroy-all-wall bonus at its end; if no video is
     * available the primary interstitial is shown and grants the same bonus when closed.
     */
    @Override
   public void showVideoAD() {
        if (!NetworkUtils.isNetworkAvailable()) {
            showNoInternetDialog();
        } else {

            // The view and ad event are sent before the video starts, even if no ad then plays.
            appTracker.setScreenName(getString(R.string.shopscreen));
            appTracker.send(new HitBuilders.AppViewBuilder().build());
            appTracker.send(new HitBuilders.EventBuilder().setCategory(getString(R.string.ui_action)).setAction(getString(R.string.show_ad_txt)).
                    setLabel(getString(R.string.show_ad_txt)).build());

            appTracker.setScreenName(null);
            // The ad SDK is initialised and configured again on every call, before the listener is
            // set and playAd runs.
            vungleAds.init(this, this.getString(R.string.vungle_id));
            // Sound on, no immediate back button, no close button, orientation matching the video.
            AdConfig globalAdConfig = vungleAds.getGlobalAdConfig();
            globalAdConfig.setSoundEnabled(true);
            globalAdConfig.setBackButtonImmediatelyEnabled(false);
            globalAdConfig.setShowClose(false);
            globalAdConfig.setOrientation(Orientation.matchVideo);

            // The listener is attached before playAd. It is replaced on every call, so only the
            // latest video's callbacks run.
            vungleAds.setEventListener(new EventListener() {

                // Sets destroyBonusPending before showing the interstitial so its onAdClosed
                // grants the destroy-all-wall bonus; show must run on the UI thread.
                @Override
                public void onAdUnavailable(String reason) {
                    destroyBonusPending = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            interstitialAd.show();
                        }
                    });
                }

                @Override
                public void onAdStart() {

                }

                // Grants the bonus on ad end and records the time in the store's ad-rate slot; the
                // toast then shows only the explosion row.
                @Override
                public void onAdEnd() {
                    // The recorded time is the same value the interstitial fallback records, so
                    // both paths leave the store in the same state.
                    Settings.getStore().setTimeADRate(System.currentTimeMillis());
                    Settings.incrementDestroyAllWall();
                    final BonusType bonusType = BonusType.DESTROY_ALL_WALL;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LayoutInflater inflater = getLayoutInflater();
                            View layout = inflater.inflate(R.layout.bonuses_toast,
                                    (ViewGroup) findViewById(R.id.toast_layout_root));

                            TextView text = (TextView) layout.findViewById(R.id.text);
                            text.setText(getString(R.string.bonuses_toast));

                            switch (bonusType) {
                                case SPEED_BALL:
                                    layout.findViewById(R.id.TimeBonusLayout).setVisibility(View.GONE);
                                    layout.findViewById(R.id.ExplosionBonusLayout).setVisibility(View.GONE);
                                    break;
                                case TIME_MACHINE:
                                    layout.findViewById(R.id.SpeedBonusLayout).setVisibility(View.GONE);
                                    layout.findViewById(R.id.ExplosionBonusLayout).setVisibility(View.GONE);
                                    break;
                                case DESTROY_ALL_WALL:
                                    layout.findViewById(R.id.TimeBonusLayout).setVisibility(View.GONE);
                                    layout.findViewById(R.id.SpeedBonusLayout).setVisibility(View.GONE);
                                    break;
                                default:
                                    layout.findViewById(R.id.TimeBonusLayout).setVisibility(View.GONE);
                                    layout.findViewById(R.id.ExplosionBonusLayout).setVisibility(View.GONE);
                                    break;
                            }

                            Toast toast = new Toast(getApplicationContext());
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 100);
                            toast.setDuration(Toast.LENGTH_LONG);
                            toast.setView(layout);
                            toast.show();
                        }
                    });
                }

                @Override
                public void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis) {

                }

                @Override
                public void onCachedAdAvailable() {

                }
            });
            vungleAds.playAd();
            FlurryAgent.logEvent("show_video_ad");

        }
    }

    /**
     * Like showVideoAD, but the bonus at the end is random, and the video fallback does not set
     * destroyBonusPending, so closing the interstitial goes to its random branch unless the flag
     * is still set from before.
     */
    @Override
    public void showRandomVideoAD() {
        if (!NetworkUtils.isNetworkAvailable()) {
            showNoInternetDialog();
        } else {

        // Same init and configuration as showVideoAD, but no analytics hit is sent here.
        vungleAds.init(this, this.getString(R.string.vungle_id));
        AdConfig globalAdConfig = vungleAds.getGlobalAdConfig();
        globalAdConfig.setSoundEnabled(true);
        globalAdConfig.setBackButtonImmediatelyEnabled(false);
        globalAdConfig.setShowClose(false);
        globalAdConfig.setOrientation(Orientation.matchVideo);

        // This listener replaces any set by showVideoAD, so a video started there and still
        // running would now report through these callbacks.
        vungleAds.setEventListener(new EventListener() {

            // The show_video_ad event is logged only in this fallback, not when a video plays.
            @Override
            public void onAdUnavailable(String reason) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FlurryAgent.logEvent("show_video_ad");
                        interstitialAd.show();
                    }
                });
            }

            @Override
            public void onAdStart() {
            }

            // Records the show time, then grants one of three bonuses chosen by nextInt(3): 0 time
            // machine, 1 speed ball, 2 destroy-all-wall, each with a toast showing only its row.
            @Override
            public void onAdEnd() {
                // A fresh Random per call, giving each bonus a one-in-three chance.
                int randAD = (new Random()).nextInt(3);
                Settings.getStore().setTimeShowAd(System.currentTimeMillis());

                switch (randAD) {
                    case 0:
                        Settings.incrementTimeMachine();
                        final BonusType bonusType0 = BonusType.TIME_MACHINE;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LayoutInflater inflater = getLayoutInflater();
                                View layout = inflater.inflate(R.layout.bonuses_toast,
                                        (ViewGroup) findViewById(R.id.toast_layout_root));

                                TextView text = (TextView) layout.findViewById(R.id.text);
                                text.setText(getString(R.string.bonuses_toast));

                                switch (bonusType0) {
                                    case SPEED_BALL:
                                        layout.findViewById(R.id.TimeBonusLayout).setVisibility(View.GONE);
                                        layout.findViewById(R.id.ExplosionBonusLayout).setVisibility(View.GONE);
                                        break;
                                    case TIME_MACHINE:
                                        layout.findViewById(R.id.SpeedBonusLayout).setVisibility(View.GONE);
                                        layout.findViewById(R.id.ExplosionBonusLayout).setVisibility(View.GONE);
                                        break;
                                    case DESTROY_ALL_WALL:
                                        layout.findViewById(R.id.TimeBonusLayout).setVisibility(View.GONE);
                                        layout.findViewById(R.id.SpeedBonusLayout).setVisibility(View.GONE);
                                        break;
                                    default:
                                        layout.findViewById(R.id.TimeBonusLayout).setVisibility(View.GONE);
                                        layout.findViewById(R.id.ExplosionBonusLayout).setVisibility(View.GONE);
                                        break;
                                }

                                Toast toast = new Toast(getApplicationContext());
                                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 100);
                                toast.setDuration(Toast.LENGTH_LONG);
                                toast.setView(layout);
                                toast.show();
                            }
                        });
                        break;
                    case 1:
                        Settings.incrementSpeedBall();
                        final BonusType bonusType1 = BonusType.SPEED_BALL;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LayoutInflater inflater = getLayoutInflater();
                                View layout = inflater.inflate(R.layout.bonuses_toast,
                                        (ViewGroup) findViewById(R.id.toast_layout_root));

                                TextView text = (TextView) layout.findViewById(R.id.text);
                                text.setText(getString(R.string.bonuses_toast));

                                switch (bonusType1) {
                                    case SPEED_BALL:
                                        layout.findViewById(R.id.TimeBonusLayout).setVisibility(View.GONE);
                                        layout.findViewById(R.id.ExplosionBonusLayout).setVisibility(View.GONE);
                                        break;
                                    case TIME_MACHINE:
                                        layout.findViewById(R.id.SpeedBonusLayout).setVisibility(View.GONE);
                                        layout.findViewById(R.id.ExplosionBonusLayout).setVisibility(View.GONE);
                                        break;
                                    case DESTROY_ALL_WALL:
                                        layout.findViewById(R.id.TimeBonusLayout).setVisibility(View.GONE);
                                        layout.findViewById(R.id.SpeedBonusLayout).setVisibility(View.GONE);
                                        break;
                                    default:
                                        layout.findViewById(R.id.TimeBonusLayout).setVisibility(View.GONE);
                                        layout.findViewById(R.id.ExplosionBonusLayout).setVisibility(View.GONE);
                                        break;
                                }

                                Toast toast = new Toast(getApplicationContext());
                                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 100);
                                toast.setDuration(Toast.LENGTH_LONG);
                                toast.setView(layout);
                                toast.show();
                            }
                        });
                        break;
                    case 2:
                        Settings.incrementDestroyAllWall();
                        final BonusType bonusType2 = BonusType.DESTROY_ALL_WALL;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LayoutInflater inflater = getLayoutInflater();
                                View layout = inflater.inflate(R.layout.bonuses_toast,
                                        (ViewGroup) findViewById(R.id.toast_layout_root));

                                TextView text = (TextView) layout.findViewById(R.id.text);
                                text.setText(getString(R.string.bonuses_toast));

                                switch (bonusType2) {
                                    case SPEED_BALL:
                                        layout.findViewById(R.id.TimeBonusLayout).setVisibility(View.GONE);
                                        layout.findViewById(R.id.ExplosionBonusLayout).setVisibility(View.GONE);
                                        break;
                                    case TIME_MACHINE:
                                        layout.findViewById(R.id.SpeedBonusLayout).setVisibility(View.GONE);
                                        layout.findViewById(R.id.ExplosionBonusLayout).setVisibility(View.GONE);
                                        break;
                                    case DESTROY_ALL_WALL:
                                        layout.findViewById(R.id.TimeBonusLayout).setVisibility(View.GONE);
                                        layout.findViewById(R.id.SpeedBonusLayout).setVisibility(View.GONE);
                                        break;
                                    default:
                                        layout.findViewById(R.id.TimeBonusLayout).setVisibility(View.GONE);
                                        layout.findViewById(R.id.ExplosionBonusLayout).setVisibility(View.GONE);
                                        break;
                                }

                                Toast toast = new Toast(getApplicationContext());
                                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 100);
                                toast.setDuration(Toast.LENGTH_LONG);
                                toast.setView(layout);
                                toast.show();
                            }
                        });

                        break;
                }
            }

            @Override
            public void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis) {

            }

            @Override
            public void onCachedAdAvailable() {

            }
        });
        vungleAds.playAd();
        }
    }

    /**
     * Shows the backup interstitial unless a booster was bought within the cooldown window. No
     * bonus is granted from here, since the backup interstitial has no listener in this class.
     */
    @Override
    public void showAD() {

        // Purchase time stored under the bonus-purchase key, compared below with elapsedRealtime,
        // the milliseconds since device boot.
        Long timePPurchase = new PreferenceStore(this).getLong(getString(R.string.date_bonus_purchase_sp));
        Long currDate = SystemClock.elapsedRealtime();
        boolean noAD;
        // Ads are skipped only when both hold: a booster was bought and now < purchase +
        // 604,800,000. With a purchase at 1,000,000 ms, ads return at 605,800,000 ms.
        noAD = Settings.getStore().isBoughtBooster() && (currDate < timePPurchase + adCooldownMillis);
        if (!noAD) {
            appTracker.setScreenName(getString(R.string.shopscreen));
            appTracker.send(new HitBuilders.AppViewBuilder().build());
            appTracker.send(new HitBuilders.EventBuilder().setCategory(getString(R.string.ui_action)).setAction(getString(R.string.show_ad_txt)).
                    setLabel(getString(R.string.show_ad_txt)).build());
            appTracker.setScreenName(null);
            // The ad is shown on the UI thread, while the analytics hits above go out from the
            // caller's thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    backupInterstitialAd.show();
                }
            });
            FlurryAgent.logEvent("show_ad");
        }



    }

    /**
     * Requests a new backup ad on the UI thread; onComplete calls this at each game start so
     * showAD has a loaded ad later.
     */
    @Override
    public void refreshAD() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                backupInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    /**
     * With no network shows the error dialog. shareType 4 with a saved screenshot path shares the
     * image with text and subject; every other case shares text only. Both go through shareIntent
     * with the configured package list.
     */
    @Override
    public void rateTweet(int shareType) {

        // Checks run in order: network first, then type 4 with a saved path; type 4 without a
        // saved path falls to the text-only branch.
        if (!NetworkUtils.isNetworkAvailable()) {
            showNoInternetDialog();
        } else if (shareType == 4 && Settings.getStore().getLastScreenshotPath() != null) {
            // If the saved path no longer points to a file, nothing is shared and no dialog shows.
            File screenShot = new File(Settings.getStore().getLastScreenshotPath());
            if (screenShot.exists())
            {
                // A file Uri of the screenshot; the same static value is used in shareIntent to
                // grant read access.
                shareImageUri = Uri.fromFile(screenShot);
                String message = getString(R.string.share_caption);
                String shareText = randomShareText();
                String messageSubject = getString(R.string.tow_subject);
                String packages = getString(R.string.twi);
                try {
                    // Image share intent: action and MIME type come from string resources, the
                    // screenshot goes in the stream extra, and a random caption is used as the
                    // text.
                    Intent intent = new Intent();
                    intent.setAction(getString(R.string.intent_send));
                    intent.setType(getString(R.string.image_type));
                    intent.putExtra(getString(R.string.intent_text), shareText);
                    intent.putExtra(getString(R.string.intent_subject), messageSubject);
                    intent.putExtra(getString(R.string.stream), shareImageUri);
                    // Clear-when-task-reset keeps the share target out of this task after a reset;
                    // the read grant lets the receiver open the file Uri.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    // Exceptions building or sending the image share are printed and dropped.
                    shareIntent(intent, message, packages);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Text-only share: same caption, random text and subject, with the text MIME type and
            // no stream extra or grants.
            String message = getString(R.string.share_caption);
            String shareText = randomShareText();
            String messageSubject = getString(R.string.tow_subject);
            String packages = getString(R.string.twi);

            Intent intent = new Intent();
            intent.setAction(getString(R.string.intent_send));
            intent.setType(getString(R.string.text_type));
            intent.putExtra(getString(R.string.intent_text), shareText);
            intent.putExtra(getString(R.string.intent_subject), messageSubject);
            shareIntent(intent, message, packages);
        }
    }


    /**
     * With an empty package list, opens a plain chooser without a request code, so
     * onActivityResult never sees REQUEST_SHARE. Otherwise it narrows the intent to a matching app
     * and opens the chooser for REQUEST_SHARE.
     */
    private void shareIntent(Intent intent, String message, String packages) {

        try{

            // String.isEmpty throws on null; any exception in this method is caught and logged
            // below.
            if (packages.isEmpty()) {
                startActivity(Intent.createChooser(intent, message));

            } else {
                // Splits the comma list as it is, with no trimming: "a,b" becomes ["a", "b"], but
                // "a, b" keeps the leading space in " b".
                ArrayList<String> packageNames = new ArrayList<>();
                String[] items = packages.split(",");

                for (String item : items) {
                    packageNames.add(item);
                }

                // Lists the activities able to handle this intent; with none, nothing is started
                // and the share silently ends.
                List<ResolveInfo> resInfos = getPackageManager().queryIntentActivities(intent, 0);
                if (!resInfos.isEmpty()) {
                    // Each activity whose lower-cased package or class name contains the package
                    // name sets the intent's target; with several matches the last one wins. With
                    // no match the chooser lists all handlers.
                    for (ResolveInfo resInfo : resInfos) {
                        // only the first listed package name is matched
                        String packageName = packageNames.iterator().next();
                        if (resInfo.activityInfo.packageName.toLowerCase().contains(packageName) || resInfo.activityInfo.name.toLowerCase().contains(packageName)) {
                            intent.setPackage(resInfo.activityInfo.packageName);
                            // The read and write grant for the shared image goes to each matching
                            // package, using the static Uri set by rateTweet.
                            if (shareImageUri != null)
                                grantUriPermission(resInfo.activityInfo.packageName, shareImageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        }
                    }
                    // Started for a result so onActivityResult can mark the share done when it
                    // returns RESULT_OK.
                    startActivityForResult(Intent.createChooser(intent, message), REQUEST_SHARE);
                }
            }

        } catch (Exception e) {
            Log.d("AndroidNative", "Got exception: " + e.getMessage());
            e.printStackTrace();
        }

    }


    /**
     * nextInt(5) gives 0 to 4, mapped to twit1 through twit5 with equal chance; the default branch
     * falls back to twit1.
     */
    private String randomShareText() {

        String retStr = "";
        int rand = (new Random()).nextInt(5);

        switch (rand) {
            case 0:
                retStr = getString(R.string.twit1);
                break;
            case 1:
                retStr = getString(R.string.twit2);
                break;
            case 2:
                retStr = getString(R.string.twit3);
                break;
            case 3:
                retStr = getString(R.string.twit4);
                break;
            case 4:
                retStr = getString(R.string.twit5);
                break;
            default:
                retStr = getString(R.string.twit1);
                break;
        }

        return retStr;
    }



    /**
     * Builds and shows the dialog on the UI thread, since callers include game-thread callbacks.
     */
    public final void showNoInternetDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Not cancelable, so back or an outside tap do not close it; the OK button closes
                // it by the dialog's own button handling, as its listener does nothing.
                Boolean cancelable = false;
                String alertTitle = getString(R.string.internetConnectError);
                String alertMessage = getString(R.string.plsConnectToInternet);

                AlertDialog.Builder alertBox = new AlertDialog.Builder(TwistOfWristAndroid.this);
                alertBox.setTitle(alertTitle);
                alertBox.setMessage(alertMessage).setCancelable(cancelable)
                        .setPositiveButton(getString(R.string.OkBut),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });

                AlertDialog alertDialog = alertBox.create();
                alertDialog.show();
            }
        });
    }

    /**
     * Saves the current frame as a JPEG in a folder on external storage, named from the current
     * date, and records the path for rateTweet to share.
     */
    public void makeScreenshot(int screenWidth, int screenHeight, GL20 gl) {

        // image naming and path  to include sd card  appending name you choose for file
        String format = getString(R.string.screen_format);
        // The file name is the date in the resource-defined format plus a fixed postfix, so two
        // shots in the same formatted time unit share a name and the later overwrites the earlier.
        String date = new SimpleDateFormat(format).format(new Date());
        date += getString(R.string.screen_postfix); // создание названия картинки
        // The path stored for sharing is built by string concatenation of the same folder and name
        // used for the file below.
        String mPath = Environment.getExternalStorageDirectory().toString() + getString(R.string.screen_path) + date;
        // create bitmap screen capture
        Bitmap bitmap = captureScreen(screenWidth, screenHeight, gl);
        // Creates the folder and any missing parents when it is absent or is not a directory; the
        // mkdirs result is not checked.
        File imageFileFolder = new File(Environment.getExternalStorageDirectory().toString() + getString(R.string.screen_path)); // создание пути
        if (!imageFileFolder.exists() || !imageFileFolder.isDirectory()) {
            imageFileFolder.mkdirs();   //создание каталога длЯ скринов
        }
        FileOutputStream outputStream = null;
        File imageFile = new File(imageFileFolder, date); // создание файла со скрином
        try {
            outputStream = new FileOutputStream(imageFile); // создание файла
            // JPEG at quality 90; the path is stored only when the stream opened, so a failed open
            // leaves the previous path.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream); // создание скрина
            // Changes only the in-memory store; it is written to disk at the next saveStore, such
            // as in onPause.
            Settings.getStore().setLastScreenshotPath(mPath); // сохранение пути до файла в настройках
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally whatever happened, and a close failure is only
            // printed.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the top width x height area of the GL framebuffer as RGBA bytes and converts it to an
     * upright RGB_565 bitmap. It must run on the thread that owns the GL context.
     */
    private static Bitmap captureScreen(int width, int height, GL20 gl) {
        // Four bytes per pixel: a 1080 x 1920 capture needs 8,294,400 bytes of direct memory.
        ByteBuffer pixelBuffer = ByteBuffer.allocateDirect(width * height * 4);
        pixelBuffer.order(ByteOrder.nativeOrder());
        // GL's origin is bottom-left, so y = screenHeight - height selects the top rows: with a
        // 1920-pixel screen and height 1080 it reads rows 840 to 1919.
        gl.glReadPixels(0, Gdx.graphics.getHeight() - height, width, height, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE, pixelBuffer);

        // Convert to Bitmap; the negative stride flips the rows vertically
        int[] pixelsBuffer = new int[width * height];
        // Each RGBA quad is read as one int in native order; on a little-endian device that int
        // holds A, B, G, R from high byte to low, so setPixels, which expects ARGB, sees red and
        // blue exchanged.
        pixelBuffer.asIntBuffer().get(pixelsBuffer);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        // The offset width*height - width starts at the last buffer row, which is GL's top row:
        // with width 4 and height 3, rows are taken from indices 8, 4 and 0.
        bitmap.setPixels(pixelsBuffer, width * height - width, -width, 0, 0, width, height);

        // Swap the red and blue channels of every RGB565 pixel
        short sBuffer[] = new short[width * height];
        // Copies the 16-bit pixels out, edits them in the array backing the same buffer, then
        // writes them back.
        ShortBuffer sb = ShortBuffer.wrap(sBuffer);
        bitmap.copyPixelsToBuffer(sb);
        for (int i = 0; i < width * height; ++i) {
            short v = sBuffer[i];
            // Moves bits 0–4 to 11–15 and bits 11–15 to 0–4, keeping the 6 green bits: 0xF800
            // becomes 0x001F. v widens to an int with sign extension, but the masks keep only the
            // 16 low bits.
            sBuffer[i] = (short) (((v & 0x1f) << 11) | (v & 0x7e0) | ((v & 0xf800) >> 11));
        }
        // Rewinds the buffer, since copyPixelsToBuffer moved its position to the end and the copy
        // back reads from the current position.
        sb.rewind();
        bitmap.copyPixelsFromBuffer(sb);

        return bitmap;
    }

    /**
     * Opens the chosen network's home page in a browser after a network check; GOOGLE and any
     * other type use the Google+ page.
     */
    @Override
    public void showSocialNetworkHomepage(SocialNetworksTypes type) {
        if (!NetworkUtils.isNetworkAvailable()) {
            showNoInternetDialog();
        } else {
            Uri uri;
            switch (type) {
                case GOOGLE:
                    uri = Uri.parse(getString(R.string.google_plus_homepage));
                    break;
                case FACEBOOK:
                    uri = Uri.parse(getString(R.string.facebook_homepage));
                    break;
                case TWITTER:
                    uri = Uri.parse(getString(R.string.twitter_homepage));
                    break;
                default:
                    uri = Uri.parse(getString(R.string.google_plus_homepage));
                    break;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NO_HISTORY keeps the opened page out of the back stack once the user leaves it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(intent);
        }
    }

    /**
     * Delegates the achievement check to PlayChecker, passing this activity as both context and
     * resolver.
     */
    @Override
    public void  checkAchievements() {

        PlayChecker.checkAchievements(this, this);
    }
    /**
     * Delegates leaderboard submission to PlayChecker in the same way.
     */
    @Override
    public void submitLeaderboards(){PlayChecker.submitLeaderboards(this, this);}

    /**
     * The store is saved on every pause, which also persists changes kept only in memory, like the
     * screenshot path and share flag.
     */
    @Override
    protected void onPause() {
        super.onPause();

        Settings.saveStore();
        vungleAds.onPause();
    }

    /**
     * Resumes the video SDK, reports app activation to the Facebook SDK with the app id, and
     * redraws the overlay for the current screen action.
     */
    @Override
    protected void onResume() {
        super.onResume();
        vungleAds.onResume();
        AppEventsLogger.activateApp(this, getString(R.string.fb_id));

        // Visibility is recomputed on each resume because sign-in state or the screen may have
        // changed while paused.
        updateSignInButtons(currentScreenAction);
        updateHomeButtons(currentScreenAction);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Every result goes to the Facebook session first, so login flows started by openActiveSession
     * can finish; only REQUEST_SHARE is then handled here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // With no active session the Facebook step is skipped.
        Session session = Session.getActiveSession();
        if (session != null) {
            session.onActivityResult(this, requestCode, resultCode, data);
        }

        // A confirmed share marks the store as tweeted; any other result code shows an error
        // toast. The flag is written to disk at the next saveStore.
        if (requestCode == REQUEST_SHARE) {
            if (resultCode == RESULT_OK) {
                Settings.getStore().setTwitted(true);
            } else {
                Toast.makeText(this, getString(R.string.msg_something_wrong), Toast.LENGTH_LONG).show();
            }
        }


    }

    /**
     * Posts to Facebook.
     *
     */
    final void postToFacebook(String message) {

        // Feed parameters: app name, caption, the given message as description, a link and a
        // picture, all under keys read from string resources.
        Bundle params = new Bundle();
        params.putString(getString(R.string.name_key), getString(R.string.app_name));
        params.putString(getString(R.string.caption_key), getString(R.string.caption_value));
        params.putString(getString(R.string.description_key), message);
        params.putString(getString(R.string.link_key), getString(R.string.link_to_google));
        params.putString(getString(R.string.picture_key), getString(R.string.image_link));

        // Invoke the dialog
        WebDialog feedDialog = (
                new WebDialog.FeedDialogBuilder(this,
                        Session.getActiveSession(),
                        params))
                .setOnCompleteListener(new WebDialog.OnCompleteListener() {
                    // Result handling: no error with a post id shows the posted toast, no error
                    // without an id or a cancel exception shows the cancelled toast, and any other
                    // error shows the posting error.
                    @Override
                    public void onComplete(Bundle values,
                                           FacebookException error) {
                        if (error == null) {
                            // When the story is posted, echo the success
                            // and the post Id.
                            final String postId = values.getString(getString(R.string.post_id));
                            // A missing post id with no error is treated as the user cancelling.
                            if (postId != null) {
                                Toast.makeText(TwistOfWristAndroid.this,
                                        getString(R.string.posted_txt) + postId,
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                // User clicked the Cancel button
                                Toast.makeText(TwistOfWristAndroid.this,
                                        getString(R.string.publish_cancelled),
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else if (error instanceof FacebookOperationCanceledException) {
                            // User clicked the "x" button
                            Toast.makeText(TwistOfWristAndroid.this,
                                    getString(R.string.publish_cancelled),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            // Generic, ex: network error
                            Toast.makeText(TwistOfWristAndroid.this,
                                    getString(R.string.error_posting),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .build();
        // The dialog uses the active session, so callers open the session before calling this.
        feedDialog.show();
    }


    /**
     * Saves the screen action, the Facebook login flag and, when present, the Graph user as JSON,
     * which onCreate reads back on recreation; the values are put before super is called.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(getString(R.string.screen_action_key), currentScreenAction);
        Boolean isLoggedIn = ((TOWApplication) getApplication()).isLoggedIn();
        outState.putBoolean(getString(R.string.fb_logged_in_key), isLoggedIn);
        // The user is saved as its raw inner JSON so onCreate can rebuild a GraphUser through
        // GraphObject.Factory.
        if (((TOWApplication) getApplication()).getGraphUser() != null)
            outState.putString(getString(R.string.current_fb_user_key), ((TOWApplication) getApplication()).getGraphUser().getInnerJSONObject().toString());
        super.onSaveInstanceState(outState);
    }

    //inapps purchase
    @Override
    public boolean buySmallCoinsPack() {

        // Starts the small pack purchase in the superclass only with a network; otherwise shows
        // the error dialog. It returns true in both cases, as do the other buy methods.
        if (!NetworkUtils.isNetworkAvailable()) {
            showNoInternetDialog();
        } else {
            super.buySmallPack();
        }
        return true;
    }

    /**
     * Same network check and constant true result, starting the medium pack purchase.
     */
    @Override
    public boolean buyMediumCoinsPack() {
        if (!NetworkUtils.isNetworkAvailable()) {
            showNoInternetDialog();
        } else {
            super.buyMediumPack();
        }
        return true;
    }

    /**
     * Same pattern, starting the large pack purchase.
     */
    @Override
    public boolean buyLargeCoinsPack() {
        if (!NetworkUtils.isNetworkAvailable()) {
            showNoInternetDialog();
        } else {
            super.buyLargePack();
        }
        return true;
    }

    /**
     * Same pattern, mapped to the superclass's extra large pack.
     */
    @Override
    public boolean buyExLargeCoinsPack() {
        if (!NetworkUtils.isNetworkAvailable()) {
            showNoInternetDialog();
        } else {
            super.buyExtraLargePack();
        }
        return true;
    }

    /**
     * Same pattern, starting the hero pack purchase.
     */
    @Override
    public boolean buyHeroCoinsPack() {
        if (!NetworkUtils.isNetworkAvailable()) {
            showNoInternetDialog();
        } else {
            super.buyHeroPack();
        }
        return true;
    }


//converts
    @Override
    public int pxToDp(int px) {

        // Divides by the system display density and truncates: with density 2.0, 101 px gives 50
        // dp.
        int dp = (int) (px / Resources.getSystem().getDisplayMetrics().density);
        return dp;
    }

    @Override
    public int dpToPx(int dp) {

        // Multiplies by the system display density and truncates: with density 1.5, 33 dp gives 49
        // px (49.5 truncated).
        int px = (int) (dp * Resources.getSystem().getDisplayMetrics().density);
        return px;
    }

}

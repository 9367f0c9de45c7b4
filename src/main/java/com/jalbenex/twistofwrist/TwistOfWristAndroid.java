/*
 * Android host activity that embeds the game view from initializeForView, overlays native sign-in
 * and social buttons on it, and implements the game's callback and action interfaces. Through
 * these interfaces game code reaches Google Play Games, Facebook, analytics, interstitial and
 * video ads, sharing, screenshots and in-app purchases. onCreate builds the layout, seeds and
 * saves the store, wires the ad listener and restores saved state. After that the game drives the
 * activity through calls such as onResult, onComplete and showAD, and view work in those calls is
 * posted with runOnUiThread. The fields currentScreen, signedIn and destroyBonusPending carry
 * state between calls, and ad rewards are written to Settings and announced with BonusToast.
 */
package com.jalbenex.twistofwrist;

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
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.crashlytics.android.Crashlytics;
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
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.jalbenex.twistofwrist.SocialNetworks.SocialNetworksTypes;
import com.jalbenex.twistofwrist.android.R;
import com.jalbenex.twistofwrist.callback.GameCallback;
import com.jalbenex.twistofwrist.core.NetworkUtil;
import com.jalbenex.twistofwrist.core.Prefs;
import com.jalbenex.twistofwrist.google.ActionResolver;
import com.jalbenex.twistofwrist.android.google.GPUser;
import com.jalbenex.twistofwrist.google.PlayChecker;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.Orientation;
import com.vungle.publisher.VunglePub;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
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

public class TwistOfWristAndroid
        extends InAppActivity
        implements GameCallback , ActionResolver
{


    /**
     * Primary interstitial. It is loaded in onCreate and shown as the fallback when a video ad is
     * unavailable. Its listener reloads it after each close or failed load, because one loaded ad
     * serves only one showing.
     */
    InterstitialAd interstitialAd;
    /**
     * Second interstitial with the same ad unit. showAD shows it and refreshAD reloads it when a
     * game starts. This class gives it no listener, so closing it grants no bonus.
     */
    InterstitialAd backupInterstitialAd;

    /**
     * Trackers from the application: appTracker receives screen and ad hits, gameTracker receives
     * game start and finish events.
     */
    private Tracker appTracker;
    private Tracker gameTracker;

    /**
     * Shared video-ad instance. Both video methods re-initialise it and install their own event
     * listener before playing, and onPause and onResume forward lifecycle calls to it.
     */
    private final VunglePub vunglePub = VunglePub.getInstance();

    /**
     * False only when the Play services check returns SERVICE_MISSING. Every Play Games call in
     * this class and the sign-in button depend on it.
     */
    private boolean playServicesAvailable;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Window features must be requested before any content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);



        // The force-not-fullscreen flag is cleared so it cannot work against FLAG_FULLSCREEN set
        // just above.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);



        int screenWidth =0;
        int screenHeight=0;
        // Display.getSize exists from API 13; older devices fall back to the deprecated getWidth
        // and getHeight. Either way the size goes into Settings before the game view is created.
        if(Build.VERSION.SDK_INT>=13)
        {
            Point point = new Point();
            getWindowManager().getDefaultDisplay()
                    .getSize(point);
            screenWidth=point.x;
            screenHeight=point.y;
        }
        else
        {
            Display display = getWindowManager()
                    .getDefaultDisplay();
            screenWidth = display.getWidth();
            screenHeight = display.getHeight();
        }
        Settings.setScreenSize(screenWidth, screenHeight);

        // The game view is added first, and the social-button layout is added later, so the
        // buttons are drawn above the game.
        RelativeLayout rl = new RelativeLayout(this);
        View gameAndroidView = initializeForView(MainGame.getInstance(this));
        rl.addView(gameAndroidView);
        setContentView(rl);
        getGameHelper().setup(this);



        // Logs a Base64 SHA digest of each signing certificate of the package. If the package or
        // the digest algorithm is not found, nothing is logged and startup continues.
        try
        {
            PackageInfo info = getPackageManager().getPackageInfo("com.jalbenex.twistofwrist",
                    PackageManager.GET_SIGNATURES );
            for (Signature signature : info.signatures)
            {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT) );
            }
        }
        catch (PackageManager.NameNotFoundException e)
        {

        }
        catch (NoSuchAlgorithmException e)
        {

        }
        // The overlay is inflated without a parent and added to the root only after its listeners
        // are set. Later visibility changes find its buttons through findViewById on the activity.
        final View socialButtons = View.inflate(TwistOfWristAndroid.this, R.layout.social_network_buttons, null);
        Button googlePlusButton = (Button) socialButtons.findViewById(R.id.btn_sign_in);
        googlePlusButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                beginUserInitiatedSignIn();
            }
        });

        Prefs prefs = new Prefs(this);
        // The stored sign-in choice decides whether the helper connects automatically on start.
        signedIn = prefs.getBoolean(getString(R.string.signedIn));
        getGameHelper().setConnectOnStart(signedIn);

        Button googlePlusSignOutButton = (Button) socialButtons.findViewById(R.id.sign_out_button);
        googlePlusSignOutButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // sign out.
                signOut();

                // Storing false means that on the next launch setConnectOnStart receives false, so
                // the helper does not reconnect automatically.
                signedIn = false;
                new Prefs(TwistOfWristAndroid.this).putBoolean(getString(R.string.signedIn), signedIn);
                updateSignInButtons(currentScreen);


            }
        });

        // Both social buttons open the network's page through showSocialNetworkHomepage, which
        // checks connectivity first.
        Button facebookButton = (Button) socialButtons.findViewById(R.id.facebook_button);
        facebookButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                showSocialNetworkHomepage(SocialNetworksTypes.FACEBOOK);
            }
        });

        Button twitterButton = (Button) socialButtons.findViewById(R.id.twitter_button);
        twitterButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                showSocialNetworkHomepage(SocialNetworksTypes.TWITTER);
            }
        });

        rl.addView(socialButtons);

        RatePrompt.showRatePrompt(this);

        Settings.loadStore();
        // Runs only on the first start. It grants the static counts below (nine of each
        // consumable), clears the flag and saves at once, so the grant and the cleared flag are
        // stored together.
        if(Settings.getStore().isFirstStart())
        {
            Settings.getStore().incrementSpeedBall(speedBallCount);
            Settings.getStore().incrementTimeMachine(timeMachineCount);
            Settings.getStore().incrementDestroyAllWall(destroyAllWallCount);
            Settings.getStore().incrementRevival(revivalCount);
            Settings.getStore().incrementRevivalAndTime(revivalAndTimeCount);

            Settings.getStore().setFirstStart(false);
            Settings.saveStore();
        }

        // Every launch adds to the run count and may award the daily bonus. The store is then
        // saved so both are persisted.
        Settings.getStore().getAchievements().incrementRunGameCount();
        DailyBonusManager.checkDailyBonus(this);

        Settings.saveStore();

        // Achievement checks run here only when a client is already connected. Otherwise
        // onSignInSucceeded runs them after sign-in.
        if(isSignedIn())
        {
            PlayChecker.checkAchievements(this, this);
        }

        new TrackEventTask(this).execute();

        // From here on, game code reaches this activity through Settings.gameCallback.
        Settings.gameCallback = this;

        appTracker = ((TOWApplication)getApplication()).getTracker(TOWApplication.TrackerName.APP_TRACKER);
        gameTracker = ((TOWApplication)getApplication()).getTracker(TOWApplication.TrackerName.GAME_TRACKER);


        appTracker.setScreenName(getString(R.string.Analytics_google_properties));
        appTracker.send(new HitBuilders.AppViewBuilder().setNewSession().build());

        // Both interstitials start loading now, so an ad can be ready before the game asks for
        // one.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.banner_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);


        backupInterstitialAd  = new InterstitialAd(this);
        backupInterstitialAd.setAdUnitId(getString(R.string.banner_ad_unit_id));
        AdRequest backupAdRequest = new AdRequest.Builder().build();
        backupInterstitialAd.loadAd(backupAdRequest);


        interstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdFailedToLoad(int errorCode)
            {
                super.onAdFailedToLoad(errorCode);


                // A failed load is requested again immediately.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdClosed()
            {
                super.onAdClosed();


                // Reloaded as soon as it closes, so the next fallback has an ad loading.
                interstitialAd.loadAd(new AdRequest.Builder().build());

                // destroyBonusPending marks an interstitial that was shown because a video ad was
                // unavailable. On that close the video reward is paid instead of a random bonus:
                // the ad-rate time plus one destroy-all-wall. The flag is then reset.
                if(destroyBonusPending)
                {
                    Settings.getStore().setTimeADRate(System.currentTimeMillis());
                    Settings.incrementDestroyAllWall();
                    runOnUiThread(new BonusToast(TwistOfWristAndroid.this, BonusType.DESTROY_ALL_WALL));



                    destroyBonusPending=false;

                }
                else
                {
                    // nextInt(3) returns 0, 1 or 2, one per bonus. For example, 1 grants a speed
                    // ball and shows its toast, and the show-ad time is recorded first in every
                    // case.
                    Random r = new Random();
                    int bonus = r.nextInt(3);

                    Settings.getStore().setTimeShowAd(System.currentTimeMillis());
                    switch (bonus)
                    {
                        case 0:
                            Settings.incrementTimeMachine();
                            runOnUiThread(new BonusToast(TwistOfWristAndroid.this, BonusType
                                    .TIME_MACHINE));



                            break;
                        case 1:
                            Settings.incrementSpeedBall();
                            runOnUiThread(new BonusToast(TwistOfWristAndroid.this, BonusType
                                    .SPEED_BALL));



                            break;
                        case 2:
                            Settings.incrementDestroyAllWall();
                            runOnUiThread(new BonusToast(TwistOfWristAndroid.this, BonusType
                                    .DESTROY_ALL_WALL));



                            break;
                        default:

                            break;
                    }
                }
            }

            @Override
            public void onAdLeftApplication()
            {
                super.onAdLeftApplication();

            }
        });

        Crashlytics.start(this);

        playServicesAvailable = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) != ConnectionResult.SERVICE_MISSING;
        if(!playServicesAvailable)
        {
            // With Play services missing, the sign-in button is hidden at once, and
            // updateSignInButtons keeps it hidden because it checks the same flag.
            findViewById(R.id.btn_sign_in).setVisibility(View.GONE);
        }
        // Restoring mirrors onSaveInstanceState and uses the same resource-string keys.
        if(savedInstanceState != null)
        {
            currentScreen = savedInstanceState.getString(getString(R.string.currentScreen));
        }
        if(savedInstanceState != null)
        {

            // The Facebook login flag defaults to false when it is absent from the bundle.
            boolean loggedIn = savedInstanceState.getBoolean(getString(R.string
                    .publish_actions),
                    false);
            ((TOWApplication)getApplication()).setLoggedIn(loggedIn);
            if(((TOWApplication)getApplication()).isLoggedIn())
            {
                // The user is rebuilt from its saved JSON only when the application holds none. A
                // malformed string sets the user to null, and a missing string leaves it
                // untouched.
                if(((TOWApplication)getApplication()).getGraphUser() == null)
                {
                    String userString = savedInstanceState.getString(getString(R.string
                            .userString));
                    GraphUser user = null;
                    if(userString != null)
                    {
                        try
                        {
                            user = GraphObject.Factory.create(new JSONObject
                                    (userString), GraphUser.class);

                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }

                        ((TOWApplication)getApplication()).setUser(user);
                    }
                }
            }
        }

        // Sign-in is attempted on a launch that is not signed in until the player's choice is
        // stored; from then on connecting on start follows it.
        if(!isSignedIn() && !PreferenceManager.getDefaultSharedPreferences(this).contains(getString(R.string.signedIn)))
        {
            loginGPGS();
        }
    }


    /**
     * Name of the last screen the game reported through onResult, or the offline-game name set in
     * onComplete. It drives button visibility in onResume and is saved across recreation.
     */
    String currentScreen;

    /**
     * Mirror of the stored sign-in choice, set on sign-in success and on sign-out. Being a
     * Boolean, it is unboxed when tested in updateSignInButtons.
     */
    Boolean signedIn;

    @Override
    public void onSignInSucceeded()
    {
        // The choice is stored before the buttons are updated, so the next launch connects on
        // start.
        signedIn = true;
        new Prefs(this).putBoolean(getString(R.string.signedIn), signedIn);
        updateSignInButtons(currentScreen);
        PlayChecker.checkAchievements(this, this);

        com.flurry.android.FlurryAgent.logEvent("GP_sign_in");


        // After sign-in, loads a player-centred page of the leaderboard that submitScoreGPGS
        // writes to. It keeps the entries whose raw score reaches the player's top local
        // highscore, in the same millisecond units.
        final PendingResult<Leaderboards.LoadScoresResult> playCenteredScores = Games
                .Leaderboards.loadPlayerCenteredScores(getApiClient(),
                        getString(R.string.today_highscores_lederboards), 2, 1, 25);
        ResultCallback<Leaderboards.LoadScoresResult>
                loadScoresResultResultCallback = new ResultCallback<Leaderboards.LoadScoresResult>()
                {
                    @Override
                    public void onResult(Leaderboards.LoadScoresResult loadScoresResult)
                    {
                        friendScores = new ArrayList<GPUser>();
                        // Example: a top highscore of 12.5 gives a limit of 12500, so only raw
                        // scores of 12500 or more are kept.
                        long mostRecentScoreLimit = (long)(Settings.getStore().getHighscores()[0] * 1000.0);
                        // Walks from the last entry to the first, so friendScores holds the kept
                        // entries in reverse of the buffer's order.
                        for(int i = loadScoresResult.getScores().getCount() - 1; i >= 0; i--)
                        {
                            LeaderboardScore scoreResult = loadScoresResult.getScores().get(i);
                            Log.i("GP", "Raw:" + scoreResult.getRawScore() + " last : " + mostRecentScoreLimit);
                            if(scoreResult.getRawScore() >= mostRecentScoreLimit)
                            {
                                GPUser user = new GPUser();
                                user.setName(scoreResult.getScoreHolderDisplayName());
                                user.setResult(scoreResult.getDisplayScore());
                                user.setPhoto(scoreResult.getScoreHolderIconImageUrl());
                                user.setScore(scoreResult.getRawScore());
                                Log.i("GPU", user.toString());
                                friendScores.add(user);
                            }
                        }
                        // The score buffer is closed once its values are copied into GPUser
                        // objects.
                        loadScoresResult.getScores().close();

                    }
                };
        playCenteredScores.setResultCallback(loadScoresResultResultCallback);




    }

    /**
     * Stays null until the first score load after sign-in completes, and getFriendsScores returns
     * it unchanged, so callers can receive null.
     */
    ArrayList<GPUser> friendScores;

    @Override
    public void onSignInFailed()
    {
        updateSignInButtons(currentScreen);
    }



    @Override
    public boolean getSignedInGPGS()
    {
        return getGameHelper().isSignedIn();
    }

    @Override
    public void loginGPGS()
    {
        try
        {
            // Does nothing without Play services. Otherwise the sign-in flow is posted to the UI
            // thread, and any exception raised while posting is logged.
            if(playServicesAvailable)
            {
                runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        beginUserInitiatedSignIn();
                    }
                });
            }
        }
        catch(Exception e)
        {
            Log.e(TwistOfWristAndroid.class.getSimpleName(), "Err", e);
        }
    }

    @Override
    public void submitScoreGPGS(double score)
    {
        // Scores are sent in milliseconds: 12.345 becomes 12345, and the long cast drops any
        // smaller fraction. The call does nothing without Play services or sign-in.
        if(playServicesAvailable)
        {
            if(isSignedIn())
            {
                //score in millisec
                com.flurry.android.FlurryAgent.logEvent("GP_leaderboards_score");
                Games.Leaderboards.submitScore(getApiClient(), getString(R.string.today_highscores_lederboards),
                                               (long)(score * 1000));
            }
        }
    }

    @Override
    public void submitGamesGPGS(int score)
    {
        // Unlike submitScoreGPGS, this value goes to the games leaderboard unscaled.
        if(playServicesAvailable)
        {
            if(isSignedIn())
            {
                com.flurry.android.FlurryAgent.logEvent("GP_score");
                com.flurry.android.FlurryAgent.logEvent(
                        "GP_leaderboards_games");
                //score is normal score
                Games.Leaderboards.submitScore(getApiClient(),
                        getString(R.string.today_games_lederboards),
                        score);
            }
        }
    }

    @Override
    public void unlockAchievementGPGS(String achievementId)
    {
        if(playServicesAvailable)
        {
            if(isSignedIn())
            {
                // Unlocking needs a connected client, so the call is skipped when not signed in.
                Games.Achievements.unlock(getApiClient(), achievementId);
            }
        }
    }

    @Override
    public void getLeaderboardGPGS()
    {
        if(playServicesAvailable)
        {
            if(isSignedIn())
            {
                // Request codes 100 and 101 get no handling of their own in onActivityResult,
                // which only forwards them to the Facebook session.
                startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent
                                (getApiClient()),
                        100);
            }
        }
    }

    @Override
    public void getAchievementsGPGS()
    {
        if(playServicesAvailable)
        {
            if(isSignedIn())
            {
                startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()),
                        101);
            }
        }
    }

    @Override
    public void getLeaderboardScore()
    {

    }

    private long rank = 0;
    private boolean rankAvailable = false;

    @Override
    public long getRank()
    {
        return rank;
    }

    @Override
    public boolean hasRank()
    {
        return rankAvailable;
    }

    @Override
    public void rateGoogle()
    {
        // Opens the store page, whose address is made from two string resources, then records that
        // the player rated and saves the store.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string
                .googlePlusStoreTowPrefix) + getString(R.string.packageName))));
        Settings.getStore().setGplusrate(true);
        Settings.saveStore();
    }

    @Override
    public void rateFB()
    {

        if(!NetworkUtil.isOnline())
        {
            showNoNetworkDialog();
        }
        else
        {
            // An already open Facebook session posts straight away. Otherwise a session is opened
            // with login UI allowed, and the feed dialog appears once the callback sees it open.
            Session activeSession = Session.getActiveSession();
            if(activeSession != null && activeSession.isOpened())
            {
                showFeedDialog(getString(R.string.rateMessage));
            }
            else
            {
                Session.openActiveSession(this, true, new Session.StatusCallback()
                {
                    @Override
                    public void call(Session session, SessionState state, Exception exception)
                    {
                        if(session.isOpened())
                        {
                            showFeedDialog(getString(R.string.rateMessage));
                        }
                    }
                });
            }
        }
    }

    @Override
    public void submitScoreToFB(final String scoreText)
    {
        if(!NetworkUtil.isOnline())
        {
            showNoNetworkDialog();
        }
        else
        {
            // Always goes through openActiveSession. The score text sits between two fixed string
            // parts to form the feed description.
            Session.openActiveSession(this, true, new Session.StatusCallback()
            {
                @Override
                public void call(Session session, SessionState state, Exception exception)
                {
                    if(session.isOpened())
                    {
                        showFeedDialog(getString(R.string.sub_1) + scoreText + getString(R
                                .string
                                .sub_2));
                    }
                }
            });
        }
    }

    @Override
    public void submitScoreToTweeter(String text)
    {
    }

    @Override
    public void destroyBonusVibrate()
    {
        // Vibrates for 700 ms, and only when vibration is enabled in the store.
        if(Settings.getStore().isVibrationEnable())
        {
            Vibrator v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(700);
        }
    }

    @Override
    public ArrayList<GPUser> getFriendsScores()
    {
        return friendScores;
    }


    @Override
    public boolean hasNetwork()
    {
        return NetworkUtil.isOnline();

    }

    @Override
    public void onResult(String screen, final String screenName)
    {

        // currentScreen is written here on the UI thread, the same thread onResume reads it on.
        runOnUiThread(new Runnable()
        {
            public void run()
            {
                currentScreen = screenName;

                com.flurry.android.FlurryAgent.logEvent(screenName);
                updateSignInButtons(screenName);
                updateSocialButtons(screenName);
            }
        });

        // Set screen name.
        appTracker.setScreenName(screen);
        appTracker.send(new HitBuilders.AppViewBuilder().build());
        appTracker.send(new HitBuilders.EventBuilder()
                .setCategory(getString(R.string.category_screen))
                .setAction(screenName)
                .setLabel(screenName)
                .build());
        // The screen name is cleared after both hits so later hits from this tracker do not carry
        // it.
        appTracker.setScreenName(null);
    }

    @Override
    public void showLoginInFacebook()
    {
        runOnUiThread(new Runnable()
        {
            public void run()
            {

                // A dialog that offers Facebook login. Once login starts the dialog stays open; in
                // this code only the Cancel button dismisses it.
                final Dialog dialog = new Dialog(TwistOfWristAndroid.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.facebook_sign_btn);

                Button facebookLoginButton = (Button) dialog.findViewById(R.id
                        .facebook_login_button);
                facebookLoginButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        if(!NetworkUtil.isOnline())
                        {
                            showNoNetworkDialog();
                        }
                        else
                        {
                            Session.openActiveSession(TwistOfWristAndroid.this, true, new Session
                                    .StatusCallback()
                            {
                                @Override
                                public void call(final Session session, SessionState state,
                                                 Exception
                                                         exception)
                                {
                                    // Once the session opens, a batch fetches the current user.
                                    // The request callback stores the user only if this session is
                                    // still the active one, so an older session cannot replace the
                                    // stored user.
                                    if(session.isOpened())
                                    {
                                        RequestBatch requestBatch = new RequestBatch();
                                        requestBatch.add(Request.newMeRequest(session, new Request
                                                .GraphUserCallback()
                                        {
                                            @Override
                                            public void onCompleted(GraphUser user, Response response)
                                            {
                                                if(session == Session.getActiveSession())
                                                {
                                                    ((TOWApplication)getApplication())
                                                            .setUser(user);
                                                }
                                            }
                                        }));

                                        requestBatch.addCallback(new RequestBatch.Callback()
                                        {
                                            @Override
                                            public void onBatchCompleted(RequestBatch batch)
                                            {
                                                // The batch callback shows the stored user's first
                                                // name on the UI thread. If no user was stored,
                                                // nothing is shown.
                                                if(((TOWApplication)getApplication()).getGraphUser() !=
                                                        null)
                                                {
                                                    runOnUiThread(new Runnable()
                                                    {
                                                        @Override
                                                        public void run()
                                                        {
                                                            String text = ((TOWApplication)
                                                                    getApplication())
                                                                    .getGraphUser()
                                                                    .getFirstName();

                                                            Toast.makeText(TwistOfWristAndroid.this,
                                                                    text, Toast.LENGTH_LONG).show();
                                                        }
                                                    });

                                                }
                                            }
                                        });

                                        requestBatch.executeAsync();
                                    }
                                }
                            });
                        }
                    }
                });

                Button cancelButton = (Button) dialog.findViewById(R.id.cancel_button);
                cancelButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });
    }

    /**
     * Sign-in controls appear only on the screen named by menuAndroid1, and only with Play
     * services. A null screen, as before any onResult, hides both. On that screen exactly one of
     * sign-in and sign-out is visible, chosen by signedIn.
     */
    final void updateSignInButtons(String screen)
    {
        if(screen != null && playServicesAvailable && screen.equals(getString(R.string
                                                                                      .menuAndroid1)))
        {
            if(signedIn)
            {
                findViewById(R.id.btn_sign_in).setVisibility(View.GONE);
                findViewById(R.id.sign_out_layout).setVisibility(View.VISIBLE);
            }
            else
            {
                //Show sign in button
                findViewById(R.id.btn_sign_in).setVisibility(View.VISIBLE);
                findViewById(R.id.sign_out_layout).setVisibility(View.GONE);
            }
        }
        else
        {

            findViewById(R.id.btn_sign_in).setVisibility(View.GONE);
            findViewById(R.id.sign_out_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Same screen test as updateSignInButtons, but without the Play services condition.
     */
    final void updateSocialButtons(String screen)
    {
        if(screen != null && screen.equals(getString(R.string.menuAndroid1)))
        {
            //Show social network buttons
            findViewById(R.id.facebook_button).setVisibility(View.VISIBLE);
            findViewById(R.id.twitter_button).setVisibility(View.VISIBLE);
        }
        else
        {

            findViewById(R.id.facebook_button).setVisibility(View.GONE);
            findViewById(R.id.twitter_button).setVisibility(View.GONE);
        }
    }

    @Override
    public void onComplete()
    {
        // A game has started. Every overlay button is hidden and currentScreen becomes the
        // offline-game name, so onResume applies visibility for that screen rather than for the
        // last menu.
        runOnUiThread(new Runnable()
        {
            public void run()
            {
                currentScreen = getString(R.string.offlinegameAndroid);
                findViewById(R.id.btn_sign_in).setVisibility(View.GONE);
                findViewById(R.id.sign_out_layout).setVisibility(View.GONE);
                findViewById(R.id.facebook_button).setVisibility(View.GONE);
                findViewById(R.id.twitter_button).setVisibility(View.GONE);
            }
        });

        // Set screen name.
        gameTracker.setScreenName(getString(R.string.gameAndroid));
        gameTracker.send(new HitBuilders.AppViewBuilder().build());
        gameTracker.send(new HitBuilders.EventBuilder().setCategory(getString(R.string
                                                                                      .category_play))

                .setAction(getString(R.string.startGame))

                .setLabel(getString(R.string.startGame))

                .build());
        gameTracker.setScreenName(null);

        com.flurry.android.FlurryAgent.logEvent("start_game");


        // The backup interstitial is reloaded at game start so showAD has a fresh ad later.
        refreshAD();



    }

    /**
     * Records a finished game on the game tracker, clears the screen name afterwards as onComplete
     * does, and logs end_game.
     */
    @Override
    public void onCancel()
    {

        // Set screen name.
        gameTracker.setScreenName(getString(R.string.gameAndroid));
        gameTracker.send(new HitBuilders.AppViewBuilder().build());
        gameTracker.send(new HitBuilders.EventBuilder().setCategory(getString(R.string
                                                                                      .category_play))

                .setAction(getString(R.string.finishGame))

                .setLabel(getString(R.string.finishGame))

                .build());
        gameTracker.setScreenName(null);

        com.flurry.android.FlurryAgent.logEvent("end_game");
    }

    @Override
    public void showVideoAD()
    {
        // Rewarded video flow. When offline, the no-network dialog is shown. Otherwise an ad view
        // is logged and a video is played; finishing it grants a destroy-all-wall bonus, and an
        // unavailable video falls back to the primary interstitial.
        if(!NetworkUtil.isOnline())
        {
            showNoNetworkDialog();
        }
        else
        {

            appTracker.setScreenName(getString(R.string.adScreen));
            appTracker.send(new HitBuilders.AppViewBuilder().build());
            appTracker.send(new HitBuilders.EventBuilder()
                    .setCategory(getString(R.string.category_screen))
                    .setAction(getString(R.string.showAd))
                    .setLabel(getString(R.string.showAd))
                    .build());
            appTracker.setScreenName(null);

            // The listener is set before playAd, so this play's callbacks reach it.
            vunglePub.init(this, getString(R.string.vungle_app_id));

            // The global config is changed in place: sound on, no close button, back not allowed
            // straight away, and orientation following the video.
            final AdConfig overrideConfig = vunglePub.getGlobalAdConfig();
            overrideConfig.setSoundEnabled(true);
            overrideConfig.setBackButtonImmediatelyEnabled(false);
            overrideConfig.setShowClose(false);
            overrideConfig.setOrientation(Orientation.matchVideo);

            // register EventListener
            vunglePub.setEventListener(new EventListener()
            {
                @Override
                public void onCachedAdAvailable()
                {
                }

                @Override
                public void onAdUnavailable(String reason)
                {
                    // The flag is set before the interstitial is shown so that its close handler
                    // in onCreate pays the destroy-all-wall reward. The flag stays set until a
                    // close of the primary interstitial clears it.
                    destroyBonusPending = true;



                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // show is posted to the UI thread, like every other ad call in this
                            // class.
                            interstitialAd.show();

                        }
                    });
                }

                @Override
                public void onAdStart()
                {
                }

                @Override
                public void onAdEnd()
                {
                    // The ad-rate time is recorded together with the reward, the same as on the
                    // fallback path in the interstitial close handler.
                    Settings.getStore().setTimeADRate(System.currentTimeMillis());
                    Settings.incrementDestroyAllWall();
                    runOnUiThread(new BonusToast(TwistOfWristAndroid.this, BonusType
                            .DESTROY_ALL_WALL));

                }


                @Override
                public void onVideoView(boolean isCompletedView, int watchedMillis, int
                        videoDurationMillis)
                {
                }
            });
            vunglePub.playAd();

            com.flurry.android.FlurryAgent.logEvent("show_video_ad");
        }
    }

    @Override
    public void showRandomVideoAD()
    {


        // Like showVideoAD but without analytics hits, and a finished video grants one random
        // bonus. The fallback leaves destroyBonusPending unchanged, so its close pays a random
        // bonus unless a destroy reward is still pending.
        if(!NetworkUtil.isOnline())
        {
            showNoNetworkDialog();
        }
        else
        {

            vunglePub.init(this, getString(R.string.vungle_app_id));

            final AdConfig overrideConfig = vunglePub.getGlobalAdConfig();
            overrideConfig.setSoundEnabled(true);
            overrideConfig.setBackButtonImmediatelyEnabled(false);
            overrideConfig.setShowClose(false);
            overrideConfig.setOrientation(Orientation.matchVideo);

            // register EventListener
            vunglePub.setEventListener(new EventListener()
            {
                @Override
                public void onCachedAdAvailable()
                {
                }

                @Override
                public void onAdUnavailable(String reason)
                {


                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            com.flurry.android.FlurryAgent.logEvent("show_video_ad");
                            // show_video_ad is logged here only when the fallback interstitial is
                            // used.
                            interstitialAd.show();

                        }
                    });
                }

                @Override
                public void onAdStart()
                {
                }

                @Override
                public void onAdEnd()
                {
                    // The show-ad time is stored before granting. nextInt(3) maps 0, 1 and 2 to
                    // time machine, speed ball and destroy-all-wall.
                    Settings.getStore().setTimeShowAd(System.currentTimeMillis());

                    Random r = new Random();
                    int bonus = r.nextInt(3);


                    switch (bonus)
                    {
                        case 0:
                            Settings.incrementTimeMachine();
                            runOnUiThread(new BonusToast(TwistOfWristAndroid.this, BonusType
                                    .TIME_MACHINE));


                            break;
                        case 1:
                            Settings.incrementSpeedBall();
                            runOnUiThread(new BonusToast(TwistOfWristAndroid.this, BonusType
                                    .SPEED_BALL));


                            break;
                        case 2:
                            Settings.incrementDestroyAllWall();
                            runOnUiThread(new BonusToast(TwistOfWristAndroid.this, BonusType
                                    .DESTROY_ALL_WALL));


                            break;
                        default:

                            break;
                    }
                }

                @Override
                public void onVideoView(boolean isCompletedView, int watchedMillis, int
                        videoDurationMillis)
                {
                }
            });
            vunglePub.playAd();


        }
    }

    @Override
    public void showAD()
    {
        // The ad is skipped while a booster is bought and the current elapsedRealtime is below the
        // stored last-show time plus boosterAdCooldownMillis. Example: stored 1,000,000 and now
        // 2,000,000 gives 2,000,000 < 605,800,000, so no ad is shown. Without a booster the ad
        // always shows.
        Prefs prefs = new Prefs(this);
        Long aLong = prefs.getLong(getString(R.string.lastShowAdPref));
        Long elapsedRealtime = SystemClock.elapsedRealtime();
        boolean valid = Settings.getStore().isBoughtBooster()&& elapsedRealtime < aLong + boosterAdCooldownMillis;
        if(!valid)
        {

            // Set screen name.
            appTracker.setScreenName(getString(R.string.adScreen));
            appTracker.send(new HitBuilders.AppViewBuilder().build());
            appTracker.send(new HitBuilders.EventBuilder()
                    .setCategory(getString(R.string.category_screen))
                    .setAction(getString(R.string.showAd))
                    .setLabel(getString(R.string.showAd))
                    .build());
            appTracker.setScreenName(null);

            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // showAD uses the backup interstitial, which onCreate loads and refreshAD
                    // reloads.
                    backupInterstitialAd.show();
                }
            });


            com.flurry.android.FlurryAgent.logEvent("show_ad");
        }
    }

    @Override
    public void refreshAD()
    {
        // Loading is posted to the UI thread like the other ad calls.
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                backupInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    /**
     * Amount of each consumable granted once, on the first start.
     */
    private static int speedBallCount =9;

    private static int timeMachineCount =9;

    private static int destroyAllWallCount =9;

    private static int revivalCount =9;

    private static int revivalAndTimeCount =9;



    /**
     * Uri of the last screenshot picked for sharing. Being static, it keeps its value across share
     * calls and activity instances, and startShareChooser grants read and write access to it for
     * each matching package.
     */
    private static Uri screenshotUri = null;

    @Override
    public void rateTweet(int score)
    {

        if(!NetworkUtil.isOnline())
        {
            showNoNetworkDialog();
        }
        else
        {
            // A score value of 4 shares the last screenshot; any other value shares text only.
            // Both paths use a randomly picked message and the same package-filter string.
            if(score != 4)
            {
                String chooserTitle = getString(R.string.shareChooserTitle);
                String shareLabel = pickRandomShareText();
                String extraText = getString(R.string.shareTheScreenShot);
                String packageFilterText = getString(R.string.screenshotDirectory);
                Intent textIntent = new Intent();
                textIntent.setAction(getString(R.string.ACTION_SEND));
                textIntent.setType(getString(R.string.share_text_type));
                textIntent.putExtra(getString(R.string.EXTRA_TEXT), shareLabel);
                textIntent.putExtra(getString(R.string.EXTRA_SUBJECT), extraText);
                startShareChooser(textIntent, chooserTitle, packageFilterText);


            }
            else
            {

                File root = new File(Settings.getStore().getLastScreenshotPath());

                // If the stored screenshot file does not exist, nothing is shared and no message
                // is shown.
                if(root.exists())
                {
                    screenshotUri = Uri.fromFile(root);
                    String chooserTitle = getString(R.string.shareChooserTitle);
                    String shareLabel = pickRandomShareText();
                    String extraText = getString(R.string.shareTheScreenShot);
                    Uri imageUri = screenshotUri;
                    String packageFilterText = getString(R.string.screenshotDirectory);
                    try
                    {
                        Intent imgIntent = new Intent();
                        // Setup the intent and the chooser text
                        imgIntent.setAction(getString(R.string.ACTION_SEND));
                        imgIntent.setType(getString(R.string.image_jpg));
                        imgIntent.putExtra(getString(R.string.EXTRA_TEXT), shareLabel);
                        imgIntent.putExtra(getString(R.string.EXTRA_SUBJECT), extraText);
                        imgIntent.putExtra(getString(R.string.EXTRA_STREAM), imageUri);
                        imgIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                        // Read permission lets the receiving app open the attached file Uri.
                        imgIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startShareChooser(imgIntent, chooserTitle, packageFilterText);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }


                }
            }
        }
    }

    /**
     * Builds a Facebook feed dialog on the active session with a fixed name, caption, link and
     * picture, and the given text as the description. The outcome is reported in a short toast:
     * posted with its id, cancelled, or a sharing error.
     */
    void showFeedDialog(String score)
    {
        Bundle params = new Bundle();
        params.putString(getString(R.string.feed_params_name), getString(R.string
                .feed_params_name_value));
        params.putString(getString(R.string.feed_params_caption), getString(R.string
                .feed_params_caption_value));
        params.putString(getString(R.string.feed_params_description), score);
        params.putString(getString(R.string.feed_params_link), getString(R.string
                .feed_params_link_value));
        params.putString(getString(R.string.feed_params_picture), getString(R.string
                .feed_params_picture_value));

        WebDialog.FeedDialogBuilder feedDialog = (
                new WebDialog.FeedDialogBuilder(this,
                        Session.getActiveSession(),
                        params))
                .setOnCompleteListener(new WebDialog.OnCompleteListener()
                {
                    @Override
                    public void onComplete(Bundle values, FacebookException error)
                    {
                        if(error == null)
                        {
                            final String postId = values.getString(getString(R.string
                                    .facebook_post_id));
                            // No error but no post id is reported as cancelled, the same as an
                            // explicit cancel.
                            if(postId != null)
                            {
                                Toast.makeText(TwistOfWristAndroid.this,
                                        getString(R.string.facebook_posted) + postId,
                                        Toast.LENGTH_SHORT).show();
                            }
                            else
                            {
                                Toast.makeText(TwistOfWristAndroid.this,
                                        getString(R.string.publish_cancelled),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                        else
                        {
                            if(error instanceof FacebookOperationCanceledException)
                            {
                                Toast.makeText(TwistOfWristAndroid.this,
                                        getString(R.string.publish_cancelled),
                                        Toast.LENGTH_SHORT)
                                        .show();
                            }
                            else
                            {
                                Toast.makeText(TwistOfWristAndroid.this,
                                        getString(R.string.error_sharing),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
        WebDialog webDialog = feedDialog.build();
        webDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the Facebook session first so that logins started through
        // openActiveSession can finish. Code 201 belongs to the chooser started by
        // startShareChooser.
        Session activeSession = Session.getActiveSession();
        if(activeSession != null)
        {
            activeSession.onActivityResult(this, requestCode, resultCode, data);
        }
        if(requestCode == 201)
        {
            if(resultCode == RESULT_OK)
            {
                // A completed share sets the twitted flag, which a later saveStore such as the one
                // in onPause persists.
                Settings.getStore().setTwitted(true);
            }
            else
            {
                Toast.makeText(TwistOfWristAndroid.this,
                        getString(R.string.share_cancelled),
                        Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Seven days in milliseconds: 24 * 3600 * 1000 * 7 = 604,800,000, which fits in an int.
     */
    private static int boosterAdCooldownMillis = 24 * 3600 * 1000 * 7;

    public void showNoNetworkDialog()
    {
        // Posted to the UI thread so game callbacks can call it. The dialog cannot be cancelled,
        // so the player must press OK, whose empty handler just lets the dialog close.
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {






                new AlertDialog.Builder(TwistOfWristAndroid.this)
                        .setTitle(getString(R.string.no_internet_connection))
                        .setMessage(getString(R.string.no_internet_secondary)).setCancelable(false)
                        .setPositiveButton(getString(R.string.OkBut), new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                            }
                        }).create().show();

            }
        });
    }

    @Override
    public void makeScreenshot(int w,int h, GL20 gl)
    {
        // The file name joins the external storage path, the directory string, a timestamp and the
        // extension. The directory is not created here; if it is missing, FileOutputStream throws,
        // and the exception is caught and printed.
        String imgDirectory = Environment.getExternalStorageDirectory()
                .toString() + getString(R
                .string.screenshot_directory_name);

        String timeStamp = new SimpleDateFormat(getString(R.string.screenshot_date_format))
                .format(new Date());
        String imageName = imgDirectory + timeStamp + getString(R.string.screenshot_file_format);

        Bitmap bitmap = captureBitmap(w,h,gl);
        File file = new File(imageName);
        OutputStream fout = null;
        try
        {
            fout = new FileOutputStream(file);
            // JPEG at quality 90. The path is stored for sharing once compress returns, before the
            // flush, and is persisted with a later store save.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fout);
            Settings.getStore().setLastScreenshotPath(imageName);
            fout.flush();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if(fout != null)
            {
                try
                {
                    fout.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void showLimitBonusToast(float a, float b)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {



            }
        });

    }

    @Override
    public void showSocialNetworkHomepage(SocialNetworksTypes types)
    {
        // Opens the chosen page with a view intent; GOOGLE and any other type use
        // googlePlusPageUrl. FLAG_ACTIVITY_NO_HISTORY keeps the opened activity out of the back
        // stack once the player leaves it.
        if(!NetworkUtil.isOnline())
        {
            showNoNetworkDialog();
        }
        else
        {
            Uri uri;
            switch (types)
            {
                case FACEBOOK:
                    uri = Uri.parse(getString(R.string.facebookPageUrl));
                    break;

                case TWITTER:
                    uri = Uri.parse(getString(R.string.twitterPageUrl));

                    break;
                case GOOGLE:
                    uri = Uri.parse(getString(R.string.googlePlusPageUrl));
                    break;
                default:
                    uri = Uri.parse(getString(R.string.googlePlusPageUrl));
                    break;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);


            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(intent);
        }
    }

    @Override
    public void checkAchievements()
    {
        PlayChecker.checkAchievements(this, this);
    }

    @Override
    public void submitLeaderboards()
    {
        PlayChecker.submitLeaderboards(this, this);
    }


    @Override
    protected void onPause()
    {
        super.onPause();
        // The store is saved on every pause, so ad rewards and flags set since the last save are
        // persisted.
        Settings.saveStore();
        vunglePub.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        vunglePub.onResume();
        // Button visibility is applied again from currentScreen on return.
        updateSignInButtons(currentScreen);
        updateSocialButtons(currentScreen);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

    }

    private static Bitmap captureBitmap(int w,int h, GL20 gl)
    {

        // Receives the bitmap's RGB_565 pixels later, one short per pixel.
        short pixelData[] = new short[w * h];

        // Read pixels from the current GL framebuffer
        ByteBuffer buf = ByteBuffer.allocateDirect(w * h * 4);
        buf.order(ByteOrder.nativeOrder());
        // Reads the top h rows of the screen. GL row 0 is at the bottom, so y is screen height
        // minus h; a 1280-high screen with h 720 reads rows 560 to 1279.
        gl.glReadPixels(0, Gdx.graphics.getHeight() - h, w, h, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE,
                        buf);
        int pixelsBuffer[] = new int[w*h];
        // Each 4-byte RGBA pixel becomes one int in native byte order. When that order is
        // little-endian, red ends up in the low byte, which Android's ARGB ints treat as blue.
        buf.asIntBuffer().get(pixelsBuffer);

        // Converting pixels to a bitmap
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        // An offset of w*h - w with stride -w writes the last source row first, flipping the
        // bottom-up GL rows into a top-down bitmap.
        bitmap.setPixels(pixelsBuffer, w * h - w, -w, 0, 0, w, h);

        ShortBuffer sb = ShortBuffer.wrap(pixelData);
        bitmap.copyPixelsToBuffer(sb);

        // Making created bitmap (from OpenGL points) compatible with Android bitmap
        for(int i = 0; i < pixelData.length; ++i)
        {
            short v = pixelData[i];
            // Swaps the 5-bit red and blue fields of each RGB_565 pixel and keeps the 6-bit green,
            // undoing the red and blue exchange from reading ints. For example, 0xF800 becomes
            // 0x001F.
            pixelData[i] = (short)(((v&0x001f) << 11) | (v&0x07e0) | ((v&0xf800) >> 11));
        }
        // The copy out left the buffer's position at its end, so it is rewound before the
        // corrected pixels are copied back.
        sb.rewind();
        bitmap.copyPixelsFromBuffer(sb);
        return bitmap;

    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // The keys match the restore in onCreate. The graph user is saved as JSON text only when
        // one is present.
        outState.putString(getString(R.string.currentScreen), currentScreen);
        outState.putBoolean(getString(R.string.publish_actions), ((TOWApplication)getApplication())
                .isLoggedIn());
        if(((TOWApplication)getApplication()).getGraphUser() != null)
        {
            outState.putString(getString(R.string.userString), ((TOWApplication)getApplication())
                    .getGraphUser()
                    .getInnerJSONObject().toString());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean buyTimeMachine(int price)
    {
        // Purchases that need the network check connectivity first and start the parent purchase
        // only when online. The method returns true on both paths.
        if(!NetworkUtil.isOnline())
        {
            showNoNetworkDialog();
        }
        else
        {
            super.buyTimeMachine();
        }
        return true;

    }

    @Override
    public boolean buySuperSpeed(int price)
    {
        if(!NetworkUtil.isOnline())
        {
            showNoNetworkDialog();
        }
        else
        {
            super.buySuperSpeed();
        }
        return true;
    }

    @Override
    public boolean buyDestroyer(int price)
    {
        if(!NetworkUtil.isOnline())
        {
            showNoNetworkDialog();
        }
        else
        {
            super.buyDestroyer();
        }
        return true;
    }

    @Override
    public boolean buyRevival(int price)
    {
        // Revival purchases skip the connectivity check and always start the parent purchase.
        super.buyRevival();
        return true;
    }

    @Override
    public boolean buyRevivalTimeMachine(int price)
    {

        super.buyRevivalTimeMachine();
        return true;
    }

    @Override
    public boolean buyRevivalTimeMachineAndDestroyer(int price)
    {
        super.buyRevivalTimeMachineAndDestroyer();
        return true;
    }

    @Override
    public boolean buySmallCoinsPack()
    {
        if(!NetworkUtil.isOnline())
        {
            showNoNetworkDialog();
        }
        else
        {
            super.buySmallPack();
        }
        return true;
    }

    @Override
    public boolean buyMediumCoinsPack()
    {
        if(!NetworkUtil.isOnline())
        {
            showNoNetworkDialog();
        }
        else
        {
            super.buyMediumPack();
        }
        return true;
    }

    @Override
    public boolean buyLargeCoinsPack()
    {
        if(!NetworkUtil.isOnline())
        {
            showNoNetworkDialog();
        }
        else
        {
            super.buyLargePack();
        }
        return true;
    }

    @Override
    public boolean buyExLargeCoinsPack()
    {
        if(!NetworkUtil.isOnline())
        {
            showNoNetworkDialog();
        }
        else
        {
            super.buyExtraLargePack();
        }
        return true;
    }

    @Override
    public boolean buyHeroCoinsPack()
    {
        if(!NetworkUtil.isOnline())
        {
            showNoNetworkDialog();
        }
        else
        {
            super.buyHeroPack();
        }

        return true;
    }

    @Override
    public int pxToDp(int px)
    {
        // Uses the system display metrics, and the int cast truncates: at density 2.0, 101 px
        // gives 50 dp.
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        int dp = (int) (px / displayMetrics.density);
        return dp;
    }

    @Override
    public int dpToPx(int dp)
    {
        // The inverse of pxToDp, also truncating: at density 1.5, 10 dp gives 15 px, and at 2.0 a
        // round trip from 101 px comes back as 100 px.
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        int px = (int) (dp * displayMetrics.density);
        return px;
    }

    /**
     * Set when showVideoAD finds no video and cleared when the primary interstitial closes. It
     * decides which reward that close pays.
     */
    Boolean destroyBonusPending = false;

    private String pickRandomShareText()
    {

        // nextInt(5) picks one of the five share texts with equal chance. The variable starts as
        // the first text.
        String randomText = getString(R.string.screenshotShareText);
        Random r = new Random();
        int textIndex = r.nextInt(5);


        switch (textIndex)
        {
            case 0:
                randomText = getString(R.string.screenshotShareText);
                break;
            case 1:
                randomText = getString(R.string.screenshotShareText2);
                break;
            case 2:
                randomText = getString(R.string.screenshotShareText3);
                break;
            case 3:
                randomText = getString(R.string.screenshotShareText4);
                break;
            case 4:
                randomText = getString(R.string.screenshotShareText5);
                break;
            default:


                break;
        }

        return randomText;
    }

    private void startShareChooser(Intent shareIntent, String shareText, String packageFilterText)
    {
        try
        {
            // An empty filter opens the plain chooser, and no result comes back. Otherwise the
            // intent is pinned to each matching app in turn, so the last match is kept, and the
            // chooser starts with request code 201. If no app resolves the intent, nothing starts.
            if(packageFilterText.isEmpty())
            {
                //use default
                startActivity(Intent.createChooser(shareIntent, shareText));
            }
            else
            {
                //use filtered list
                ArrayList<String> packageFilterList = new ArrayList<String>();
                String[] packageFilters = packageFilterText.split(",");
                for(String packageFilter : packageFilters)
                {
                    packageFilterList.add(packageFilter);
                }

                PackageManager pm = getPackageManager();
                List<ResolveInfo> activityList = pm.queryIntentActivities(shareIntent, 0);
                if(!activityList.isEmpty())
                {
                    for(ResolveInfo resolveInfo : activityList)
                    {
                        // only the first filter entry is matched
                        String packageFilter = packageFilterList.get(0);
                        // The match is a substring test on the lower-cased package or activity
                        // name, so the filter entry has to be lower case to match.
                        if(resolveInfo.activityInfo.packageName.toLowerCase().contains
                                (packageFilter) ||
                                resolveInfo.activityInfo.name.toLowerCase().contains
                                        (packageFilter))
                        {
                            shareIntent.setPackage(resolveInfo.activityInfo.packageName);
                            if(screenshotUri != null)
                            {
                                // Access to screenshotUri is granted to every matching package,
                                // even for a text share that follows an earlier image share.
                                grantUriPermission(resolveInfo.activityInfo.packageName,
                                        screenshotUri, Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            }
                        }
                    }
                    startActivityForResult(Intent.createChooser(shareIntent, shareText), 201);
                }
            }
        }
        catch (Exception e)
        {
            // Any exception is logged, and no share starts after it.
            Log.d("AndroidNative", "Got exception: " + e.getMessage());
            e.printStackTrace();
        }
    }
}

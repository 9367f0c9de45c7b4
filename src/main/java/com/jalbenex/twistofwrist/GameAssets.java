/*
 * Holds texture regions, animations, sounds and a music track as static fields that loadAssets
 * fills. loadAssets opens one packed atlas and a separate background texture and resolves each
 * region by name. It also builds glyph maps keyed by single characters and groups platform and
 * particle frames into arrays that share one color index order: 0 orange, 1 yellow, 2 light violet
 * or purple, 3 violet or purple. The getters hand out entries by color index, brick life or bonus
 * type, and playSound and updateMusic gate audio on flags in Settings' store. The fields stay null
 * until loadAssets runs, so it must come before any drawing or getter call.
 */
package com.jalbenex.twistofwrist;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.Map;
import java.util.TreeMap;

public final class GameAssets {
    /**
     * Packed atlas that loadAssets opens from data/packed/tow. Most region fields and
     * getBonusButtonRegion resolve names against it, so it must be loaded before any lookup.
     */
    public static TextureAtlas atlas;

    /**
     * Glyph maps keyed by one-character strings, so text can be drawn one character at a time. get
     * returns null for any character never put in, such as a letter in this map. This one holds
     * the thirteen numberSymbols under the dy prefix plus a colon from dydoublepoint, fourteen
     * keys in all.
     */
    public static Map<String, TextureAtlas.AtlasRegion> yellowDigitRegions = new TreeMap<String, TextureAtlas.AtlasRegion>();
    /**
     * Holds the 26 letters and the thirteen numberSymbols under the dyp prefix, 39 keys, with no
     * colon or question mark entry.
     */
    public static Map<String, TextureAtlas.AtlasRegion> yellowLetterRegions = new TreeMap<String, TextureAtlas.AtlasRegion>();
    /**
     * Uses the d40 prefix for the same 39 keys as the yellow letter map, plus a question mark from
     * d40question, 40 keys in all.
     */
    public static Map<String, TextureAtlas.AtlasRegion> bigLetterRegions = new TreeMap<String, TextureAtlas.AtlasRegion>();
    /**
     * Mixes prefixes: the question mark comes from dypquestion and the numberSymbols from dp. The
     * colon is first put from dypdoublepoint and later overwritten with dpdoublepoint, so the dp
     * glyph is the one kept.
     */
    public static Map<String, TextureAtlas.AtlasRegion> purpleSymbolRegions = new TreeMap<String, TextureAtlas.AtlasRegion>();
    /**
     * Holds only the numberSymbols under the t prefix, thirteen keys, with no colon.
     */
    public static Map<String, TextureAtlas.AtlasRegion> timerDigitRegions = new TreeMap<String, TextureAtlas.AtlasRegion>();

    /**
     * Loaded from its own file rather than the atlas, and only reached through backgroundRegion or
     * directly.
     */
    public static Texture backgroundTexture;
    /**
     * Covers the texture from the origin out to Settings.screenWidth by screenHeight, truncated to
     * ints, so the screen size must be set before loadAssets runs.
     */
    public static TextureRegion backgroundRegion;
    /**
     * Screen backgrounds cut from the atlas, unlike backgroundRegion, which comes from the
     * standalone texture.
     */
    public static TextureAtlas.AtlasRegion homeBg;
    public static TextureAtlas.AtlasRegion highScoresBg;
    public static TextureAtlas.AtlasRegion gameOverBg;
    public static TextureAtlas.AtlasRegion faceShopBg;

    /**
     * Many interactive images come as a pair: a plain region and a variant with the Active suffix,
     * each loaded from an atlas name ending in active.
     */
    public static TextureAtlas.AtlasRegion highScores;
    public static TextureAtlas.AtlasRegion highScoresActive;
    public static TextureAtlas.AtlasRegion facebookBig;
    public static TextureAtlas.AtlasRegion twitterBig;
    public static TextureAtlas.AtlasRegion boostersShop;
    public static TextureAtlas.AtlasRegion boostersShopActive;
    public static TextureAtlas.AtlasRegion twitterSmall;
    public static TextureAtlas.AtlasRegion twitterSmallActive;

    public static TextureAtlas.AtlasRegion playButton;
    public static TextureAtlas.AtlasRegion playButtonActive;
    public static TextureAtlas.AtlasRegion hero;
    public static TextureAtlas.AtlasRegion facebookSmall;

    public static TextureAtlas.AtlasRegion facebookSmallActive;
    public static TextureAtlas.AtlasRegion faceShop;
    public static TextureAtlas.AtlasRegion faceShopActive;

    public static TextureAtlas.AtlasRegion settingsButton;
    public static TextureAtlas.AtlasRegion settingsButtonActive;
    public static TextureAtlas.AtlasRegion googlePlusSmall;
    public static TextureAtlas.AtlasRegion googlePlusSmallActive;
    public static TextureAtlas.AtlasRegion googlePlusBig;

    public static TextureAtlas.AtlasRegion gameOverShadow;
    public static TextureAtlas.AtlasRegion playAgain;
    public static TextureAtlas.AtlasRegion resume;
    public static TextureAtlas.AtlasRegion doneButton;
    public static TextureAtlas.AtlasRegion doneButtonActive;
    public static TextureAtlas.AtlasRegion quit;

    /**
     * Typed as plain TextureRegion even though loadAssets assigns atlas regions to them, so
     * callers see only the base region API.
     */
    public static TextureRegion readyRegion;
    public static TextureRegion pauseRegion;

    public static TextureAtlas.AtlasRegion playGame;
    public static TextureAtlas.AtlasRegion playAgainActive;

    public static TextureAtlas.AtlasRegion highScoreRibbon;
    public static TextureAtlas.AtlasRegion coin;
    /**
     * Three separate atlas images, loaded from the names sticky, sticky0 and sticky1.
     */
    public static TextureAtlas.AtlasRegion sticky;
    public static TextureAtlas.AtlasRegion sticky0;
    public static TextureAtlas.AtlasRegion sticky1;

    public static TextureAtlas.AtlasRegion locked;
    public static TextureAtlas.AtlasRegion tabloid;
    public static TextureAtlas.AtlasRegion playAd;
    /**
     * This field comes from atlas name 099buy, while buy099Button comes from buy099. buy130 and
     * buy130Button are split the same way, so the two fields of each pair hold different images.
     */
    public static TextureAtlas.AtlasRegion buy099;
    public static TextureAtlas.AtlasRegion buy099Active;
    public static TextureAtlas.AtlasRegion okButton;
    public static TextureAtlas.AtlasRegion okButtonActive;
    public static TextureAtlas.AtlasRegion almostHighScore;
    public static TextureAtlas.AtlasRegion newHighScore;

    public static TextureAtlas.AtlasRegion gameVioletRibbon;
    public static TextureAtlas.AtlasRegion bonusShadow;
    public static TextureAtlas.AtlasRegion highScoreRibbonWithText;
    public static TextureAtlas.AtlasRegion highScorePurpleRibbon;
    public static TextureAtlas.AtlasRegion revivalBuyBonus;
    public static TextureAtlas.AtlasRegion buy130;
    public static TextureAtlas.AtlasRegion buy130Active;
    public static TextureAtlas.AtlasRegion revivalAndTimeBuyBonus;
    public static TextureAtlas.AtlasRegion revivalTimeAndBombBuyBonus;
    public static TextureAtlas.AtlasRegion purpleGameRibbon;
    public static TextureAtlas.AtlasRegion buy120;
    public static TextureAtlas.AtlasRegion buy150;
    public static TextureAtlas.AtlasRegion buy3499;
    public static TextureAtlas.AtlasRegion buy3499Active;
    public static TextureAtlas.AtlasRegion use1;
    public static TextureAtlas.AtlasRegion freeCoins;

    public static TextureAtlas.AtlasRegion revivalUse;
    public static TextureAtlas.AtlasRegion boostersButton;
    public static TextureAtlas.AtlasRegion boostersButtonActive;
    public static TextureAtlas.AtlasRegion coinsButton;
    public static TextureAtlas.AtlasRegion coinsButtonActive;
    public static TextureAtlas.AtlasRegion musicButtonOn;
    public static TextureAtlas.AtlasRegion musicButtonOff;
    public static TextureAtlas.AtlasRegion soundsOffButton;
    public static TextureAtlas.AtlasRegion soundsOnButton;
    public static TextureAtlas.AtlasRegion skillMetric;
    public static TextureAtlas.AtlasRegion vibrationButtonOn;
    public static TextureAtlas.AtlasRegion vibrationButtonOff;

    public static TextureAtlas.AtlasRegion settingsForm;
    public static TextureAtlas.AtlasRegion closeButton;

    public static TextureAtlas.AtlasRegion revivalAndTimeUse;
    public static TextureAtlas.AtlasRegion revivalTimeAndBombUse;
    public static TextureAtlas.AtlasRegion buyTimeBonus;
    public static TextureAtlas.AtlasRegion buyExplosionBonus;
    public static TextureAtlas.AtlasRegion buySpeedBonus;
    public static TextureAtlas.AtlasRegion boosterBuyText;
    /**
     * Indicator images for the three bonus kinds. They are loaded once here, while the matching
     * button images are looked up on demand by getBonusButtonRegion.
     */
    public static TextureAtlas.AtlasRegion timeBonusIndicator;
    public static TextureAtlas.AtlasRegion speedBonusIndicator;
    public static TextureAtlas.AtlasRegion bombBonusIndicator;
    public static TextureAtlas.AtlasRegion arrowViolet;

    public static TextureAtlas.AtlasRegion unknownAvatar;
    public static TextureAtlas.AtlasRegion emptyUserImage;
    /**
     * Eight skin regions whose array index is the skin number, in the order listed in loadAssets;
     * callers must use an index from 0 to 7.
     */
    public static TextureAtlas.AtlasRegion[] ballSkinRegions;

    public static TextureAtlas.AtlasRegion boostersShopBg;
    public static TextureAtlas.AtlasRegion coinsShopBg;

    /**
     * Four three-frame animations indexed by the shared color index. Their length in seconds is
     * platformDestroyFrameCount times platformDestroyFrameDuration.
     */
    public static Animation<TextureRegion>[] platformDestroyAnimations;
    public static int platformDestroyFrameCount;
    public static float platformDestroyFrameDuration;
    /**
     * Intact and destroyed platform images, four each, in color index order, and read through the
     * bounds-checked getters below.
     */
    public static TextureRegion[] centerPlatformRegions;
    public static TextureRegion[] destroyedPlatformRegions;

    /**
     * Four-frame front and three-frame edge particle animations, both in color index order, with
     * each frame shown for particleFrameDuration seconds.
     */
    public static Animation<TextureRegion>[] frontParticleEffects;
    public static Animation<TextureRegion>[] edgeParticleEffects;
    /**
     * Set to 3 in loadAssets; getParticleDuration multiplies it by the frame duration, which gives
     * one pass of a three-frame edge animation.
     */
    public static int particleFrameCount;
    public static float particleFrameDuration;

    /**
     * Three edge images per color, indexed by brick life 0 to 2. The arrays are named by color
     * rather than held in one array, so getEdgeRegion maps the color index onto them with a
     * switch.
     */
    public static TextureRegion[] violetEdgeRegions;
    public static TextureRegion[] orangeEdgeRegions;
    public static TextureRegion[] lightVioletEdgeRegions;
    public static TextureRegion[] yellowEdgeRegions;

    public static TextureAtlas.AtlasRegion gameOverText;
    public static TextureAtlas.AtlasRegion noButton;
    public static TextureAtlas.AtlasRegion yesButton;
    public static TextureAtlas.AtlasRegion noButtonActive;
    public static TextureAtlas.AtlasRegion yesButtonActive;

    public static TextureAtlas.AtlasRegion btn220;
    public static TextureAtlas.AtlasRegion btn220Active;
    public static TextureAtlas.AtlasRegion btn400;
    public static TextureAtlas.AtlasRegion btn400Active;
    public static TextureAtlas.AtlasRegion btn30;
    public static TextureAtlas.AtlasRegion buy120Active;
    public static TextureAtlas.AtlasRegion buy099Button;
    public static TextureAtlas.AtlasRegion buy099ButtonActive;
    public static TextureAtlas.AtlasRegion buy150Active;
    public static TextureAtlas.AtlasRegion use1Active;

    public static TextureAtlas.AtlasRegion buy130Button;
    public static TextureAtlas.AtlasRegion buy130ButtonActive;
    public static TextureAtlas.AtlasRegion watchBuy;
    public static TextureAtlas.AtlasRegion watchBuyActive;
    public static TextureAtlas.AtlasRegion buy50;
    public static TextureAtlas.AtlasRegion buy50Active;
    public static TextureAtlas.AtlasRegion buy30Active;
    public static TextureAtlas.AtlasRegion buy260;
    public static TextureAtlas.AtlasRegion buy260Active;
    public static TextureAtlas.AtlasRegion buy440;
    public static TextureAtlas.AtlasRegion buy440Active;
    public static TextureAtlas.AtlasRegion twitterButton;
    public static TextureAtlas.AtlasRegion twitterButtonActive;
    public static TextureAtlas.AtlasRegion shopLabel;
    public static TextureAtlas.AtlasRegion buy119;
    public static TextureAtlas.AtlasRegion buy119Active;
    public static TextureAtlas.AtlasRegion buy299;
    public static TextureAtlas.AtlasRegion buy299Active;
    public static TextureAtlas.AtlasRegion buy699;
    public static TextureAtlas.AtlasRegion buy699Active;
    public static TextureAtlas.AtlasRegion buy1399;
    public static TextureAtlas.AtlasRegion buy1399Active;

    /**
     * Streamed track that updateMusic loops at volume 0.4; the Sound fields below are short
     * effects played through playSound.
     */
    public static Music mainTheme;
    public static Sound clickSound;
    public static Sound ballHitSound;
    public static Sound explosionSound;
    public static Sound accelerationSound;
    public static Sound timeSlowSound;
    public static Sound coinSound;

    /**
     * The 26 lowercase letters in keyboard row order. The order only decides insertion order,
     * since the TreeMaps sort their keys anyway.
     */
    private static final String[] keyboardLetters = new String[]{"q", "w", "e", "r", "t", "y", "u", "i", "o", "p", "a", "s", "d", "f", "g", "h", "j", "k", "l", "z", "x", "c", "v", "b", "n", "m"};
    /**
     * Ten digits plus period, comma and plus sign: thirteen keys put into every glyph map. Each
     * symbol is appended to a map's prefix to form the atlas name; for example, dy plus 7 gives
     * dy7.
     */
    private static final String[] numberSymbols = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", ".", ",", "+"};

    /**
     * Must run before any field here is read. It needs Settings.screenWidth, Settings.screenHeight
     * and Settings.getStore() ready, because it reads the screen size and, through updateMusic,
     * the music flag.
     */
    public static void loadAssets() {
        // The background texture is loaded first because backgroundRegion wraps it on the next
        // statement.
        GameAssets.backgroundTexture = new Texture(Gdx.files.internal("data/bg.png"));
        GameAssets.backgroundRegion = new TextureRegion(backgroundTexture, 0, 0, (int) Settings.screenWidth, (int) Settings.screenHeight);
        // Every findRegion call below depends on this atlas. In libGDX a name missing from the
        // atlas yields null in the field rather than an error, which only shows up when that
        // region is used.
        GameAssets.atlas = new TextureAtlas("data/packed/tow");
        GameAssets.homeBg = GameAssets.atlas.findRegion("homebg");
        GameAssets.highScoresBg = GameAssets.atlas.findRegion("highscoresbg");
        GameAssets.gameOverBg = GameAssets.atlas.findRegion("gameoverbg");
        GameAssets.faceShopBg = GameAssets.atlas.findRegion("faceshopbg");

        GameAssets.highScores = GameAssets.atlas.findRegion("highscores");
        GameAssets.highScoresActive = GameAssets.atlas.findRegion("highscoresactive");
        GameAssets.boostersShop = GameAssets.atlas.findRegion("boostersshop");
        GameAssets.boostersShopActive = GameAssets.atlas.findRegion("boostersshopactive");
        GameAssets.twitterSmall = GameAssets.atlas.findRegion("twittersmall");
        GameAssets.twitterSmallActive = GameAssets.atlas.findRegion("twittersmallactive");
        GameAssets.twitterBig = GameAssets.atlas.findRegion("twitterbig");

        GameAssets.playButton = GameAssets.atlas.findRegion("playbutton");
        GameAssets.playButtonActive = GameAssets.atlas.findRegion("playbuttonactive");
        GameAssets.hero = GameAssets.atlas.findRegion("hero");
        GameAssets.facebookSmall = GameAssets.atlas.findRegion("facebooksmall");

        GameAssets.facebookSmallActive = GameAssets.atlas.findRegion("facebooksmallactive");
        GameAssets.facebookBig = GameAssets.atlas.findRegion("facebookbig");
        GameAssets.faceShop = GameAssets.atlas.findRegion("faceshop");
        GameAssets.faceShopActive = GameAssets.atlas.findRegion("faceshopactive");

        GameAssets.settingsButton = GameAssets.atlas.findRegion("settingsbtn");
        GameAssets.settingsButtonActive = GameAssets.atlas.findRegion("settingsbtnactive");
        GameAssets.googlePlusSmall = GameAssets.atlas.findRegion("googleplussmall");
        GameAssets.googlePlusSmallActive = GameAssets.atlas.findRegion("googleplussmallactive");
        GameAssets.googlePlusBig = GameAssets.atlas.findRegion("googleplusbig");

        GameAssets.gameOverShadow = GameAssets.atlas.findRegion("gameovershadow");
        GameAssets.resume = GameAssets.atlas.findRegion("resume");
        GameAssets.quit = GameAssets.atlas.findRegion("quit");
        GameAssets.readyRegion = GameAssets.atlas.findRegion("ready");
        GameAssets.playAgain = GameAssets.atlas.findRegion("playagain");
        GameAssets.playAgainActive = GameAssets.atlas.findRegion("playagainactive");
        GameAssets.highScoreRibbon = GameAssets.atlas.findRegion("hsribbon");
        GameAssets.coin = GameAssets.atlas.findRegion("coin");
        GameAssets.sticky = GameAssets.atlas.findRegion("sticky");
        GameAssets.sticky0 = GameAssets.atlas.findRegion("sticky0");
        GameAssets.sticky1 = GameAssets.atlas.findRegion("sticky1");

        GameAssets.playAd = GameAssets.atlas.findRegion("playad");
        // Atlas names starting with digits, such as 099buy, back the price fields without the
        // Button suffix.
        GameAssets.buy099 = GameAssets.atlas.findRegion("099buy");
        GameAssets.buy099Active = GameAssets.atlas.findRegion("099buyactive");
        GameAssets.buy130 = GameAssets.atlas.findRegion("130buy");
        GameAssets.buy130Active = GameAssets.atlas.findRegion("130buyactive");
        GameAssets.playGame = GameAssets.atlas.findRegion("playgame");
        GameAssets.pauseRegion = GameAssets.atlas.findRegion("pause");
        GameAssets.vibrationButtonOn = GameAssets.atlas.findRegion("vibrobtnon");
        GameAssets.vibrationButtonOff = GameAssets.atlas.findRegion("vibrobtnoff");

        GameAssets.soundsOffButton = GameAssets.atlas.findRegion("soundsoffbtn");
        GameAssets.soundsOnButton = GameAssets.atlas.findRegion("soundsonbtn");
        GameAssets.musicButtonOff = GameAssets.atlas.findRegion("musicbtnoff");
        GameAssets.musicButtonOn = GameAssets.atlas.findRegion("musicbtnon");
        GameAssets.settingsForm = GameAssets.atlas.findRegion("settingsform");
        GameAssets.closeButton = GameAssets.atlas.findRegion("closebtn");
        GameAssets.almostHighScore = GameAssets.atlas.findRegion("almosthighscore");
        GameAssets.newHighScore = GameAssets.atlas.findRegion("newhighscore");
        GameAssets.gameVioletRibbon = GameAssets.atlas.findRegion("gamevioletribbon");
        GameAssets.purpleGameRibbon = GameAssets.atlas.findRegion("purplegameribbon");
        GameAssets.bonusShadow = GameAssets.atlas.findRegion("bonusshadow");
        GameAssets.freeCoins = GameAssets.atlas.findRegion("freecoins");
        GameAssets.highScoreRibbonWithText = GameAssets.atlas.findRegion("highscoreribbonwithtext");
        GameAssets.highScorePurpleRibbon = GameAssets.atlas.findRegion("highscorepurpleribble");
        GameAssets.revivalBuyBonus = GameAssets.atlas.findRegion("revivalbuybonus");
        GameAssets.revivalAndTimeBuyBonus = GameAssets.atlas.findRegion("revivalandtimebuybonus");
        GameAssets.revivalTimeAndBombBuyBonus = GameAssets.atlas.findRegion("revivaltimeandbombbuybonus");
        GameAssets.buy120 = GameAssets.atlas.findRegion("buy120");
        GameAssets.buy120Active = GameAssets.atlas.findRegion("buy120active");
        // These Button fields read the buy-prefixed atlas names, the counterparts of the
        // digit-prefixed names loaded above.
        GameAssets.buy099Button = GameAssets.atlas.findRegion("buy099");
        GameAssets.buy099ButtonActive = GameAssets.atlas.findRegion("buy099active");
        GameAssets.buy150 = GameAssets.atlas.findRegion("buy150");
        GameAssets.buy150Active = GameAssets.atlas.findRegion("buy150active");
        GameAssets.buy130Button = GameAssets.atlas.findRegion("buy130");
        GameAssets.buy130ButtonActive = GameAssets.atlas.findRegion("buy130active");
        GameAssets.use1 = GameAssets.atlas.findRegion("use1");
        GameAssets.use1Active = GameAssets.atlas.findRegion("use1active");

        GameAssets.revivalUse = GameAssets.atlas.findRegion("revivaluse");

        GameAssets.revivalAndTimeUse = GameAssets.atlas.findRegion("revivalandtimeuse");
        GameAssets.revivalTimeAndBombUse = GameAssets.atlas.findRegion("revivaltimeandbombuse");
        GameAssets.buyTimeBonus = GameAssets.atlas.findRegion("buytimebonus");
        GameAssets.buyExplosionBonus = GameAssets.atlas.findRegion("buyexplosionbonus");
        GameAssets.buySpeedBonus = GameAssets.atlas.findRegion("buyspeedbonus");
        GameAssets.boosterBuyText = GameAssets.atlas.findRegion("buyboosterstext");

        GameAssets.timeBonusIndicator = GameAssets.atlas.findRegion("timebonusindicator");
        GameAssets.speedBonusIndicator = GameAssets.atlas.findRegion("speedbonusindicator");
        GameAssets.bombBonusIndicator = GameAssets.atlas.findRegion("bombbonusindicator");
        GameAssets.emptyUserImage = GameAssets.atlas.findRegion("emptyuserimg");
        GameAssets.gameOverText = GameAssets.atlas.findRegion("gameovertext");
        GameAssets.noButton = GameAssets.atlas.findRegion("nobtn");
        GameAssets.noButtonActive = GameAssets.atlas.findRegion("nobtnactive");

        GameAssets.yesButton = GameAssets.atlas.findRegion("yesbtn");
        GameAssets.yesButtonActive = GameAssets.atlas.findRegion("yesbtnactive");
        GameAssets.btn220 = GameAssets.atlas.findRegion("btn220");
        GameAssets.btn220Active = GameAssets.atlas.findRegion("btn220active");
        GameAssets.btn400 = GameAssets.atlas.findRegion("btn400");
        GameAssets.btn400Active = GameAssets.atlas.findRegion("btn400active");

        // Particle frames last 0.15 s each. The count set here is what getParticleDuration uses,
        // not the number of frames in the front animations below.
        GameAssets.particleFrameCount = 3;
        GameAssets.particleFrameDuration = 0.15f;
        // Slots follow the shared color order: 0 orange, 1 yellow, 2 light purple, 3 purple.
        // getFrontParticleEffect indexes straight into this array.
        GameAssets.frontParticleEffects = new Animation[]{
                new Animation<TextureRegion>(GameAssets.particleFrameDuration,
                        GameAssets.atlas.findRegion("particlesorangefront0"),
                        GameAssets.atlas.findRegion("particlesorangefront1"),
                        GameAssets.atlas.findRegion("particlesorangefront2"),
                        GameAssets.atlas.findRegion("particlesorangefront3")),
                new Animation<TextureRegion>(GameAssets.particleFrameDuration,
                        GameAssets.atlas.findRegion("particlesyellowfront0"),
                        GameAssets.atlas.findRegion("particlesyellowfront1"),
                        GameAssets.atlas.findRegion("particlesyellowfront2"),
                        GameAssets.atlas.findRegion("particlesyellowfront3")),
                new Animation<TextureRegion>(GameAssets.particleFrameDuration,
                        GameAssets.atlas.findRegion("particleslightpurplefront0"),
                        GameAssets.atlas.findRegion("particleslightpurplefront1"),
                        GameAssets.atlas.findRegion("particleslightpurplefront2"),
                        GameAssets.atlas.findRegion("particleslightpurplefront3")),
                new Animation<TextureRegion>(GameAssets.particleFrameDuration,
                        GameAssets.atlas.findRegion("particlespurplefront0"),
                        GameAssets.atlas.findRegion("particlespurplefront1"),
                        GameAssets.atlas.findRegion("particlespurplefront2"),
                        GameAssets.atlas.findRegion("particlespurplefront3"))};
        // Same color order as the front effects, but with three frames, numbered 1 to 3 in the
        // atlas names instead of 0 to 3.
        GameAssets.edgeParticleEffects = new Animation[]{
                new Animation<TextureRegion>(GameAssets.particleFrameDuration,
                        GameAssets.atlas.findRegion("particlesorangeedge1"),
                        GameAssets.atlas.findRegion("particlesorangeedge2"),
                        GameAssets.atlas.findRegion("particlesorangeedge3")),
                new Animation<TextureRegion>(GameAssets.particleFrameDuration,
                        GameAssets.atlas.findRegion("particlesyellowedge1"),
                        GameAssets.atlas.findRegion("particlesyellowedge2"),
                        GameAssets.atlas.findRegion("particlesyellowedge3")),
                new Animation<TextureRegion>(GameAssets.particleFrameDuration,
                        GameAssets.atlas.findRegion("particleslightpurpleedge1"),
                        GameAssets.atlas.findRegion("particleslightpurpleedge2"),
                        GameAssets.atlas.findRegion("particleslightpurpleedge3")),
                new Animation<TextureRegion>(GameAssets.particleFrameDuration,
                        GameAssets.atlas.findRegion("particlespurpleedge1"),
                        GameAssets.atlas.findRegion("particlespurpleedge2"),
                        GameAssets.atlas.findRegion("particlespurpleedge3"))};

        GameAssets.boostersShopBg = GameAssets.atlas.findRegion("boostersshopbg");
        GameAssets.coinsButton = GameAssets.atlas.findRegion("coinsbtn");
        GameAssets.coinsButtonActive = GameAssets.atlas.findRegion("coinsbtnactive");
        GameAssets.boostersButton = GameAssets.atlas.findRegion("boostersbtn");
        GameAssets.boostersButtonActive = GameAssets.atlas.findRegion("boostersbtnactive");
        GameAssets.watchBuy = GameAssets.atlas.findRegion("watchbuy");
        GameAssets.watchBuyActive = GameAssets.atlas.findRegion("watchbuyactive");
        GameAssets.buy50 = GameAssets.atlas.findRegion("buy50");
        GameAssets.buy50Active = GameAssets.atlas.findRegion("buy50active");
        GameAssets.btn30 = GameAssets.atlas.findRegion("btn30");
        GameAssets.buy30Active = GameAssets.atlas.findRegion("buy30active");
        GameAssets.buy260 = GameAssets.atlas.findRegion("buy260");
        GameAssets.buy260Active = GameAssets.atlas.findRegion("buy260active");
        GameAssets.buy440 = GameAssets.atlas.findRegion("buy440");
        GameAssets.buy440Active = GameAssets.atlas.findRegion("buy440active");
        GameAssets.tabloid = GameAssets.atlas.findRegion("tabloid");
        GameAssets.shopLabel = GameAssets.atlas.findRegion("shoplbl");
        GameAssets.buy119 = GameAssets.atlas.findRegion("119buy");
        GameAssets.buy119Active = GameAssets.atlas.findRegion("119buyactive");
        GameAssets.buy299 = GameAssets.atlas.findRegion("299buy");
        GameAssets.buy299Active = GameAssets.atlas.findRegion("299buyactive");
        GameAssets.buy699 = GameAssets.atlas.findRegion("699buy");
        GameAssets.buy699Active = GameAssets.atlas.findRegion("699buyactive");
        GameAssets.buy1399 = GameAssets.atlas.findRegion("1399buy");
        GameAssets.buy1399Active = GameAssets.atlas.findRegion("1399buyactive");
        GameAssets.buy3499 = GameAssets.atlas.findRegion("3499buy");
        GameAssets.buy3499Active = GameAssets.atlas.findRegion("3499buyactive");
        GameAssets.okButton = GameAssets.atlas.findRegion("okbtn");
        GameAssets.okButtonActive = GameAssets.atlas.findRegion("okbtnactive");

        GameAssets.coinsShopBg = GameAssets.atlas.findRegion("coinsshopbg");
        GameAssets.skillMetric = GameAssets.atlas.findRegion("skillmetric");
        GameAssets.doneButton = GameAssets.atlas.findRegion("donebtn");
        GameAssets.doneButtonActive = GameAssets.atlas.findRegion("donebtnactive");
        GameAssets.arrowViolet = GameAssets.atlas.findRegion("arrowviolet");
        GameAssets.locked = GameAssets.atlas.findRegion("locked");
        GameAssets.twitterButton = GameAssets.atlas.findRegion("twitbtn");
        GameAssets.twitterButtonActive = GameAssets.atlas.findRegion("twitbtnactive");

        // The order listed here is the index order of ballSkinRegions, so inserting a skin in the
        // middle shifts every later index.
        GameAssets.ballSkinRegions = new TextureAtlas.AtlasRegion[]{
                GameAssets.atlas.findRegion("sad"),
                GameAssets.atlas.findRegion("guagua"),
                GameAssets.atlas.findRegion("fluffy"),
                GameAssets.atlas.findRegion("ninja"),
                GameAssets.atlas.findRegion("zombie"),
                GameAssets.atlas.findRegion("tweetie"),
                GameAssets.atlas.findRegion("devil"),
                GameAssets.atlas.findRegion("sir")};

        GameAssets.unknownAvatar = GameAssets.atlas.findRegion("unknow");

        // Letters and numberSymbols are looked up with the d40 prefix, so the letter q becomes
        // d40q. The question mark is added separately under d40question.
        for (String aKeyboardLetter : keyboardLetters) {
            TextureAtlas.AtlasRegion region = GameAssets.atlas.findRegion("d40" + aKeyboardLetter);
            GameAssets.bigLetterRegions.put(aKeyboardLetter, region);
        }
        for (String symbol : numberSymbols) {
            TextureAtlas.AtlasRegion region = GameAssets.atlas.findRegion("d40" + symbol);
            GameAssets.bigLetterRegions.put(symbol, region);
        }
        GameAssets.bigLetterRegions.put("?", GameAssets.atlas.findRegion("d40question"));

        // Same two loops for the yellow letter map, using the dyp prefix.
        for (String aKeyboardLetter : keyboardLetters) {
            TextureAtlas.AtlasRegion region = GameAssets.atlas.findRegion("dyp" + aKeyboardLetter);
            GameAssets.yellowLetterRegions.put(aKeyboardLetter, region);
        }
        for (String symbol : numberSymbols) {
            TextureAtlas.AtlasRegion region = GameAssets.atlas.findRegion("dyp" + symbol);
            GameAssets.yellowLetterRegions.put(symbol, region);
        }
        // These two entries go into the purple map even though they use the dyp prefix, and the
        // colon put here is replaced further down.
        TextureAtlas.AtlasRegion region = GameAssets.atlas.findRegion("dypdoublepoint");
        GameAssets.purpleSymbolRegions.put(":", region);
        region = GameAssets.atlas.findRegion("dypquestion");
        GameAssets.purpleSymbolRegions.put("?", region);

        // Yellow digits use the dy prefix, and the colon key is loaded from the spelled-out name
        // dydoublepoint.
        for (String symbol : numberSymbols) {
            GameAssets.yellowDigitRegions.put(symbol, GameAssets.atlas.findRegion("dy" + symbol));
        }
        GameAssets.yellowDigitRegions.put(":", GameAssets.atlas.findRegion("dydoublepoint"));

        // Purple digits use the dp prefix. Putting a key that is already present replaces its
        // value, which is how the colon is later swapped.
        for (String aNumberSymbol : numberSymbols) {
            GameAssets.purpleSymbolRegions.put(aNumberSymbol, GameAssets.atlas.findRegion("dp" + aNumberSymbol));
        }
        // Timer digits use the t prefix, so t0 through t9 plus t., t, and t+ are expected in the
        // atlas.
        for (String aNumberSymbol : numberSymbols) {
            GameAssets.timerDigitRegions.put(aNumberSymbol, GameAssets.atlas.findRegion("t" + aNumberSymbol));
        }

        // Runs after the dyp colon was put, so the dp colon is the final value for that key.
        // Moving this line earlier would leave the dyp colon in place.
        GameAssets.purpleSymbolRegions.put(":", GameAssets.atlas.findRegion("dpdoublepoint"));

        // Color index order again: orange, yellow, light violet, violet, matching the particle
        // arrays and getEdgeRegion.
        GameAssets.centerPlatformRegions = new TextureRegion[]{
                GameAssets.atlas.findRegion("centerorangeplatform"),
                GameAssets.atlas.findRegion("centeryellowplatform"),
                GameAssets.atlas.findRegion("centerlightvioletplatform"),
                GameAssets.atlas.findRegion("centervioletplatform")};

        GameAssets.destroyedPlatformRegions = new TextureRegion[]{
                GameAssets.atlas.findRegion("centerorangeplatformdestroyed"),
                GameAssets.atlas.findRegion("centeryellowplatformdestroyed"),
                GameAssets.atlas.findRegion("centerlightvioletplatformdestroyed"),
                GameAssets.atlas.findRegion("centervioletplatformdestroyed")};

        // 3 frames at 0.07 s gives 0.21 s, which is what getPlatformDestroyDuration returns and
        // exactly one pass of each three-frame animation below.
        GameAssets.platformDestroyFrameCount = 3;
        GameAssets.platformDestroyFrameDuration = 0.07f;
        GameAssets.platformDestroyAnimations = new Animation[]{
                new Animation<TextureRegion>(GameAssets.platformDestroyFrameDuration,
                        GameAssets.atlas.findRegion("centerorangeplatformdestroyanimation1"),
                        GameAssets.atlas.findRegion("centerorangeplatformdestroyanimation2"),
                        GameAssets.atlas.findRegion("centerorangeplatformdestroyanimation3")),
                new Animation<TextureRegion>(GameAssets.platformDestroyFrameDuration,
                        GameAssets.atlas.findRegion("centeryellowplatformdestroyanimation1"),
                        GameAssets.atlas.findRegion("centeryellowplatformdestroyanimation2"),
                        GameAssets.atlas.findRegion("centeryellowplatformdestroyanimation3")),
                new Animation<TextureRegion>(GameAssets.platformDestroyFrameDuration,
                        GameAssets.atlas.findRegion("centerlightvioletplatformdestroyanimation1"),
                        GameAssets.atlas.findRegion("centerlightvioletplatformdestroyanimation2"),
                        GameAssets.atlas.findRegion("centerlightvioletplatformdestroyanimation3")),
                new Animation<TextureRegion>(GameAssets.platformDestroyFrameDuration,
                        GameAssets.atlas.findRegion("centervioletplatformdestroyanimation1"),
                        GameAssets.atlas.findRegion("centervioletplatformdestroyanimation2"),
                        GameAssets.atlas.findRegion("centervioletplatformdestroyanimation3"))};

        // Index is brick life: violet1edge sits at 0 and violet3edge at 2, and the other colors
        // follow the same pattern.
        GameAssets.violetEdgeRegions = new TextureRegion[]{
                GameAssets.atlas.findRegion("violet1edge"),
                GameAssets.atlas.findRegion("violet2edge"),
                GameAssets.atlas.findRegion("violet3edge")};

        GameAssets.orangeEdgeRegions = new TextureRegion[]{
                GameAssets.atlas.findRegion("orange1edge"),
                GameAssets.atlas.findRegion("orange2edge"),
                GameAssets.atlas.findRegion("orange3edge")};

        GameAssets.lightVioletEdgeRegions = new TextureRegion[]{
                GameAssets.atlas.findRegion("lightviolet1edge"),
                GameAssets.atlas.findRegion("lightviolet2edge"),
                GameAssets.atlas.findRegion("lightviolet3edge")};

        GameAssets.yellowEdgeRegions = new TextureRegion[]{
                GameAssets.atlas.findRegion("yellow1edge"),
                GameAssets.atlas.findRegion("yellow2edge"),
                GameAssets.atlas.findRegion("yellow3edge")};

        // Music is loaded before updateMusic so the saved music setting takes effect at startup;
        // updateMusic works on mainTheme and would fail while it is still null.
        GameAssets.mainTheme = Gdx.audio.newMusic(Gdx.files.internal("data/MainTheme.mp3"));
        GameAssets.updateMusic();
        // The sound effects are created after the music; each is played only through playSound,
        // which checks the sound flag.
        GameAssets.clickSound = Gdx.audio.newSound(Gdx.files.internal("data/click.wav"));
        GameAssets.ballHitSound = Gdx.audio.newSound(Gdx.files.internal("data/BallHit.wav"));
        GameAssets.accelerationSound = Gdx.audio.newSound(Gdx.files.internal("data/Acceleration.mp3"));
        GameAssets.timeSlowSound = Gdx.audio.newSound(Gdx.files.internal("data/TimeSlow.mp3"));
        GameAssets.explosionSound = Gdx.audio.newSound(Gdx.files.internal("data/Explosion.mp3"));
        GameAssets.coinSound = Gdx.audio.newSound(Gdx.files.internal("data/coin.mp3"));
    }

    /**
     * Returns 0.21 s with the values set in loadAssets. Before loadAssets runs both fields are
     * zero, so it returns 0.
     */
    public static float getPlatformDestroyDuration() {
        return GameAssets.platformDestroyFrameCount * GameAssets.platformDestroyFrameDuration;
    }

    /**
     * Returns 3 × 0.15 = 0.45 s once loadAssets has run, and 0 before that.
     */
    public static float getParticleDuration() {
        return GameAssets.particleFrameCount * GameAssets.particleFrameDuration;
    }

    /**
     * No bounds check: colorIndex must be 0 to 3 or the array access throws, and it also throws
     * before loadAssets, while the array is null.
     */
    public static Animation<TextureRegion> getFrontParticleEffect(int colorIndex) {
        return GameAssets.frontParticleEffects[colorIndex];
    }

    /**
     * Same contract as getFrontParticleEffect, for the three-frame edge animations.
     */
    public static Animation<TextureRegion> getEdgeParticleEffect(int colorIndex) {
        return GameAssets.edgeParticleEffects[colorIndex];
    }

    /**
     * Plays at full volume, and only when the sound flag in Settings' store is set. The sound
     * passed in must already be loaded.
     */
    public static void playSound(Sound sound) {
        if (Settings.getStore().isSoundEnable()) {
            sound.play(1);
        }
    }

    /**
     * Reads the music flag on each call, so it must be called again after the flag changes for the
     * change to take effect. When enabled it sets looping and volume 0.4 before play. When
     * disabled, libGDX stop also rewinds, so turning music back on starts the track from the
     * beginning.
     */
    public static void updateMusic() {
        if (Settings.getStore().isMusicEnable()) {
            GameAssets.mainTheme.setLooping(true);
            GameAssets.mainTheme.setVolume(0.4f);
            GameAssets.mainTheme.play();
        } else {
            GameAssets.mainTheme.stop();
        }
    }

    /**
     * Only the upper bound is checked: an index of 4 or more returns a new empty TextureRegion
     * instead of throwing, and callers must not pass a negative index.
     */
    public static TextureRegion getCenterPlatformRegion(int colorIndex) {
        return colorIndex < GameAssets.centerPlatformRegions.length ? GameAssets.centerPlatformRegions[colorIndex] : new TextureRegion();
    }

    /**
     * Same rule as getCenterPlatformRegion, applied to the destroyed platform images.
     */
    public static TextureRegion getDestroyedPlatformRegion(int colorIndex) {
        return colorIndex < GameAssets.destroyedPlatformRegions.length ? GameAssets.destroyedPlatformRegions[colorIndex] : new TextureRegion();
    }

    /**
     * Unlike the platform region getters, this one has no bounds check, so colorIndex must be 0 to
     * 3.
     */
    public static Animation<TextureRegion> getPlatformDestroyAnimation(int colorIndex) {
        return GameAssets.platformDestroyAnimations[colorIndex];
    }

    /**
     * Looks the region up in the atlas on every call instead of reading a field, so it works only
     * after loadAssets has loaded the atlas. A type other than the three handled falls back to the
     * rocket button image, and a null bonusType throws because switching on a null enum does.
     */
    public static TextureRegion getBonusButtonRegion(BonusType bonusType) {
        TextureAtlas.AtlasRegion region = null;
        switch (bonusType) {
            case SPEED_BALL:
                region = GameAssets.atlas.findRegion("rocketbutton");
                break;
            case TIME_MACHINE:
                region = GameAssets.atlas.findRegion("stopwatchbutton");
                break;
            case DESTROY_ALL_WALL:
                region = GameAssets.atlas.findRegion("bombbuton");
                break;
            default:
                region = GameAssets.atlas.findRegion("rocketbutton");
                break;
        }
        return region;
    }

    /**
     * Picks the edge array by color index, then the frame by brick life. For example, colorIndex 1
     * with brickLife 2 returns yellowEdgeRegions[2], loaded from yellow3edge. A brick life of 3 or
     * more, or a color index outside 0 to 3, yields a new empty region; brickLife must not be
     * negative.
     */
    public static TextureRegion getEdgeRegion(int colorIndex, int brickLife) {
        TextureRegion region;
        switch (colorIndex) {
            case 0:
                region = brickLife < GameAssets.orangeEdgeRegions.length ? GameAssets.orangeEdgeRegions[brickLife] : new TextureRegion();
                break;
            case 1:
                region = brickLife < GameAssets.yellowEdgeRegions.length ? GameAssets.yellowEdgeRegions[brickLife] : new TextureRegion();
                break;
            case 2:
                region = brickLife < GameAssets.lightVioletEdgeRegions.length ?
                        GameAssets.lightVioletEdgeRegions[brickLife] : new TextureRegion();
                break;
            case 3:
                region = brickLife < GameAssets.violetEdgeRegions.length ? GameAssets.violetEdgeRegions[brickLife] : new TextureRegion();
                break;
            default:
                region = new TextureRegion();
                break;
        }
        return region;
    }
}

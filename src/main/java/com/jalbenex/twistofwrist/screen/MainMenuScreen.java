/*
 * Runs the main menu as a small physics playground. A ball, steered by the accelerometer on
 * Android and iOS or by the arrow keys elsewhere, rolls in a gravity-free Box2D world and bumps
 * into static boxes placed under each menu button, a band near the top and five fixed walls. The
 * constructor and restart build the same camera, stage, world, ball, buttons and boxes.
 * getInstance constructs the screen once and restarts it on later calls. Each frame, render steps
 * the world, turns input into ball velocity, handles taps on the settings panel, then draws the
 * background, buttons, ball and, while settingsOpen is true, the panel; that flag is shared by
 * render, the button listeners and backKeyPressed.
 */
package com.jalbenex.twistofwrist.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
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

public final class MainMenuScreen extends BaseScreen {
	/**
	 * Single shared screen, created on the first getInstance call and reused afterwards.
	 */
	private static MainMenuScreen instance;

    // The body that the player moves around
    private Ball ball;  
   
    // Menu buttons
    private Button playButton;
    private Button shopButton;
    private Button faceButton;
    private Button highscoresButton;
    private Button settingsButton;
    
    // Settings rectangles
    private Rectangle soundRect;
    private Rectangle vibrationRect;
    private Rectangle musicRect;
	private Rectangle panelRect;
	private Rectangle backRect;
    
    // Settings panel state
    boolean settingsOpen = false;
    /**
     * Kept from the first construction only, because later getInstance calls restart the existing
     * instance and ignore their game argument.
     */
    MainGame game;
    private OrthographicCamera camera;
    private Stage stage;
    /**
     * Every static box and the ball body live in whatever world this field holds when they are
     * created, so it must be assigned before any addStaticBox or createBall call.
     */
    public World world;
    private SpriteBatch batch;
    /**
     * Reused for every tap so render does not allocate a vector per touch; unproject writes the
     * world coordinates back into it.
     */
    private Vector3 touchPoint;
	
    
	private MainMenuScreen(MainGame game) {
    	this.game = game;
    	
    	// Setup camera
    	camera = new OrthographicCamera(Settings.screenWidth, Settings.screenHeight);
    	camera.position.set(Settings.centerX, Settings.centerY, 0f);

    	// Setup stage
    	stage = new Stage() {
    		@Override
    		public final boolean keyDown(int keyCode) {
    			if (keyCode == Keys.BACK) {
    				backKeyPressed();
    			}
    			return super.keyDown(keyCode);
    		}
    	};

    	// Create a physics world without gravity.
        world = new World(new Vector2(0, 0), true);     
        // The new world is published through WorldHolder before the ball and boxes are created.
        WorldHolder.getInstance().setWorld(world);

        // The ball that the player steers with keyboard input or accelerometer data,
        // depending on the platform.
        createBall();
    	
    	// The stage becomes the input processor, so button listeners receive touches; render also
    	// polls Gdx.input directly for settings taps.
    	Gdx.input.setInputProcessor(stage);

    	batch = new SpriteBatch();

    	createPlayButton();
    	createShopButton();
    	createFaceButton();
    	createHighscoresButton();
    	createSettingsButton();
    	// Runs after the buttons are made; it depends only on GameAssets and Settings, and its
    	// rectangles must match the coordinates render uses to draw the settings panel.
    	layoutRectangles();
    	
    	// Static box near the top; its extent depends on the Google Play Games sign-in
    	if (game.getActionResolver().getSignedInGPGS()) {
    		addStaticBox(Settings.screenWidth * 3f / 7f, Settings.screenHeight * 7f / 8f, Settings.screenWidth * 4f / 7f, Settings.screenHeight / 8f);
    	} else {
    		addStaticBox(Settings.screenWidth / 5f, Settings.screenHeight * 7f / 8f, Settings.screenWidth * 4f / 5f, Settings.screenHeight / 8f);
    	}
    	
    	createWalls();
    	
    	touchPoint = new Vector3();

    	// Reports each construction of the menu to the platform callback with a fixed class name
    	// and event string.
    	Settings.gameCallback.onResult("com.jalbenex.twistofwrist.TwistOfWristAndroid", "open_MainMenuScreen");
    }
	
   /**
    * On the first call this constructs the screen; on later calls it rebuilds the existing one
    * through restart, so callers always receive a freshly laid-out menu.
    */
   public static MainMenuScreen getInstance(MainGame game) {
    	if (instance == null) {
    		instance = new MainMenuScreen(game);
    	} else {
    		instance.restart();
    	}
    	
    	return instance;
    }
    
    private void layoutRectangles() {
    	// Left edge of the centred settings form plus a 20-unit scaled inset. For example, with
    	// screenWidth 720, a form 600 wide and scale 1, the result is 60 + 20 = 80.
    	float menusLeft = (Settings.screenWidth - GameAssets.settingsForm.getRegionWidth() * Settings.scale) / 2f + 20f * Settings.scale;
    	
    	// Each toggle's hit area starts at the same x and y as its image in render and is as tall
    	// as that image, but it is as wide as the whole form rather than the button region.
    	soundRect = new Rectangle(menusLeft, 580f * Settings.scale, GameAssets.settingsForm.getRegionWidth() * Settings.scale, GameAssets.soundsOnButton.getRegionHeight() * Settings.scale);
    	vibrationRect = new Rectangle(menusLeft, 385f * Settings.scale, GameAssets.settingsForm.getRegionWidth() * Settings.scale, GameAssets.vibrationButtonOn.getRegionHeight() * Settings.scale);
    	musicRect = new Rectangle(menusLeft, 190f * Settings.scale, GameAssets.settingsForm.getRegionWidth() * Settings.scale, GameAssets.musicButtonOn.getRegionHeight() * Settings.scale);
    	
		float x = (Settings.screenWidth - GameAssets.settingsForm.getRegionWidth() * Settings.scale) / 2f;
		float y = (Settings.screenHeight - GameAssets.settingsForm.getRegionHeight() * Settings.scale) / 2f;
		// The form's own bounds; taps outside this rectangle close the panel in render.
		panelRect = new Rectangle(x, y, GameAssets.settingsForm.getRegionWidth() * Settings.scale, GameAssets.settingsForm.getRegionHeight() * Settings.scale);
		
		// Matches the close button's draw position in render: flush with the right edge, one
		// button height below the top. render draws the image at 0.8 of this size from the same
		// corner, so the hit area reaches past the drawn image to the right and top.
		backRect = new Rectangle(Settings.screenWidth - GameAssets.closeButton.getRegionWidth() * Settings.scale, Settings.screenHeight - GameAssets.closeButton.getRegionHeight() * 2 * Settings.scale, GameAssets.closeButton.getRegionWidth() * Settings.scale, GameAssets.closeButton.getRegionHeight() * Settings.scale);
    }
    
    private void createPlayButton() {
    	// Each button builds its own Skin from a two-region atlas so the region names resolve to
    	// the up drawable and the pressed drawable.
    	Skin uiSkin = new Skin();

    	TextureAtlas atlas = new TextureAtlas();
    	atlas.addRegion(GameAssets.playButton.name, GameAssets.playButton);
    	atlas.addRegion(GameAssets.playButtonActive.name, GameAssets.playButtonActive);
    	uiSkin.addRegions(atlas);

    	playButton = new Button(uiSkin.getDrawable(GameAssets.playButton.name), uiSkin.getDrawable(GameAssets.playButtonActive.name));
    	// Horizontally centred on the screen, with its bottom 20 scaled units above the screen
    	// bottom.
    	playButton.setPosition(Settings.centerX - GameAssets.playButton.getRegionWidth() * Settings.scale / 2f, Settings.scale * 20f);
    	playButton.setSize(GameAssets.playButton.getRegionWidth() * Settings.scale, GameAssets.playButtonActive.getRegionHeight() * Settings.scale);
    	playButton.addListener(new ClickListener() {
    		@Override
    		public void clicked(InputEvent event, float x, float y) {
    			// Clicks are ignored while the settings panel is open, even though the buttons are
    			// also disabled, because closing the panel by tap clears the flag without enabling
    			// the buttons again.
    			if (!settingsOpen) {
    				GameAssets.playSound(GameAssets.clickSound);
    				// The game screen is a shared instance, so returning to it goes through its
    				// own getInstance rather than a new object.
    				game.setScreen(GameScreen.getInstance(game));
    			}
    		}
    	});
    	
    	stage.addActor(playButton);
    	
    	// The collision box has the button's position and width, but its height is the region
    	// height minus 15 unscaled pixels, so the ball can overlap the top strip of the drawn
    	// button.
    	addStaticBox(Settings.centerX - GameAssets.playButton.getRegionWidth() * Settings.scale / 2f, Settings.scale * 20f, GameAssets.playButton.getRegionWidth() * Settings.scale, (GameAssets.playButton.getRegionHeight() - 15) * Settings.scale);
    }
    
    private void createShopButton() {
    	Skin uiSkin = new Skin();

    	TextureAtlas atlas = new TextureAtlas();
    	atlas.addRegion(GameAssets.boostersShop.name, GameAssets.boostersShop);
    	atlas.addRegion(GameAssets.boostersShopActive.name, GameAssets.boostersShopActive);
    	uiSkin.addRegions(atlas);

    	shopButton = new Button(uiSkin.getDrawable(GameAssets.boostersShop.name), uiSkin.getDrawable(GameAssets.boostersShopActive.name));
    	// Anchored 10 scaled units from the right edge. Its y is screenHeight minus (350 + half
    	// the region height + 30) scaled; for example, with a region 100 high and scale 1, y =
    	// screenHeight - 430.
    	shopButton.setPosition(Settings.screenWidth + (-10 - GameAssets.boostersShop.getRegionWidth()) * Settings.scale, Settings.screenHeight + (-350f - GameAssets.boostersShop.getRegionHeight() / 2f - 30f) * Settings.scale);
    	shopButton.setSize(GameAssets.boostersShop.getRegionWidth() * Settings.scale, GameAssets.boostersShopActive.getRegionHeight() * Settings.scale);
    	shopButton.addListener(new ClickListener() {
    		@Override
    		public void clicked(InputEvent event, float x, float y) {
    			if (!settingsOpen) {
        			GameAssets.playSound(GameAssets.clickSound);
        			game.setScreen(ShopScreen.getInstance(game));
    			}
    		}
    	});
    	
    	stage.addActor(shopButton);
    	
    	// Uses the same corner as the button and the unscaled region size times scale, so the ball
    	// bounces off the button's full outline.
    	addStaticBox(Settings.screenWidth + (-10 - GameAssets.boostersShop.getRegionWidth()) * Settings.scale, Settings.screenHeight + (-350f - GameAssets.boostersShop.getRegionHeight() / 2f - 30f) * Settings.scale, GameAssets.boostersShop.getRegionWidth() * Settings.scale, GameAssets.boostersShop.getRegionHeight() * Settings.scale);
    }

    private void createFaceButton() {
    	Skin uiSkin = new Skin();

    	TextureAtlas atlas = new TextureAtlas();
    	atlas.addRegion(GameAssets.faceShop.name, GameAssets.faceShop);
    	atlas.addRegion(GameAssets.faceShopActive.name, GameAssets.faceShopActive);
    	uiSkin.addRegions(atlas);

    	faceButton = new Button(uiSkin.getDrawable(GameAssets.faceShop.name), uiSkin.getDrawable(GameAssets.faceShopActive.name));
    	// Left column, 10 scaled units from the left edge, with its bottom 375 scaled units below
    	// the top of the screen.
    	faceButton.setPosition(10 * Settings.scale, Settings.screenHeight - 375f * Settings.scale);
    	faceButton.setSize(GameAssets.faceShop.getRegionWidth() * Settings.scale, GameAssets.faceShopActive.getRegionHeight() * Settings.scale);
    	faceButton.addListener(new ClickListener() {
    		@Override
    		public void clicked(InputEvent event, float x, float y) {
    			if (!settingsOpen) {
	    			GameAssets.playSound(GameAssets.clickSound);
	    			// Unlike play and shop, a new face shop screen is constructed on every click.
	    			game.setScreen(new FaceShopScreen(game));
    			}
    		}
    	});
    	
    	stage.addActor(faceButton);
    	
    	addStaticBox(10 * Settings.scale, Settings.screenHeight - 375f * Settings.scale, GameAssets.faceShop.getRegionWidth() * Settings.scale, GameAssets.faceShop.getRegionHeight() * Settings.scale);
    }

    private void createHighscoresButton() {
    	Skin uiSkin = new Skin();

    	TextureAtlas atlas = new TextureAtlas();
    	atlas.addRegion(GameAssets.highScores.name, GameAssets.highScores);
    	atlas.addRegion(GameAssets.highScoresActive.name, GameAssets.highScoresActive);
    	uiSkin.addRegions(atlas);

    	highscoresButton = new Button(uiSkin.getDrawable(GameAssets.highScores.name), uiSkin.getDrawable(GameAssets.highScoresActive.name));
    	// Same left column as the face button, 700 scaled units below the top.
    	highscoresButton.setPosition(10 * Settings.scale, Settings.screenHeight - 700f * Settings.scale);
    	highscoresButton.setSize(GameAssets.highScores.getRegionWidth() * Settings.scale, GameAssets.highScoresActive.getRegionHeight() * Settings.scale);
    	highscoresButton.addListener(new ClickListener() {
    		@Override
    		public void clicked(InputEvent event, float x, float y) {
    			if (!settingsOpen) {
	    			GameAssets.playSound(GameAssets.clickSound);
	    			// A new high scores screen is constructed on every click.
	    			game.setScreen(new HighscoresScreen(game));
    			}
    		}
    	});
    	
    	stage.addActor(highscoresButton);
    	
    	addStaticBox(10 * Settings.scale, Settings.screenHeight - 700f * Settings.scale, GameAssets.highScores.getRegionWidth() * Settings.scale, GameAssets.highScores.getRegionHeight() * Settings.scale);
    }

    private void createSettingsButton() {
    	Skin uiSkin = new Skin();

    	TextureAtlas atlas = new TextureAtlas();
    	atlas.addRegion(GameAssets.settingsButton.name, GameAssets.settingsButton);
    	atlas.addRegion(GameAssets.settingsButtonActive.name, GameAssets.settingsButtonActive);
    	uiSkin.addRegions(atlas);

    	settingsButton = new Button(uiSkin.getDrawable(GameAssets.settingsButton.name), uiSkin.getDrawable(GameAssets.settingsButtonActive.name));
    	// Right column, sharing the right margin of the shop button and the height of the high
    	// scores button.
    	settingsButton.setPosition(Settings.screenWidth + (-10 - GameAssets.settingsButton.getRegionWidth()) * Settings.scale, Settings.screenHeight - 700f * Settings.scale);
    	settingsButton.setSize(GameAssets.settingsButton.getRegionWidth() * Settings.scale, GameAssets.settingsButtonActive.getRegionHeight() * Settings.scale);
    	settingsButton.addListener(new ClickListener() {
    		@Override
    		public void clicked(InputEvent event, float x, float y) {
    			if (!settingsOpen) {
	    			GameAssets.playSound(GameAssets.clickSound);
	    			// The flag is set after the buttons are disabled, and render then starts drawing
	    			// the panel and routing touches to its rectangles.
	    			setButtonsDisabled(true);
	    			settingsOpen = true;
    			}
    		}
    	});
    	
    	stage.addActor(settingsButton);
    	
    	addStaticBox(Settings.screenWidth + (-10 - GameAssets.settingsButton.getRegionWidth()) * Settings.scale, Settings.screenHeight - 700f * Settings.scale, GameAssets.settingsButton.getRegionWidth() * Settings.scale, GameAssets.settingsButton.getRegionHeight() * Settings.scale);
    }

    /**
     * Disables (true) or enables (false) all five buttons together; they stay visible.
     */
    private void setButtonsDisabled(boolean disabled) {
    	playButton.setDisabled(disabled);
    	shopButton.setDisabled(disabled);
    	faceButton.setDisabled(disabled);
    	highscoresButton.setDisabled(disabled);
    	settingsButton.setDisabled(disabled);
    }
    
	private void createWalls() {
		// Five thin walls, each 33 design units high, given in design pixels and multiplied by
		// Settings.scale so they follow the scaled background. Boxes at x 0 touch the left edge.
		addStaticBox(211f * Settings.scale, 874f * Settings.scale, 403f * Settings.scale, 33f * Settings.scale);
		addStaticBox(0f * Settings.scale, 599f * Settings.scale, 155f * Settings.scale, 33f * Settings.scale);
		addStaticBox(474f * Settings.scale, 538f * Settings.scale, 140f * Settings.scale, 33 * Settings.scale);
		addStaticBox(496f * Settings.scale, 273f * Settings.scale, 118f * Settings.scale, 33f * Settings.scale);
		addStaticBox(0f * Settings.scale, 273f * Settings.scale, 386f * Settings.scale, 33f * Settings.scale);
	}

	private void createBall() {
    	// The ball starts at the centre of the screen.
    	ball = new Ball(Settings.screenWidth / 2f, Settings.screenHeight / 2f);
    	CircleShape circle = new CircleShape();
    	// Radius is half the scaled hero width plus 3 unscaled units; with a hero 80 wide and
    	// scale 1, the radius is 43.
    	circle.setRadius((GameAssets.hero.getRegionWidth() * Settings.scale) / 2f + 3f);
    		
    	FixtureDef fix = new FixtureDef();
    	fix.shape = circle;
    		
    	// The fixture uses FixtureDef defaults, and the circle can be disposed right after because
    	// Box2D copies the shape into the fixture.
    	ball.getBody().createFixture(fix);
    	circle.dispose();
	}
    
    /**
     * Creates a static, OBB / a rectangle.  Note that the (x, y) define the bottom left corner
     * of the rectangle and not the center.
     * 
     * @param x The x-coordinate of the bottom left corner.
     * @param y The y-coordinate of the bottom left corner.
     * @param width The width of the rectangle.
     * @param height The height of the rectangle.
     */
    private void addStaticBox(float x, float y, float width, float height) {
        BodyDef bodyDef = new BodyDef();
        
        // Here, we define the OBB (i.e. a rectangle) position to be in the middle, so
        // we need to add the width / height / 2.
        bodyDef.position.set(x + width / 2.0f, y + height / 2.0f);

        bodyDef.type = BodyType.StaticBody;
        // Created in the world held by the field at call time, so boxes added during restart go
        // into the new world.
        Body body = world.createBody(bodyDef);

        // Define a polygon shape, describing the rectangular OBB (i.e. our rectangle)
        PolygonShape box = new PolygonShape();
        // Note that in box2d, you're defining half of the side lengths, hence we divide by 2
        box.setAsBox(width / 2, height / 2);

        // create a fixture for our OBB
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = box;
        body.createFixture(fixtureDef);
        box.dispose();
    }
	
    /**
     * Moves the main ball.
     * @param x Horizontal input, from the accelerometer or the arrow keys.
     * @param y Vertical input, from the accelerometer or the arrow keys.
     */
    private void moveBall(float x, float y) {
    	// Scale the input up to a velocity.
    	ball.velocity.x = -x * 100f;
    	// The input is negated and multiplied by 100. An accelerometer x of 2 gives a velocity x
    	// of -200, and the desktop value 20 for the LEFT key gives -2000, moving the ball left.
    	ball.velocity.y = -y * 100f;
    	
    	// Stay on the screen
        if ((ball.getBody().getPosition().y + GameAssets.hero.getRegionHeight() / 2f) > Settings.screenHeight && ball.velocity.y > 0) {
        	ball.velocity.y = 0;
        }

        // The same rule for the sides uses integer half-widths: motion toward an edge is cancelled
        // once the ball's edge has crossed it, while motion away from it is kept.
        if (((ball.getBody().getPosition().x - GameAssets.hero.getRegionWidth() / 2) < 0 && ball.velocity.x < 0) || (((ball.getBody().getPosition().x + GameAssets.hero.getRegionWidth() / 2) > Settings.screenWidth) && ball.velocity.x > 0)) {
        	ball.velocity.x = 0;
        }
    
        // There is no bottom clamp. Once the whole ball has left the bottom, it is moved to x
        // equal to the hero width and placed just above the top edge, so it re-enters from above.
        if ((ball.getBody().getPosition().y + GameAssets.hero.getRegionHeight() / 2f) < 0) {
        	ball.getBody().setTransform(GameAssets.hero.getRegionWidth(), Settings.screenHeight + GameAssets.hero.getRegionHeight() / 2f, 0);
        }
    	
        // The adjusted velocity is applied to the body only here, after all the clamps.
        ball.getBody().setLinearVelocity(ball.velocity);
        
        ball.updateAngle();
    }

	@Override
    public final void render(float delta) {
        // Steps with 6 velocity and 2 position iterations. The velocity set by moveBall below
        // therefore takes effect on the next frame's step.
        world.step(delta, 6, 2);
        
        ApplicationType appType = Gdx.app.getType();

    	// Mobile devices steer with the accelerometer, other platforms with the arrow keys
    	if (appType == ApplicationType.Android || appType == ApplicationType.iOS) {
    		float accelX = Gdx.input.getAccelerometerX();
    		float accelY = Gdx.input.getAccelerometerY();
    		
    		moveBall(accelX, accelY);
    	} else {  // desktop
    		// Desktop keys mimic tilt values: LEFT and DOWN give +20 and RIGHT and UP give -20.
    		// After the negation in moveBall, UP moves the ball up at 2000 units per second. LEFT
    		// is checked before RIGHT, and UP before DOWN.
    		float desktopAccel = 20f;
    		float desktopX = 0f;
    		float desktopY = 0f;

            if (Gdx.input.isKeyPressed(Keys.LEFT)) {
            	desktopX = desktopAccel;
            } else if (Gdx.input.isKeyPressed(Keys.RIGHT)) {
            	desktopX = -desktopAccel;
            }
            
            if (Gdx.input.isKeyPressed(Keys.UP)) {
            	desktopY = -desktopAccel;
            } else if (Gdx.input.isKeyPressed(Keys.DOWN)) {
            	desktopY = desktopAccel;
            }
            
    		moveBall(desktopX, desktopY);
    	}
    	
        if(Gdx.input.justTouched()) {
        	// Converts the touch from screen pixels, with y pointing down, into camera
        	// coordinates, where y points up, to match the rectangles.
        	camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
        	
        	if (settingsOpen) {
	    		// The checks run in order and only the first match acts. A tap inside the panel
	    		// but outside every rectangle does nothing.
	    		if (soundRect.contains(touchPoint.x, touchPoint.y)) {
	    			Settings.getStore().setSoundEnable(!Settings.getStore().isSoundEnable());
	    			GameAssets.playSound(GameAssets.clickSound);
	    		} else if (vibrationRect.contains(touchPoint.x, touchPoint.y)) {
	    			Settings.getStore().setVibrationEnable(!Settings.getStore().isVibrationEnable());
	    			// Turning vibration on or off also calls destroyBonusVibrate on the action
	    			// resolver.
	    			game.getActionResolver().destroyBonusVibrate();
	    			GameAssets.playSound(GameAssets.clickSound);
	    		} else if (musicRect.contains(touchPoint.x, touchPoint.y)) {
	    			Settings.getStore().setMusicEnable(!Settings.getStore().isMusicEnable());
	    			GameAssets.playSound(GameAssets.clickSound);
	    			
	    			// Runs after the music flag flips, so the music state follows the new setting.
	    			GameAssets.updateMusic();
	    		} else if (backRect.contains(touchPoint.x, touchPoint.y)) {
	    			// Only settingsOpen is cleared here. The buttons stay disabled, whereas
	    			// backKeyPressed also enables them; their clicks check settingsOpen.
	    			settingsOpen = false;
	    		} else if (!panelRect.contains(touchPoint.x, touchPoint.y)) {
	    			// A tap outside the panel closes it in the same way as the close rectangle,
	    			// leaving the buttons disabled.
	    			settingsOpen = false;
	    		}
        	}
        }
        
        Gdx.gl.glClearColor(1, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        
        camera.update();

        // draw with the camera's combined matrix
        batch.setProjectionMatrix(camera.combined);
        // The background is drawn with blending off, as an opaque layer; blending is turned back
        // on for everything drawn over it.
        batch.disableBlending();
        
        batch.begin();
        // Drawn at the design size times scale and shifted by offsetX, as are the ball and the
        // shadow overlay.
        batch.draw(GameAssets.homeBg, Settings.offsetX, 0f, Settings.designWidth * Settings.scale, Settings.designHeight * Settings.scale);
        batch.end();
        
        batch.enableBlending();
        
        batch.begin();
        
        // The stage draws the menu buttons through its own batch.
        stage.draw();
        
        batch.end();
        
        // Draw ball
        batch.begin();

        int index = 0;
		// Falls back to the first skin when the stored face index is past the end of the array;
		// with five skins and a stored face of 7, index 0 is used.
		if (Settings.getStore().getUsedFace() < GameAssets.ballSkinRegions.length) {
			index = Settings.getStore().getUsedFace();
		}
		
		TextureRegion region = GameAssets.ballSkinRegions[index];
		// Centred on the body using unscaled half sizes, rotated about the region centre by the
		// ball's angle and scaled by Settings.scale.
		batch.draw(region, ball.getBody().getPosition().x - region.getRegionWidth() / 2 + Settings.offsetX, ball.getBody().getPosition().y - region.getRegionHeight() / 2, region.getRegionWidth() / 2f, region.getRegionHeight() / 2f, region.getRegionWidth(), region.getRegionHeight(), Settings.scale, Settings.scale, ball.getAngle());
        batch.end();
        
        if (settingsOpen) {
        	TextureRegion soundRegion;
        	if (Settings.getStore().isSoundEnable()) {
        		soundRegion = GameAssets.soundsOnButton;
        	} else {
        		soundRegion = GameAssets.soundsOffButton;
        	}
        	
        	TextureRegion vibrationRegion;
        	if (Settings.getStore().isVibrationEnable()) {
        		vibrationRegion = GameAssets.vibrationButtonOn;
        	} else {
        		vibrationRegion = GameAssets.vibrationButtonOff;
        	}
        	
        	TextureRegion musicRegion;
        	if (Settings.getStore().isMusicEnable()) {
        		musicRegion = GameAssets.musicButtonOn;
        	} else {
        		musicRegion = GameAssets.musicButtonOff;
        	}
        	
    		batch.begin();
    		
    		// A full-screen shadow is drawn with blending on, so it dims the menu behind the
    		// panel.
    		batch.draw(GameAssets.gameOverShadow, Settings.offsetX, 0f, Settings.designWidth * Settings.scale, Settings.designHeight * Settings.scale);
    		
    		batch.end();
        	
    		batch.disableBlending();
    		
    		batch.begin();
    		
    		// The form is drawn opaque at the same centred bounds that layoutRectangles stores in
    		// panelRect.
    		batch.draw(GameAssets.settingsForm, (Settings.screenWidth - GameAssets.settingsForm.getRegionWidth() * Settings.scale) / 2f, (Settings.screenHeight - GameAssets.settingsForm.getRegionHeight() * Settings.scale) / 2f, GameAssets.settingsForm.getRegionWidth() * Settings.scale, GameAssets.settingsForm.getRegionHeight() * Settings.scale);
    		
    		batch.end();
    		
    		batch.enableBlending();
    		
    		batch.begin();
    		
    		float menusLeft = (Settings.screenWidth - GameAssets.settingsForm.getRegionWidth() * Settings.scale) / 2f + 20f * Settings.scale;
    		
			batch.draw(GameAssets.closeButton, Settings.screenWidth - GameAssets.closeButton.getRegionWidth() * Settings.scale, Settings.screenHeight - GameAssets.closeButton.getRegionHeight() * 2 * Settings.scale, GameAssets.closeButton.getRegionWidth() * 0.8f * Settings.scale, GameAssets.closeButton.getRegionHeight() * 0.8f * Settings.scale);
    		// Each toggle is drawn at the matching rectangle's position; the on or off image
    		// follows the stored setting every frame, so a tap shows its effect at once.
    		batch.draw(soundRegion, menusLeft, 580f * Settings.scale, soundRegion.getRegionWidth() * Settings.scale, soundRegion.getRegionHeight() * Settings.scale);
    		batch.draw(vibrationRegion, menusLeft, 385f * Settings.scale, vibrationRegion.getRegionWidth() * Settings.scale, vibrationRegion.getRegionHeight() * Settings.scale);
    		batch.draw(musicRegion, menusLeft, 190f * Settings.scale, musicRegion.getRegionWidth() * Settings.scale, musicRegion.getRegionHeight() * Settings.scale);
    		
    		batch.end();
        }
    }

	/**
	 * The remaining lifecycle callbacks do nothing; the screen keeps its objects until restart
	 * replaces them.
	 */
	@Override
	public final void resize(int width, int height) {
	}

	@Override
	public final void show() {
	}

	@Override
	public final void hide() {
	}

	@Override
	public final void pause() {
	}

	@Override
	public final void resume() {
	}

	@Override
	public final void dispose() {
	}
	
	@Override
	public final void restart() {
		// Each restart builds a new camera, stage, world, batch, buttons and walls, so nothing
		// from the previous visit is reused; the old stage, world and batch are disposed. The
		// stage set below replaces this screen as the input processor.
		Gdx.input.setInputProcessor(this);
		// Asks the platform to keep the Android back key, so the stage's keyDown override can
		// route it to backKeyPressed.
		Gdx.input.setCatchBackKey(true);
		
    	// Setup camera
    	camera = new OrthographicCamera(Settings.screenWidth, Settings.screenHeight);
    	camera.position.set(Settings.centerX, Settings.centerY, 0f);

    	// Setup stage
    	stage.dispose();
    	stage = new Stage() {
    		@Override
    		public final boolean keyDown(int keyCode) {
    			if (keyCode == Keys.BACK) {
    				backKeyPressed();
    			}
    			return super.keyDown(keyCode);
    		}
    	};

    	// Create a physics world without gravity.
        world.dispose();
        world = new World(new Vector2(0, 0), true);     
        WorldHolder.getInstance().setWorld(world);

        // The ball that the player steers with keyboard input or accelerometer data,
        // depending on the platform.
        createBall();
    	
    	Gdx.input.setInputProcessor(stage);

    	batch.dispose();
    	batch = new SpriteBatch();

    	createPlayButton();
    	createShopButton();
    	createFaceButton();
    	createHighscoresButton();
    	createSettingsButton();
    	// From here on, the rebuild repeats the constructor step for step.
    	layoutRectangles();
    	
    	// Static box near the top; its extent depends on the Google Play Games sign-in
    	if (game.getActionResolver().getSignedInGPGS()) {
    		addStaticBox(Settings.screenWidth * 3f / 7f, Settings.screenHeight * 7f / 8f, Settings.screenWidth * 4f / 7f, Settings.screenHeight / 8f);
    	} else {
    		addStaticBox(Settings.screenWidth / 5f, Settings.screenHeight * 7f / 8f, Settings.screenWidth * 4f / 5f, Settings.screenHeight / 8f);
    	}
    	
    	createWalls();
    	
    	touchPoint = new Vector3();

    	Settings.gameCallback.onResult("com.jalbenex.twistofwrist.TwistOfWristAndroid", "open_MainMenuScreen");
	}
	
	@Override
	public final void backKeyPressed() {
		// With the panel open, back closes it and enables the buttons again. Otherwise back exits
		// the application.
		if (settingsOpen) {
			settingsOpen = false;
			// This is the only path that enables the buttons again after the panel has been open.
			setButtonsDisabled(false);
		} else {
			Gdx.app.exit();
		}
	}
}

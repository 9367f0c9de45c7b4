/*
 * Draws one frame of the GameWorld and drives the scrolling camera that the world depends on. Each
 * render call first moves the camera up when following is on, then pushes the camera centre and
 * follow factor into the world, which uses them on its next update for borders, death line and
 * coin speed. Drawing runs in two batch passes: an opaque background, then walls with destroy and
 * particle frames, bonuses, hazards, coin text, the ground strip, the rotated ball and the spikes.
 */
package com.jalbenex.twistofwrist.level;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.jalbenex.twistofwrist.GameAssets;
import com.jalbenex.twistofwrist.Settings;
import com.jalbenex.twistofwrist.entities.Bonus;
import com.jalbenex.twistofwrist.entities.Obstacle;
import com.jalbenex.twistofwrist.entities.Player;
import com.jalbenex.twistofwrist.entities.Projectile;
import com.jalbenex.twistofwrist.entities.Wall;
import com.jalbenex.twistofwrist.render.TextRenderer;

/**
 * Renders the game world 
 */
public final class WorldRenderer {
	
	/**
	 * When true, every render call moves the camera up.
	 */
	private boolean cameraFollowing = false;
	public float cameraSpeed = 0.1f;
	/**
	 * Scales the per-frame camera step and the coin speed passed to GameWorld; for the camera,
	 * values above 1 count as 1.
	 */
	private float followFactor = 1f;
	private int frameCount = 0;
	
	/** Reference to the world model */
	private GameWorld world;
	
	/** Camera projecting the game world to the device screen */
	private OrthographicCamera camera;
	
	/** All rendering will be done in here */
	private SpriteBatch batch;

	public WorldRenderer(SpriteBatch batch, GameWorld world) {
		this.world = world;
		
		// Viewport 10 units wide, matching the world borders at x 0 and 10; the camera starts
		// centred on it.
		camera = new OrthographicCamera(10, 16.677525f);
		camera.position.set(5f, 8.338762f, 0);
		
		this.batch = batch;
	}

	public final void render() {
		
			// Scroll the camera upwards, faster as the game speeds up
			if (cameraFollowing) {
				// The step is per call, not scaled by time: scroll speed 42 gives 0.2, and
				// followFactor 0.5 halves that to 0.1.
				this.cameraSpeed = 0.06f + (world.getScrollSpeed() / 300f);
				camera.position.y += cameraSpeed * ((followFactor <= 1f) ? followFactor : 1);
			}
			// GameWorld derives its death line, ceiling and border positions from this centre on
			// its next update.
			world.setBaseHeight(camera.position.y);
			world.setSpeedMultiplier(followFactor);

		camera.update();

		// Setting up the camera and starting the render pipeline
		batch.setProjectionMatrix(camera.combined);
		
		// The opaque background is drawn without blending in its own batch pass.
		batch.disableBlending();
		batch.begin();

		batch.draw(GameAssets.backgroundRegion, camera.position.x - 5.0f, camera.position.y - 8.338762f, 10.0f, 16.677525f);
		batch.end();
		
		batch.enableBlending();
		batch.begin();
		for (Obstacle wall : world.getWalls()) {
			TextureRegion textureFrame = wall.getTexture();
			// A wall that has been hit shows its destroy animation at its timer instead of its
			// texture.
			if (wall.getHitCount() == 1) {
				textureFrame = wall.getDestroyAnimation().getKeyFrame(wall.getTimer());
			}
			batch.draw(textureFrame, wall.getBody().getPosition().x - 1.0f, wall.getBody().getPosition().y - 0.28f, 2.0f, 0.5f);

			// Plays the effect until its age reaches Obstacle.PARTICLE_DURATION, then clears the
			// triggered flag.
			if (wall.isTriggered()) {
				if (wall.getAge() < Obstacle.PARTICLE_DURATION) {
					TextureRegion exp = wall.getParticleEffect().getKeyFrame(wall.getAge());
					// Kind 1 draws the effect to the left and kind 2 to the right, mirrored by a
					// negative width; any other kind is drawn centred and 2 wide.
					if (wall.getKind() == 1) {
						batch.draw(exp, (wall.getBody().getPosition().x - 1.2f), wall.getBody().getPosition().y - 1.1f,
								1.0f, 1.0f);
					} else if (wall.getKind() == 2) {
						batch.draw(exp, (wall.getBody().getPosition().x + 1.4f), wall.getBody().getPosition().y - 1.1f,
								-1.0f, 1.0f);
					} else {
						batch.draw(exp, wall.getBody().getPosition().x - 1.0f,
								wall.getBody().getPosition().y - 1.1f, 2.0f,
								1.0f);
					}

				} else {
					// The triggered flag is cleared here, in rendering, once the effect's age
					// passes its duration.
					wall.setTriggered(false);
				}
			}
		}
		
		for (Bonus bonus : world.getBonuses()) {
			TextureRegion textureFrame = bonus.getTexture();
			batch.draw(textureFrame, bonus.getBody().getPosition().x - 0.75f,
					bonus.getBody().getPosition().y - 0.75f, 1.5f, 1.5f);
		}

		for (Wall hazard : world.getHazards()) {
			// Hazards are drawn with the coin texture.
			TextureRegion textureFrame = GameAssets.coin;
			batch.draw(textureFrame, hazard.getBody().getPosition().x - 0.75f,
					hazard.getBody().getPosition().y - 0.75f, 1.5f, 1.5f);
		}
		for (Projectile coin : world.getCoins()) {
			// Clamps the stored coin x so the text stays within [0, 10 - textWidth]; this changes
			// the coin's own position.
			if ((coin.position.x + Projectile.textWidth) > 10) {
				coin.position.x = 10 - Projectile.textWidth;
			}else
			if (coin.position.x < 0) {
				coin.position.x = 0;
			}
			TextRenderer.drawTextUnit(batch, GameAssets.yellowLetterRegions, "+1 coin", coin.position.x, coin.position.y, Projectile.textScale * Settings.scale);
		}
		batch.draw(GameAssets.freeCoins, 0, world.getGroundTop(), 10, 0.5f);
		TextureRegion ballSkin = GameAssets.ballSkinRegions[Settings.getStore().getUsedFace()];
		// Rotates the ball about its centre; velocity.angle() is in degrees from +x, so
		// subtracting 90 turns the texture's up toward the direction of motion.
		batch.draw(ballSkin, world.getBall().getBody().getPosition().x - 0.65f, world.getBall().getBody().getPosition().y - 0.65f + 0.1f, 0.65f, 0.62f, 1.3f, 1.24f, 1, 1,
			world.getBall().velocity.angle() - 90f);
		for (Player player : world.getSpikes()) {
			// Spikes without a body are skipped; the Box2D angle in radians is converted to
			// degrees for the batch.
			if (player.getBody() != null) {
				TextureRegion textureFrame = player.getTexture();
				batch.draw(textureFrame, player.getBody().getPosition().x - 0.35f, player.getBody().getPosition().y - 0.28f, 0.35f, 0.28f,
					0.7f, 0.5f, 1, 1, (float) (player.getBody().getAngle() * 180 / Math.PI));
			}
		}
		
		batch.end();

	}

	public final OrthographicCamera getCamera() {
		return camera;
	}

	/**
	 * Set this true to let the camera scroll upwards
	 */
	public final void setCameraFollowing(boolean cameraFollowing) {
		this.cameraFollowing = cameraFollowing;
	}

	/**
	 * Set: FollowFactor <= 1 
	 */
	public final void setFollowFactor(float followFactor) {
		this.followFactor = followFactor;
	}
}

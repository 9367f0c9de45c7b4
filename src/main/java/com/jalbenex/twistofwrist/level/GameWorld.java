/*
 * Runs the endless vertical level: it owns a zero-gravity Box2D world, generates rows of pooled
 * walls, spikes, bonuses and hazards ahead of the ball, and culls them once they fall behind it.
 * Each update call generates rows up to 33 units above the highest point reached, steps physics,
 * applies removals the contact listener queued, moves the ball, ages walls and coins, and moves
 * three kinematic border bodies to follow baseHeight. The renderer has to call setBaseHeight every
 * frame, because the death line, the ceiling and the borders are all derived from it. Bonus
 * pickups, coin events and the end of a run are reported through the BonusListener.
 */
package com.jalbenex.twistofwrist.level;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.jalbenex.twistofwrist.BonusType;
import com.jalbenex.twistofwrist.Settings;
import com.jalbenex.twistofwrist.WorldHolder;
import com.jalbenex.twistofwrist.callbacks.BonusListener;
import com.jalbenex.twistofwrist.entities.Ball;
import com.jalbenex.twistofwrist.entities.Bonus;
import com.jalbenex.twistofwrist.entities.Obstacle;
import com.jalbenex.twistofwrist.entities.Player;
import com.jalbenex.twistofwrist.entities.Projectile;
import com.jalbenex.twistofwrist.entities.Wall;
import com.jalbenex.twistofwrist.pool.CirclePool;
import com.jalbenex.twistofwrist.pool.DotPool;
import com.jalbenex.twistofwrist.pool.LinkPool;
import com.jalbenex.twistofwrist.pool.PlatePool;
import com.jalbenex.twistofwrist.pool.ProjectilePool;

import java.util.ArrayList;
import java.util.Random;

/**
 * Holds core world data and gameplay states. 
 */

public final class GameWorld {

	/**
	 * Shared user-data marker set on all three border bodies.
	 */
	public static String borderTag = "worldBorder";
	
	/**
	 * Ball y below which the run ends; each update recomputes it as baseHeight minus 8.25.
	 */
	private float deathY;
	private boolean rowPending = false;
	private float groundTop = 0;
	
	/**
	 * World y of the next row generateRows will place; it advances by 3.5099998 per row.
	 */
	private float nextRowY = 0.125f;
	/**
	 * Start y of the current bonus zone; a new zone opens once a row lies more than 33 above it.
	 */
	private float zoneStartY = nextRowY;// this values is for bonus system
	/**
	 * Highest ball y seen so far; generation runs 33 ahead of it and culling works 15 to 16.5
	 * below it.
	 */
	private float maxHeight = nextRowY;
	/**
	 * Vertical centre of the visible area, set by the renderer; deathY, ceilingY and the border
	 * bodies all follow it.
	 */
	private float baseHeight = 10;
	/**
	 * Last follow factor from the renderer, passed into every coin update.
	 */
	private float speedMultiplier = 1;
	private boolean avoidRepeat = false;
	private boolean rightWallSet = false;
	private boolean leftWallSet = false;
	private int lastLane;
	/**
	 * While true, each generated row may carry one bonus or hazard; the zone ends after its third
	 * bonus.
	 */
	private boolean bonusZone = false;
	private int bonusCount = 0;
	
	/**
	 * Distance value at the last floating-coin event; those events are spaced more than 1 apart.
	 */
	private double lastCoinDistance = 0;

	
	/**
	 * When the ball top (y plus its 0.65 radius) passes this value, the ball switches to mode 1.
	 */
	private float ceilingY = 0;
	private float extraOffset = 0;
	
	private boolean enabled = true;
	private boolean clearRequested = false;

	/**
	 * Box2D World(gravity, doSleep): no gravity, and bodies may sleep.
	 */
	public World world = new World(new Vector2(0f, 0f), true);
	
	private final Ball ball;
	private final ArrayList<Obstacle> walls;
	private final ArrayList<Bonus> bonuses;
	private final ArrayList<Wall> hazards;
	private final ArrayList<Projectile> coins;
	private final ArrayList<Player> spikes;
	/** Bonuses and hazards the ball touched in a step; Box2D bodies may change only after it. */
	private final ArrayList<Object> touched = new ArrayList<Object>();
	
	
	private PlatePool wallPool;
	private ProjectilePool bonusPool;
	private DotPool hazardPool;
	private CirclePool coinPool;
	private LinkPool spikePool;
	private final Random random;
	
	// == logic ==
	private int heightLevel;
	private float distance;
	/**
	 * 0 while playing, 2 once the ball has dropped below deathY.
	 */
	private int status;
	private final BonusListener listener;
	private Body rightWall;
	private Body leftWall;
	private Body groundBody;
	
	public GameWorld (BonusListener listener) {
		world.setContactListener(new BoxContactListener(this));
		
		// The border bodies below are created through WorldHolder's world, so the world must be
		// registered first.
		WorldHolder.getInstance().setWorld(world);	
		ball = new Ball(5,8.25f);


		
		walls = new ArrayList<>();
		bonuses = new ArrayList<>();
		hazards = new ArrayList<>();
		coins = new ArrayList<>();
		spikes = new ArrayList<>();
		
		wallPool = new PlatePool();
		bonusPool = new ProjectilePool();
		hazardPool = new DotPool();
		coinPool = new CirclePool();
		spikePool = new LinkPool();
		int i;
		
		// Fill the spike pool in advance
		for (i = 0; i < 90; i++) {
			// Obtains 270 spikes, 90 for each side value, and hands them back to spikePool so
			// later spike rows reuse pooled objects.
			spikes.add(spawnSpike(0, 0, 0));
			spikes.add(spawnSpike(0, 0, 1));
			spikes.add(spawnSpike(0, 0, 2));
		}
		
		// Walks backwards so each remove does not shift entries still to be visited; the list ends
		// empty.
		for (i = spikes.size() - 1; i >= 0; i--) {
			Player player = spikes.get(i);
			spikePool.free(player);
			spikes.remove(player);
		}
		spikes.trimToSize();
		for (Player player : spikes) {
			spikePool.free(player);
		}
		// random must exist before generateRows, which draws wall positions and chances from it.
		random = new Random();
		generateRows();

		heightLevel = 0;
		distance = 0;
		lastCoinDistance = 0;

		status = 0;
		this.listener = listener;
		
        BodyDef bodyDef = new BodyDef();
        bodyDef.position.set(10, 0);
        // Kinematic, so setTransform in update can move the border without forces acting on it.
        bodyDef.type = BodyType.KinematicBody;
        rightWall = WorldHolder.getInstance().getWorld().createBody(bodyDef);
        PolygonShape poly = new PolygonShape();

        // Half extents, so the body is 0.2 wide and 33 tall.
        poly.setAsBox(0.1f, 16.5f);
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = poly;
        fixtureDef.density = 1000;
        rightWall.createFixture(fixtureDef);
        poly.dispose();
        
        rightWall.setUserData(borderTag);
        
        bodyDef = new BodyDef();
        bodyDef.position.set(0, 0);
        bodyDef.type = BodyType.KinematicBody;
        leftWall = WorldHolder.getInstance().getWorld().createBody(bodyDef);
        poly = new PolygonShape();

        poly.setAsBox(0.1f, 16.5f);
        fixtureDef = new FixtureDef();
        fixtureDef.shape = poly;
        fixtureDef.density = 1000;
        leftWall.createFixture(fixtureDef);
        poly.dispose();
        
        leftWall.setUserData(borderTag);
        
        bodyDef = new BodyDef();
        bodyDef.position.set(0, 16.5f);
        bodyDef.type = BodyType.KinematicBody;
        groundBody = WorldHolder.getInstance().getWorld().createBody(bodyDef);
        poly = new PolygonShape();

        // Half extents 10 by 0.1 on a body at x 0, so the ground spans x from -10 to 10 and is 0.2
        // tall.
        poly.setAsBox(10, 0.1f);
        fixtureDef = new FixtureDef();
        fixtureDef.shape = poly;
        fixtureDef.density = 1000;
        groundBody.createFixture(fixtureDef);
        poly.dispose();
        
        groundBody.setUserData(borderTag);
	}

	
	private void generateRows() {
		// Adds whole rows until nextRowY reaches 33 above maxHeight; starting from 0.125,
		// construction produces 10 rows.
		while (nextRowY < maxHeight + 33) {

			   int laneCategory;
			    // Lane category 0 to 3, shared by every wall in the row; avoidRepeat redraws it
			    // until it differs from lastLane.
			    if(avoidRepeat){
			        do{
			            laneCategory = new Random().nextInt(4);
			        }while (laneCategory == lastLane);
			    }else{
			        laneCategory = new Random().nextInt(4);
			    }
			
			// First wall x lies in [1, 9).
			float x = 1 + random.nextFloat() * 8;
			walls.add(spawnWall(x, nextRowY, laneCategory));
			// rowPending marks a row that may take one more wall; addOffsetWall clears it when it
			// places an edge neighbour.
			rowPending = true;
			
			addOffsetWall(x, laneCategory);
			
			// Optional second wall on this row
			float nextX;
			// 75% chance of a second wall, stepped toward the centre by 4.4 or by 2; for x 3 it
			// lands at 7.4 or 5.
			if (random.nextFloat() <= 0.75f) {
				if (random.nextFloat() <= 0.5f) {
					if (x < 5) {
						nextX = x + 2.2f * 2;
					} else {
						nextX = x - 2.2f * 2;
					}
					
					rowPending = true;
				} else {
					
					if (x < 5) {
						nextX = x + 2f;
					} else {
						nextX = x - 2f;
					}
				}

				addWallColumn(nextX, nextRowY, laneCategory);
				addOffsetWall(nextX, laneCategory);
				
			}else{
				// With no second wall, a third wall is stepped from the first wall's x.
				nextX = x;
				rowPending = true;
			}
			
			// Optional third wall on this row
			if (random.nextFloat() <= 0.65f) {
				if (random.nextFloat() <= 0.5f) {
					
					if (x < 5) {
						nextX += 2.2f * 2;
					} else {
						nextX -= 2.2f * 2;
					}
					
					rowPending = true;
				} else {
					if (x < 5) {
						nextX += 2f;
					} else {
						nextX -= 2f;
					}
				}

				addWallColumn(nextX, nextRowY, laneCategory);
				addOffsetWall(nextX, laneCategory);
			}else{
				rowPending = true;
			}
			
			// A row still pending gets a 45% chance of one more wall, placed by the same step
			// rule.
			if (rowPending) {
				if (random.nextFloat() <= 0.45f) {
					if (random.nextFloat() <= 0.5f) {
						
						if (x < 5) {
							nextX += 2.2f * 2;
						} else {
							nextX -= 2.2f * 2;
						}
						
						rowPending = true;
					} else {
						
						if (x < 5) {
							nextX += 2f;
						} else {
							nextX -= 2f;
						}
					}

					addWallColumn(nextX, nextRowY, laneCategory);
					addOffsetWall(nextX, laneCategory);
					
				} 
			}
			

			// Side walls at x 1 and x 9 sit 1.7549999 above the row, half the row spacing, so they
			// fall between rows.
			if (random.nextFloat() <= 0.5f) {
				addWallColumn(1, nextRowY + 1.7549999f, laneCategory);
				leftWallSet = true;
			}

			if (random.nextFloat() <= 0.5f) {
				addWallColumn(9, nextRowY + 1.7549999f, laneCategory);
				rightWallSet = true;
			}

			// Bonus x starts at the first wall x, is pushed away from a side wall set on this row,
			// then clamped to [1.5, 8.5]; x 2.4 with a left side wall becomes 3.2.
			float coinX = x;
			if (bonusZone) {
				if (coinX < 3.2 && leftWallSet) {
					coinX = 3.2f;
				}else
				if (coinX > 6.8f && rightWallSet) {
					coinX = 6.8f;
				}
				if (coinX < 1.5f) {
					coinX = 1.5f;
				}else
				if (coinX >= 8.5f) {
					coinX = 8.5f;
				}
				// chance is 0 to 99, and a store percentage above it spawns that bonus; type 3
				// places a hazard when chance is below 10.
				int chance = random.nextInt(100);
				int type = random.nextInt(4);
				
				switch (type) {
				case 0:
					if (Settings.getStore().getTimeBonusChance() > chance) {
						bonuses.add(spawnBonus(coinX, nextRowY + 1, BonusType.TIME_MACHINE.ordinal()));
						bonusCount++;
					}
					break;
				case 1:
					if (Settings.getStore().getSpeedBonusChance() > chance) {
						bonuses.add(spawnBonus(coinX, nextRowY + 1, BonusType.SPEED_BALL.ordinal()));
						bonusCount++;
					}
					break;
					
				case 2:
					if (Settings.getStore().getDestroyBonusChance() > chance) {
						bonuses.add(spawnBonus(coinX, nextRowY + 1, BonusType.DESTROY_ALL_WALL.ordinal()));
						bonusCount++;
					}
					break;
				case 3:
					if (chance < 10) {
						Wall wall = hazardPool.obtain(coinX, nextRowY + 1, 0);
	        			if (wall != null) {
	        				wall.getBody().setActive(true);
	        				wall.setPosition(coinX, nextRowY + 1);
	        			}
	        			hazards.add(wall);
					}
					
					break;
				default:
					break;
				
				}
				
				// Hazards are not counted, so only the third bonus closes the zone.
				if (bonusCount == 3) {
					bonusZone = false;
				}
			}
			// The first zone opens once nextRowY passes 33.125, because zoneStartY starts at
			// 0.125.
			if ((zoneStartY + 33) < nextRowY) {
				zoneStartY = nextRowY;
				bonusZone = true;
				bonusCount = 0;
			}
			
			// Per-row flags are reset so the next row starts clean.
			leftWallSet = false;
			rightWallSet = false;
			rowPending = false;
			nextRowY += 3.5099998f;
		}
	}

	/**
	 * 3% of these walls become an armed row of three spikes that starts at the wall's left edge, x
	 * - 1.
	 */
	private void addWallColumn(float x, float y, int laneCategory) {
		
		if (random.nextFloat() < 0.03f) {
			addSpikeRow(x - 1, y, laneCategory, true);
		}else{
			walls.add(spawnWall(x, y, laneCategory));
		}
	}
	
	/**
	 * x above 7.18 adds a wall 2 to the right, and x in (0.65, 2.47) adds one 2 to the left; x 7.5
	 * gives 9.5 and x 2 gives 0.
	 */
	private void addOffsetWall(float x, int laneCategory) {
		// Adds a neighbouring wall when x is close to either side of the screen
		if (8.18f < (1 + x)) {
			walls.add(spawnWall(x + 2, nextRowY, laneCategory));
			rowPending = false;
		}else
		if (0 < (x - 0.65f) && (x - 0.65f) < 1.8199999f) {
			walls.add(spawnWall(x - 2, nextRowY, laneCategory));
			rowPending = false;
		}
	}
	

	/**
	 * Reactivates a pooled wall at (x, y) and resets the highlight a cleared wall may carry from
	 * earlier use.
	 */
	private Obstacle spawnWall(final float x, final float y, int laneCategory){
		Obstacle wall = wallPool.obtain(x, y, laneCategory);
		if (wall != null) {
			wall.getBody().setActive(true);
			wall.setPosition(x, y);
		}
		wall.highlighted = false;
		return wall;
	}
	
	private Bonus spawnBonus(final float x, final float y, int type){
		Bonus bonus = bonusPool.obtain(x, y, type);
		if (bonus != null) {
			bonus.getBody().setActive(true);
			bonus.setPosition(x, y);
		}
		return bonus;
	}
	
	/**
	 * Reactivates a pooled spike at (x, y) and resets its collided flag from any earlier use.
	 */
	private Player spawnSpike(final float x, final float y, int side){
		Player spike = spikePool.obtain(x, y, side);
		if (spike != null) {
			spike.getBody().setActive(true);
			spike.setPosition(x, y);
		}
		spike.collided = false;
		return spike;
	}
	
	public final void update (float delta, float dx, float dy) {

		generateRows();
		world.step(delta, 6, 2);
		// Applies the removals queued by removeAfterStep during the step just run; clearing the
		// queue stops them repeating next frame.
		for (Object o : touched) {
			if (o instanceof Bonus) removeBonus((Bonus) o); else removeHazard((Wall) o);
		}
		touched.clear();
		// ceilingY here still holds the value from the previous update's baseHeight.
		if (ball.getBody().getPosition().y + 0.65f > ceilingY) {
			ball.setMode(1);
		}else{
			ball.setMode(0);
		}
		ball.update(dx, dy, delta);
		
		// Fires a floating coin when the ball bottom reaches groundBody y minus 1.65 and distance
		// has grown by more than 1 since the last one.
		if (ball.getBody().getPosition().y - 0.65f >= groundBody.getPosition().y - 1.65f && (distance - lastCoinDistance) > 1) {
			triggerCoinEvent(ball.getBody().getPosition().x, ball.getBody().getPosition().y, Projectile.TYPE_FLOATING);
			lastCoinDistance = distance;
		}
		
		maxHeight = ball.getBody().getPosition().y > maxHeight ? ball.getBody().getPosition().y : maxHeight;
		 int i;
		    int len = walls.size();
		    // Backwards loop, so a removal does not skip entries; walls that stay advance their
		    // timers.
		    for (i = len - 1; i >= 0; i--) {
		        Obstacle wall = walls.get(i);
		        // Walls go when hit once and their timer passes Obstacle.DESTROY_DURATION, or when
		        // they fall 16.5 below maxHeight.
		        if ((wall.getHitCount() == 1 && wall.getTimer() > Obstacle.DESTROY_DURATION)
		        		|| wall.getBody().getPosition().y < (maxHeight - (16.5f))) {
		            wallPool.free(wall);
		            walls.remove(wall);
		        } else {
		            wall.advance(delta);
		        }
		    }

		    if (len > 0)
		        walls.trimToSize();

			len = bonuses.size();
			for (i = len - 1; i >= 0; i--) {
				Bonus bonus = bonuses.get(i);
				// Bonuses and hazards are culled 15 below maxHeight, sooner than walls and spikes
				// at 16.5.
				if (bonus.position.y < (maxHeight - (15))) {
					bonusPool.free(bonus);
					bonuses.remove(bonus);
				}
			}
		    if (len > 0)
		        bonuses.trimToSize();

			len = hazards.size();
			for (i = len - 1; i >= 0; i--) {
				Wall hazard = hazards.get(i);
				if (hazard.position.y < (maxHeight - (15))) {
					hazardPool.free(hazard);
					hazards.remove(hazard);
				}
			}
		    if (len > 0)
		        hazards.trimToSize();
			
			len = coins.size();
			for (i = len - 1; i >= 0; i--) {
				Projectile coin = coins.get(i);
				// Coins expire after Projectile.lifetime; live ones are updated with the scroll
				// speed and speedMultiplier.
				if (coin.getElapsed() > Projectile.lifetime) {
					coinPool.release(coin);
					coins.remove(coin);
				}else{
					coin.update(delta, getScrollSpeed(), speedMultiplier);
				}
			}
		    if (len > 0)
		    	coins.trimToSize();
			
			// Integer part of maxHeight, so 12.9 gives 12.
			heightLevel = (int) (maxHeight);
				
			// distance is the sum of every delta, and it drives the scroll speed and coin spacing.
			distance += delta;

			deathY = baseHeight - 8.25f;
			ceilingY = baseHeight + 8.25f;
		// A clear turns every wall into an unarmed spike row of its variant and then frees all
		// walls; a request made before this point in the same update runs at once.
		if (clearRequested) {
				for (Obstacle wall : walls) {
					wall.highlighted = true;
					addSpikeRow(wall.getBody().getPosition().x - 1, wall.getBody().getPosition().y, wall.getVariant(), false);
				}
		    len = walls.size();
		    for (i = len - 1; i >= 0; i--) {
		        Obstacle wall = walls.get(i);
		        walls.remove(wall);
		            wallPool.free(wall);
		    }
		    if (len > 0)
		        walls.trimToSize();
		}
		clearRequested = false;
		len = spikes.size();
		for (i = len - 1; i >= 0; i--) {
			Player player = spikes.get(i);
			// Spikes whose body is null are skipped and kept.
			if (player.getBody() != null && player.position.y < (maxHeight - (16.5f))) {
				spikePool.free(player);
				spikes.remove(player);
			}
		}
	    if (len > 0)
	    	spikes.trimToSize();
		
		// The borders follow baseHeight: the vertical bodies at x 0 and 10, the ground 7.05 above
		// it; baseHeight 8.338762 puts the ground at 15.388762 and groundTop at 13.738762.
		rightWall.setTransform(0, baseHeight, 0);
		leftWall.setTransform(10, baseHeight, 0);
		groundBody.setTransform(0, baseHeight + 8.25f - 1.2f, 0);
		groundTop = groundBody.getPosition().y - 1.65f;
		// listener.onEnd runs on every update while the ball stays below deathY.
		if (ball.getBody().getPosition().y < deathY) {
			status = 2;
	        listener.onEnd();
		}
	}


	public final Ball getBall () {
		return ball;
	}



	public final int getHeightLevel () {
		return heightLevel;
	}
	
	public final float getDistance() {
		return distance;
	}


	/**
	 * Grows 0.65 per unit of distance, capped at 42: distance 10 gives 6.5, distance 70 gives 42.
	 */
	public final float getScrollSpeed() {
		return ((distance * 0.65f) < 42f) ?  distance * 0.65f : 42f;
	}

	public final float getGroundTop()  {
		return groundTop;
	}


	public final int getStatus() {
		return status;
	}


	/**
	 * These getters hand out the live lists, so a caller's edits change the world's own state.
	 */
	public final ArrayList<Obstacle> getWalls() {
		return this.walls;
	}


	public final ArrayList<Bonus> getBonuses() {
		return this.bonuses;
	}
	
	public final ArrayList<Wall> getHazards() {
		return this.hazards;
	}
	
	public final ArrayList<Projectile> getCoins() {
		return this.coins;
	}
	
	public final ArrayList<Player> getSpikes() {
		return this.spikes;
	}
	
	/**
	 * Takes effect during the next update, which then resets the flag.
	 */
	public final void requestClear() {
		clearRequested = true;
	}

	/**
	 * Three spikes set 2/3 apart with frames 0, 1 and 2; isActive arms only the middle one. For
	 * previousWallX 4 they sit at 4.35, 5.0167 and 5.6833.
	 */
	private void addSpikeRow(float previousWallX, float y, int side, boolean isActive) {

		Player spike = spawnSpike(previousWallX + 0.35f, y, side);
		spikes.add(spike);
		spike.setFrame(0);
		spike = spawnSpike(0.6666667f + previousWallX + 0.35f, y, side);
		spikes.add(spike);
		spike.setFrame(1);
		if (isActive) {
			spike.setActive(true);
		}
		spike = spawnSpike(1.3333334f + previousWallX + 0.35f, y, side);
		spikes.add(spike);
		spike.setFrame(2);
	}
	
	/**
	 * Takes the first bonus whose body puts the footprint within -1.5 to +3.0 in x and -1.5 to
	 * +3.75 in y; with no listener nothing matches. It returns right after the removal, so the
	 * stale len is never used again.
	 */
	public final boolean collectBonus(Vector3 footprint) {
		int i;
		int len = bonuses.size();
		for (i = 0; i < len; i++) {
			Bonus b = bonuses.get(i);
			Body body = b.getBody();
			if (footprint.x > body.getPosition().x - 1.5f && footprint.x < body.getPosition().x + 3.0f && footprint.y > body.getPosition().y - 1.5f
				&& footprint.y < body.getPosition().y + 3.75f && listener != null) {
				listener.onBonusToggled(b.getType(), true);
				bonuses.remove(b);
				bonuses.trimToSize();
				bonusPool.free(b);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Same box test as collectBonus but without the listener check; a hit spawns a falling coin
	 * where the hazard was.
	 */
	public final boolean hitHazard(Vector3 footprint) {
		int i;
		int len = hazards.size();
		for (i = 0; i < len; i++) {
			Wall h = hazards.get(i);
			Body body = h.getBody();
			if (footprint.x > body.getPosition().x - 1.5f && footprint.x < body.getPosition().x + 3.0f && footprint.y > body.getPosition().y - 1.5f
				&& footprint.y < body.getPosition().y + 3.75f) {
				triggerCoinEvent(h.getBody().getPosition().x, h.getBody().getPosition().y, Projectile.TYPE_FALLING);
				hazards.remove(h);
				hazards.trimToSize();
				hazardPool.free(h);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Deduplicates, so an object touched by several contacts in one step is freed only once.
	 */
	public final void removeAfterStep(Object bonusOrHazard) {
		if (!touched.contains(bonusOrHazard)) touched.add(bonusOrHazard);
	}

	/**
	 * Without a listener the bonus is neither reported nor removed.
	 */
	public final void removeBonus(Bonus b) {
		if (listener != null) {
			listener.onBonusToggled(b.getType(), true);
			bonuses.remove(b);
			bonuses.trimToSize();
			bonusPool.free(b);
		}
	}
	
	public final void removeHazard(Wall h) {
		triggerCoinEvent(h.getBody().getPosition().x, h.getBody().getPosition().y, Projectile.TYPE_FALLING);
		hazards.remove(h);
		hazards.trimToSize();
		hazardPool.free(h);
	}

	
	/**
	 * Without a listener there is neither a coin count nor a coin sprite.
	 */
	public final void triggerCoinEvent(float ballX,float ballY, int type) {
		if (listener != null) {
			listener.onCoinCollected();
	        spawnCoin(ballX, ballY, type);
		}
	}

	/**
	 * @param deltaY Current vertical centre of the visible area
	 */
	public final void setBaseHeight(float deltaY) {
		baseHeight = deltaY;
	}
	
	public final void setSpeedMultiplier(float deltaMultiplier) {
		this.speedMultiplier = deltaMultiplier;
	}
	
	/**
	 * Spawns a new coin sprite.
	 */
	public final void spawnCoin(float x, float y, int type) {
		// Shifts left by half of Projectile.textWidth so the text centres on x.
		float tx = x - Projectile.textWidth/2.0f;
		Projectile p = coinPool.obtain(tx, y, type);
		if (p != null) {
			p.setPosition(tx, y);
		}
		coins.add(p);
	}



	/**
	 * Lifts the ball 5 units and resumes play; deathY stays 0 only until the next update
	 * recomputes it.
	 */
	public final void respawnBall() {
		status = 0;
		deathY = 0;
		Vector2 position = ball.getBody().getPosition();
		position.y += 5;
		ball.getBody().setTransform(position, ball.getBody().getAngle());
	}
}

/*
 * Applies the game's collision rules as a Box2D contact listener. In preSolve it lets some pairs
 * pass through each other, and it reacts when a rising ball strikes an obstacle or a ball touches
 * an active player. In postSolve it queues bonuses and walls touched by a ball for removal through
 * GameWorld after the step. Checks cover both fixture orders, and contacts where either body lacks
 * user data are ignored.
 */
package com.jalbenex.twistofwrist.level;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.jalbenex.twistofwrist.GameAssets;
import com.jalbenex.twistofwrist.entities.Ball;
import com.jalbenex.twistofwrist.entities.Bonus;
import com.jalbenex.twistofwrist.entities.Obstacle;
import com.jalbenex.twistofwrist.entities.Player;
import com.jalbenex.twistofwrist.entities.Projectile;
import com.jalbenex.twistofwrist.entities.Wall;

public final class BoxContactListener implements ContactListener {
	private final GameWorld world;
	
	public BoxContactListener(GameWorld world) {
		this.world = world;
	}

	@Override
	public final void beginContact(Contact contact) {
		
	}

	@Override
	public final void endContact(Contact contact) {

	}
	
	@Override
	public final void preSolve(Contact contact, Manifold manifold) {
		Body a = contact.getFixtureA().getBody();
		Body b = contact.getFixtureB().getBody();
		
		if (a.getUserData() != null && b.getUserData() != null) {
			
			// Box2D re-enables a contact before each preSolve, so disabling here only skips the
			// response for this step and repeats while the bodies overlap.
			if ((a.getUserData() instanceof Bonus && b.getUserData() instanceof Bonus) 
					|| (a.getUserData() instanceof Wall && b.getUserData() instanceof Wall))
				contact.setEnabled(false);

			// Only a rising ball counts; the obstacle is marked triggered and its kind is chosen
			// from the two bodies' x positions.
			if ((a.getUserData() instanceof Obstacle && b.getUserData() instanceof Ball) && ((Ball)b.getUserData()).isRising()) {
				GameAssets.playSound(GameAssets.ballHitSound);
				((Obstacle)a.getUserData()).setTriggered(true);	
				setDirection(((Ball) b.getUserData()).getBody().getPosition().x, 
						((Obstacle) a.getUserData()).getBody().getPosition().x, 
						(Obstacle)a.getUserData());
			}
			if ((a.getUserData() instanceof Ball && b.getUserData() instanceof Obstacle) && ((Ball)a.getUserData()).isRising()) {
				GameAssets.playSound(GameAssets.ballHitSound);
				((Obstacle)b.getUserData()).setTriggered(true);		
				setDirection(((Ball) a.getUserData()).getBody().getPosition().x, 
						((Obstacle) b.getUserData()).getBody().getPosition().x, 
						(Obstacle)b.getUserData());
			}

			// Players pass through whatever body carries GameWorld.borderTag as user data.
			if ((a.getUserData() instanceof Player && b.getUserData().equals(GameWorld.borderTag))
					|| (a.getUserData().equals(GameWorld.borderTag) && b.getUserData() instanceof Player)) {
				contact.setEnabled(false);
			}
			// Clearing active first means the coin event fires once per hit, since later preSolve
			// calls for the same contact see an inactive player.
			if ((a.getUserData() instanceof Player && b.getUserData() instanceof Ball) && ((Player)a.getUserData()).isActive()) {
				((Player)a.getUserData()).setActive(false);
				world.triggerCoinEvent(a.getPosition().x, a.getPosition().y, Projectile.TYPE_FALLING);
			}
			if ((a.getUserData() instanceof Ball && b.getUserData() instanceof Player) && ((Player)b.getUserData()).isActive()) {
				((Player)b.getUserData()).setActive(false);
				world.triggerCoinEvent(b.getPosition().x, b.getPosition().y, Projectile.TYPE_FALLING);
			}
		}
	}

	@Override
	public final void postSolve(Contact contact, ContactImpulse contactImpulse) {	

		Body a = contact.getFixtureA().getBody();
		Body b = contact.getFixtureB().getBody();
		
		if (a.getUserData() != null && b.getUserData() != null) {
			
			// Bodies cannot be destroyed inside a Box2D callback, so removal is deferred to
			// GameWorld; the else-if chain queues at most one object per contact.
			if (a.getUserData() instanceof Ball && b.getUserData() instanceof Bonus) {
				world.removeAfterStep((Bonus) b.getUserData());
			}
			else if (a.getUserData() instanceof Bonus && b.getUserData() instanceof Ball) {
				world.removeAfterStep((Bonus) a.getUserData());
			}
			else if (a.getUserData() instanceof Ball && b.getUserData() instanceof Wall) {
				world.removeAfterStep((Wall) b.getUserData());
			}
			else if (a.getUserData() instanceof Wall && b.getUserData() instanceof Ball) {
				world.removeAfterStep((Wall) a.getUserData());
			}
		}
	}
	
	// Picks the obstacle's kind from which side of it the ball hit
	private static void setDirection(float ballPos, float obstaclePos, Obstacle obstacle) {		
		// Bounds sit about 0.567 either side of the obstacle's x. For an obstacle at 5, a ball at
		// 4.3 gives kind 1, one at 5.8 gives kind 2 and one at 5.2 gives kind 0.
		if (ballPos < obstaclePos - 1 + 0.4333333f) {
			obstacle.setKind(1);
		} 
		else if (ballPos > obstaclePos + 1 - 0.4333333f) {
			obstacle.setKind(2);
		} 
		else {
			obstacle.setKind(0);
		}	
	}
}

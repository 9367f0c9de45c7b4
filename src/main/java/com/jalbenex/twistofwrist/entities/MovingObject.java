/*
 * Adds velocity and force vectors to an entity. Both start at zero, and the vector references
 * themselves are final.
 */
package com.jalbenex.twistofwrist.entities;

import com.badlogic.gdx.math.Vector2;

public abstract class MovingObject extends Entity {
    public final Vector2 velocity;
    public final Vector2 force;
    
    public MovingObject(float x, float y) {
        super(x, y);
        this.velocity = new Vector2();
        this.force = new Vector2();
    }
}

/*
 * Base for game objects: a position vector whose reference is final but whose contents change.
 */
package com.jalbenex.twistofwrist.entities;

import com.badlogic.gdx.math.Vector2;

public abstract class Entity {
    public final Vector2 position;
    
    public Entity(float x, float y) {
        this.position = new Vector2(x, y);
    }
}

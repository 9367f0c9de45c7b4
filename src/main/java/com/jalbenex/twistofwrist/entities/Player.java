/*
 * Edge piece backed by a dynamic Box2D box of 0.7 by 0.4. Its texture is chosen by variant and
 * animation frame. setPosition teleports it and clears its motion, and the collided and active
 * flags are left for callers to manage.
 */
package com.jalbenex.twistofwrist.entities;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.jalbenex.twistofwrist.GameAssets;
import com.jalbenex.twistofwrist.WorldHolder;

public final class Player extends Entity {
    private final Body body;
    private int variant;
    private int frame;
    
    public boolean collided = false;
    private boolean active = false;
    
    /**
     * Only reachable through the public constructor, which adds the variant after the body is
     * built.
     */
    private Player(float x, float y) {
        super(x, y);
        BodyDef def = new BodyDef();
        def.position.set(x, y);
        def.type = BodyDef.BodyType.DynamicBody;
        this.body = WorldHolder.getInstance().getWorld().createBody(def);
        PolygonShape shape = new PolygonShape();
        shape.setAsBox(0.35f, 0.2f);
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        fixtureDef.density = 1.0f;
        this.body.createFixture(fixtureDef);
        // The body points back to this Player, so code holding the body can recover the entity.
        this.body.setUserData(this);
    }
    
    public Player(float x, float y, int variant) {
        this(x, y);
        this.variant = variant;
    }
    
    public TextureRegion getTexture() { return GameAssets.getEdgeRegion(this.variant, this.frame); }
    
    public void setPosition(float x, float y) {
        this.position.x = x;
        this.position.y = y;
        // Linear and angular velocity are zeroed before the teleport, so the body does not carry
        // old motion to its new place.
        this.body.setLinearVelocity(0.0f, 0.0f);
        this.body.setAngularVelocity(0.0f);
        this.body.setTransform(this.position.x, this.position.y, 0.0f);
    }
    
    public Body getBody() { return this.body; }
    
    /**
     * The frame only selects the texture region; nothing here advances it.
     */
    public void setFrame(int frame) { this.frame = frame; }
    
    public void setVariant(int variant) { this.variant = variant; }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}

/*
 * Static 1.5 by 1.5 Box2D block with fixed rotation. It keeps an int type that is only stored and
 * replaced here.
 */
package com.jalbenex.twistofwrist.entities;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.jalbenex.twistofwrist.WorldHolder;

public final class Wall extends Entity {
    private final Body body;
    private int type;
    
    public Wall(float x, float y, int type) {
        super(x, y);
        this.type = type;
        BodyDef def = new BodyDef();
        def.position.set(x, y);
        def.type = BodyDef.BodyType.StaticBody;
        this.body = WorldHolder.getInstance().getWorld().createBody(def);
        PolygonShape shape = new PolygonShape();
        shape.setAsBox(0.75f, 0.75f);
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        fixtureDef.density = 10.0f;
        this.body.setFixedRotation(true);
        this.body.createFixture(fixtureDef);
        // The fixture keeps its own copy of the geometry, so the native shape can be freed once
        // the fixture exists.
        shape.dispose();
        this.body.setUserData(this);
    }
    
    public void setPosition(float x, float y) {
        this.position.x = x;
        this.position.y = y;
        // Moves the body and the entity position together, resetting rotation to 0. No velocity
        // reset is needed for a static body.
        this.body.setTransform(x, y, 0.0f);
    }
    
    public Body getBody() {
        return this.body;
    }
    
    public void setType(int type) {
        this.type = type;
    }
}

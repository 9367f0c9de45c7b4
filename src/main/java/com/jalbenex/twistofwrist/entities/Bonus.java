/*
 * Collectible bonus pickup placed as a static 1.5 by 1.5 Box2D box, with fixed rotation, whose
 * texture follows its BonusType.
 */
package com.jalbenex.twistofwrist.entities;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.jalbenex.twistofwrist.BonusType;
import com.jalbenex.twistofwrist.GameAssets;
import com.jalbenex.twistofwrist.WorldHolder;

public final class Bonus extends Entity {
    private BonusType type;
    private final Body body;
    
    public Bonus(float x, float y, int type) {
        super(x, y);
        // The type is set before the body is built, so the int code is mapped to a BonusType at
        // construction.
        this.setType(type);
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
        // The body points back to this Bonus, so code holding only the body can recover the
        // entity.
        this.body.setUserData(this);
    }
    
    public TextureRegion getTexture() {
        return GameAssets.getBonusButtonRegion(this.type);
    }
    
    /**
     * Moves the entity position and the body together, keeping them in step, and resets the body
     * rotation to 0.
     */
    public void setPosition(float x, float y) {
        this.position.x = x;
        this.position.y = y;
        this.body.setTransform(this.position.x, this.position.y, 0.0f);
    }
    
    public Body getBody() {
        return this.body;
    }
    
    /**
     * Maps 0, 1 and 2 to the three bonus types. Any other value leaves the type unchanged, which
     * from the constructor means it stays null.
     */
    public void setType(int type) {
        switch (type) {
            case 0:
                this.type = BonusType.TIME_MACHINE;
                break;
            case 1:
                this.type = BonusType.SPEED_BALL;
                break;
            case 2:
                this.type = BonusType.DESTROY_ALL_WALL;
                break;
        }
    }
    
    public BonusType getType() {
        return this.type;
    }
}

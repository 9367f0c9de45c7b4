/*
 * Platform obstacle backed by a static 2 by 0.4 Box2D box. It tracks a variant for its textures
 * and animations, a kind for its particle effect, and two clocks. setPosition rewinds all
 * per-placement state, so one instance can be reused at new coordinates. advance drives both
 * clocks, while setTriggered restarts only age.
 */
package com.jalbenex.twistofwrist.entities;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.jalbenex.twistofwrist.GameAssets;
import com.jalbenex.twistofwrist.WorldHolder;

import java.util.Random;

public final class Obstacle extends Entity {
    private int kind;
    private int variant = 0;
    final private Body body;
    public boolean highlighted = false;
    private boolean triggered = false;
    private float timer;
    private float age;
    private int hitCount;
    /**
     * Both durations are evaluated once, when the class is initialized, from GameAssets.
     */
    public static final float DESTROY_DURATION = GameAssets.getPlatformDestroyDuration();
    public static final float PARTICLE_DURATION = GameAssets.getParticleDuration();

    
    private Obstacle(float x, float y) {
        super(x, y);
        // The random variant in 0 to 3 is always replaced by the public constructor, which is the
        // only way to reach this one.
        Random r = new Random();
        this.variant = r.nextInt(4);
        BodyDef def = new BodyDef();
        def.position.set(x, y);
        def.type = BodyDef.BodyType.StaticBody;
        this.body = WorldHolder.getInstance().getWorld().createBody(def);
        PolygonShape shape = new PolygonShape();
        shape.setAsBox(1.0f, 0.2f);
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        fixtureDef.density = 10.0f;
        this.body.createFixture(fixtureDef);
        // The body points back to this Obstacle, so code holding the body can find the entity.
        this.body.setUserData(this);
        this.age = 0;
        this.timer = 0.0f;
        this.hitCount = 0;
    }
    
    public Obstacle(float x, float y, int variant) {
        this(x, y);
        this.variant = variant;
    }
    
    public TextureRegion getTexture() {
        // The highlighted flag switches the texture to the destroyed region of the same variant.
        if (this.highlighted) {
            return GameAssets.getDestroyedPlatformRegion(variant);
        } else {
            return GameAssets.getCenterPlatformRegion(variant);
        }
    }
    
    public Animation<TextureRegion> getDestroyAnimation() { return GameAssets.getPlatformDestroyAnimation(variant); }
    
    public Animation<TextureRegion> getParticleEffect() {
        // Kinds 1 and 2 share the edge effect; kind 0 and any unknown kind fall back to the front
        // effect.
        switch (kind) {
            case 0:
                return GameAssets.getFrontParticleEffect(variant);
            case 1:
                return GameAssets.getEdgeParticleEffect(variant);
            case 2:
                return GameAssets.getEdgeParticleEffect(variant);
            default:
                return GameAssets.getFrontParticleEffect(variant);
        }
    }
    
    public int getKind() {
        return this.kind;
    }
    
    public void setKind(int kind) {
        this.kind = kind;
    }
    
    /**
     * Resets timer, age, hit count and trigger flag before moving the body, so a repositioned
     * obstacle starts fresh.
     */
    public void setPosition(float x, float y) {
        this.timer = 0.0f;
        this.age = 0.0f;
        this.hitCount = 0;
        this.triggered = false;
        this.position.x = x;
        this.position.y = y;
        this.body.setTransform(this.position.x, this.position.y, 0.0f);
    }
    
    public Body getBody() {
        return this.body;
    }
    
    /**
     * Both clocks grow by the same delta. timer measures time since the last setPosition, while
     * age also restarts on each trigger.
     */
    public void advance(float deltaT) {
        this.timer += deltaT;
        this.age += deltaT;
    }
    
    public void setVariant(int variant) {
        this.variant = variant;
    }
    
    public int getVariant() { return this.variant; }
    
    public int getHitCount() { return this.hitCount; }
    
    public float getTimer() { return this.timer; }
    
    public float getAge() { return this.age; }
    
    public boolean isTriggered() {
        return this.triggered;
    }
    
    // triggering restarts the age counter
    public void setTriggered(boolean triggered) {
        this.triggered = triggered;
        if (triggered) {
            this.age = 0.0f;
        }
    }
}

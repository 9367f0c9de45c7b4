/*
 * Player-steered ball backed by a dynamic Box2D circle of radius 0.65. update turns two input
 * values into a velocity and writes it both to the entity position and to the body. updateAngle
 * and isRising read the body back to derive facing and upward motion.
 */
package com.jalbenex.twistofwrist.entities;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.jalbenex.twistofwrist.WorldHolder;

public final class Ball extends MovingObject {
    private Body body;
    private float angle;
    private float lastY = 0.0f;
    private float elapsed = 0.0f;
    private int state;
    private int mode;
    
    public Ball(float x, float y) {
        super(x, y);
        velocity.y = 10.0f;
        state = 2;
        this.mode = 0;
        BodyDef def = new BodyDef();
        def.position.set(x, y);
        def.type = BodyDef.BodyType.DynamicBody;
        this.body = WorldHolder.getInstance().getWorld().createBody(def);
        CircleShape circle = new CircleShape();
        circle.setRadius(0.65f);
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = circle;
        fixtureDef.density = 1.0f;
        this.body.createFixture(fixtureDef);
        // The body points back to this Ball, so code that holds only the Box2D body can reach the
        // entity.
        this.body.setUserData(this);
    }
    
    public void update(float vx, float vy, float delta) {
        // Input is scaled by 4, mirrored horizontally and offset by 10 upward. For example, vx 0.5
        // and vy -3 give velocity (-2, 7). State becomes 2 only when both parts are zero, which
        // means vx 0 and vy -10.
        this.velocity.x = (-vx) * 4.0f;
        this.velocity.y = (10.0f + vy);
        if (this.velocity.x == 0.0f && this.velocity.y == 0.0f) {
            this.state = 2;
        } else {
            this.state = 3;
        }
        // in mode 1 the ball may not move upwards
        if (this.mode == 1 && this.velocity.y > 0.0f) {
            this.velocity.y = 0.0f;
        }
        // keep the ball inside the horizontal bounds
        if (this.body.getPosition().x - 0.65f < 0.0f && this.velocity.x < 0.0f) {
            this.velocity.x = 0.0f;
        } else if (this.body.getPosition().x > 9.35f && this.velocity.x > 0.0f) {
            this.velocity.x = 0.0f;
        }
        this.position.add(this.velocity.x * delta, this.velocity.y * delta);
        this.body.setLinearVelocity(this.velocity);
        this.elapsed += delta;
    }
    
    public void setMode(int mode) {
        this.mode = mode;
    }
    
    public Body getBody() {
        return this.body;
    }
    
    public float getAngle() {
        return this.angle;
    }
    
    public void updateAngle() {
        // The facing angle follows the velocity direction only when some axis exceeds 35 in
        // magnitude, and only when it is off by more than 10 degrees. Velocity (0, 40) has angle
        // 90, so the angle becomes 180.
        if (this.body.getLinearVelocity().x > 35.0f || this.body.getLinearVelocity().x < -35.0f || this.body.getLinearVelocity().y > 35.0f || this.body.getLinearVelocity().y < -35.0f) {
            float a = this.body.getLinearVelocity().angle();
            if (Math.abs(this.angle - a - 90.0f) > 10.0f) {
                this.angle = a + 90.0f;
            }
        }
    }
    
    public boolean isRising() {
        // Compares against the previous call's y plus 1.3, so rising is reported only after
        // climbing more than 1.3 since that call. For example, y 5.0 stores 6.3, and a later y of
        // 6.0 returns false.
        final boolean rising = this.body.getPosition().y > this.lastY;
        this.lastY = this.body.getPosition().y + 1.3f;
        return rising;
    }
}

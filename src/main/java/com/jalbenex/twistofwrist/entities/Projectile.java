package com.jalbenex.twistofwrist.entities;

/**
 * Moves straight up each update. The amount depends on type and loudness.
 */
public final class Projectile extends Entity {
    private float elapsed;
    public static float damping = 0.4f;
    public static float maxSpeed = 2.4f;
    public static float jumpSpeed = 1.5f;
    public static int TYPE_FLOATING = 0;
    public static int TYPE_FALLING = 1;
    private int type;
    
    public Projectile(float x, float y, int type) {
        super(x, y);
        this.type = type;
        this.elapsed = 0.0f;
    }
    
    public void setPosition(float x, float y) {
        this.position.x = x;
        this.position.y = y;
        this.elapsed = 0.0f;
    }
    
    public void update(float delta, float loudness, float d) {
        this.elapsed += delta;
        if (this.type == Projectile.TYPE_FLOATING) {
            // the factor d is capped at 1
            this.position.y += (0.055f + loudness / 300.0f) * ((d <= 1.0f) ? d : 1.0f);
        } else {
            // A falling-type projectile still adds a non-negative step when loudness is
            // non-negative, at a third of the floating loudness weight.
            this.position.y += loudness / 900.0f;
        }
    }
    
    public float getElapsed() {
        return this.elapsed;
    }
    
    public void setType(int type) {
        this.type = type;
    }
}

package com.jalbenex.twistofwrist.entities;

/**
 * A "+1 coin" text that moves straight up each update. The amount depends on type and scroll
 * speed.
 */
public final class Projectile extends Entity {
    private float elapsed;
    public static float textScale = 0.4f;
    public static float textWidth = 2.4f;
    public static float lifetime = 1.5f;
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
    
    public void update(float delta, float scrollSpeed, float speedMultiplier) {
        this.elapsed += delta;
        if (this.type == Projectile.TYPE_FLOATING) {
            // the speed multiplier is capped at 1
            this.position.y += (0.055f + scrollSpeed / 300.0f) * ((speedMultiplier <= 1.0f) ? speedMultiplier : 1.0f);
        } else {
            // A falling-type projectile still adds a non-negative step when scroll speed is
            // non-negative, at a third of the floating scroll speed weight.
            this.position.y += scrollSpeed / 900.0f;
        }
    }
    
    public float getElapsed() {
        return this.elapsed;
    }
    
    public void setType(int type) {
        this.type = type;
    }
}

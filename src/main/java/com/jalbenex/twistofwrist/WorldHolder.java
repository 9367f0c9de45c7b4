/*
 * Lazily created shared holder for one Box2D World; the world is null until setWorld is called,
 * and getWorld returns whatever was set last.
 */
package com.jalbenex.twistofwrist;

import com.badlogic.gdx.physics.box2d.World;

public final class WorldHolder {
  private static WorldHolder instance = null;
  private World world;

  public static WorldHolder getInstance() {
    if (instance == null) {
      instance = new WorldHolder();
    }
    return instance;
  }

  public final World getWorld() {
    return this.world;
  }

  public final void setWorld(World world) {
    this.world = world;
  }
}

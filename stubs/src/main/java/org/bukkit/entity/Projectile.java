// Stand-in (stubs/): not the real Bukkit API; only what EventWarden and the console call.
package org.bukkit.entity;

public class Projectile extends Entity {
    private final Entity shooter;

    public Projectile(Entity shooter) {
        super("ARROW of " + shooter.getName(), shooter.getLocation());
        this.shooter = shooter;
    }

    public Entity getShooter() {
        return shooter;
    }
}

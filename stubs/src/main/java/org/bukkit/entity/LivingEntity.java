// Stand-in (stubs/): not the real Bukkit API; only what EventWarden and the console call.
package org.bukkit.entity;

import org.bukkit.Location;

public class LivingEntity extends Entity {
    private boolean ai = true;

    public LivingEntity(String name, Location location) {
        super(name, location);
    }

    public boolean hasAI() {
        return ai;
    }

    public void setAI(boolean ai) {
        this.ai = ai;
        print("AI " + ai);
    }

    public void setCollidable(boolean collidable) {
        print("collidable " + collidable);
    }

    public void setInvulnerable(boolean invulnerable) {
        print("invulnerable " + invulnerable);
    }

    public void setSilent(boolean silent) {
        print("silent " + silent);
    }
}

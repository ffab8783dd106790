// Stand-in (stubs/): not the real Bukkit API; only what EventWarden and the console call.
package org.bukkit.entity;

import org.bukkit.Location;

public class Monster extends LivingEntity {
    public Monster(String name, Location location) {
        super(name, location);
    }
}

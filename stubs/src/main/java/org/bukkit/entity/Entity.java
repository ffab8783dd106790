// Stand-in (stubs/): not the real Bukkit API; only what EventWarden and the console call.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

/** Any entity can be asked hasPermission; only an op player has any. */
public class Entity implements CommandSender {
    private final String name;
    private final UUID uniqueId;
    private Location location;

    public Entity(String name, Location location) {
        this.name = name;
        this.uniqueId = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
        this.location = location.clone();
    }

    @Override
    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    /** Moves the entity without a teleport line: the console's own moves. */
    public void setLocation(Location location) {
        this.location = location.clone();
    }

    public boolean teleport(Location location) {
        setLocation(location);
        print("teleported to " + location);
        return true;
    }

    @Override
    public boolean hasPermission(String permission) {
        return false;
    }

    @Override
    public void sendMessage(String message) {
    }

    protected void print(String what) {
        Bukkit.getServer().print("[" + name + "] " + what);
    }

    @Override
    public String toString() {
        return name;
    }
}

// Stand-in (stubs/): not the real Bukkit API; only what EventWarden and the console call.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

/** Every block is AIR until set. */
public class World {
    public enum Environment { NORMAL, NETHER, THE_END }

    private final String name;
    private final Environment environment;
    private final Map<List<Integer>, Material> blocks = new HashMap<>();
    private final Map<GameRule<?>, Object> gameRules = new HashMap<>();
    private final List<LivingEntity> mobs = new ArrayList<>();

    public World(String name, Environment environment) {
        this.name = name;
        this.environment = environment;
    }

    public String getName() {
        return name;
    }

    public Environment getEnvironment() {
        return environment;
    }

    /**
     * Always the fixed point 0.5, 64, 0.5, unlike Bukkit, where a world keeps a spawn location
     * that setSpawnLocation can change.
     */
    public Location getSpawnLocation() {
        return new Location(this, 0.5, 64, 0.5);
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    public Material getBlockType(int x, int y, int z) {
        return blocks.getOrDefault(List.of(x, y, z), Material.AIR);
    }

    public void setBlockType(int x, int y, int z, Material type) {
        blocks.put(List.of(x, y, z), type);
    }

    @SuppressWarnings("unchecked")
    public <T> T getGameRuleValue(GameRule<T> rule) {
        return (T) gameRules.getOrDefault(rule, rule.getDefault());
    }

    /**
     * Stores any value and always returns true, whereas Bukkit's setGameRule reports whether the
     * value was set.
     */
    public <T> boolean setGameRule(GameRule<T> rule, T value) {
        gameRules.put(rule, value);
        Bukkit.getServer().print("[" + name + "] game rule " + rule.getName() + " = " + value);
        return true;
    }

    public List<Player> getPlayers() {
        List<Player> players = new ArrayList<>();
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (player.getWorld() == this) {
                players.add(player);
            }
        }
        return players;
    }

    /** Mobs and the players in this world. */
    public List<LivingEntity> getLivingEntities() {
        List<LivingEntity> entities = new ArrayList<>(mobs);
        entities.addAll(getPlayers());
        return entities;
    }

    public void addEntity(LivingEntity mob) {
        mobs.add(mob);
    }

    public void removeEntity(LivingEntity mob) {
        mobs.remove(mob);
    }

    @Override
    public String toString() {
        return name;
    }
}

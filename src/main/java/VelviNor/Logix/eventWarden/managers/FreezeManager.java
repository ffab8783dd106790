/*
 * Freezes and unfreezes the worlds for an event. Freezing saves each loaded world's daylight,
 * weather, random tick and mob spawning rules into maps keyed by world name, then stops those
 * rules. It also disables AI, collision, sound and damage on every non-player living entity.
 * Unfreezing writes the saved rules back, re-enables those entities and starts a five-second grace
 * period whose flag is exposed through a getter. freezeEntity applies the same entity changes to a
 * single entity while the freeze toggle is on.
 */
package VelviNor.Logix.eventWarden.managers;

import VelviNor.Logix.eventWarden.EventWarden;
import VelviNor.Logix.eventWarden.utils.ColorUtils;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.GameRule;
import org.bukkit.World;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class FreezeManager {
    private final EventWarden plugin;
    private boolean gracePeriodActive = false;
    /**
     * Saved rule values per world name, filled by enableFreeze and read by disableFreeze. They are
     * not cleared after a restore.
     */
    private final Map<String, Boolean> originalDaylightCycle = new HashMap<>();
    private final Map<String, Boolean> originalWeatherCycle = new HashMap<>();
    private final Map<String, Integer> originalRandomTickSpeed = new HashMap<>();
    private final Map<String, Boolean> originalMobSpawning = new HashMap<>();

    public FreezeManager(EventWarden plugin) {
        this.plugin = plugin;
    }

    /**
     * Stores the toggle before applying it, so the config matches the world state. The enable or
     * disable path runs on every call, even when the state was already set.
     */
    public void setFrozen(boolean frozen) {
        plugin.getConfigManager().setToggle("freeze", frozen);
        if (frozen) {
            enableFreeze();
        } else {
            disableFreeze();
        }
    }

    private void enableFreeze() {
        // Save original GameRules and freeze world
        for (World world : Bukkit.getWorlds()) {
            // Save original values
            originalDaylightCycle.put(world.getName(), world.getGameRuleValue(GameRule.DO_DAYLIGHT_CYCLE));
            originalWeatherCycle.put(world.getName(), world.getGameRuleValue(GameRule.DO_WEATHER_CYCLE));
            originalRandomTickSpeed.put(world.getName(), world.getGameRuleValue(GameRule.RANDOM_TICK_SPEED));
            originalMobSpawning.put(world.getName(), world.getGameRuleValue(GameRule.DO_MOB_SPAWNING));

            // Apply freeze GameRules
            world.setGameRule(GameRule.DO_DAYLIGHT_CYCLE, false);
            world.setGameRule(GameRule.DO_WEATHER_CYCLE, false);
            // A random tick speed of 0 stops random block updates such as crop growth and leaf
            // decay.
            world.setGameRule(GameRule.RANDOM_TICK_SPEED, 0);
            world.setGameRule(GameRule.DO_MOB_SPAWNING, false);

            // Freeze existing entities
            for (LivingEntity entity : world.getLivingEntities()) {
                // Players are skipped, so they keep moving and are never made invulnerable here.
                if (entity instanceof Player)
                    continue;
                entity.setAI(false);
                entity.setCollidable(false);
                entity.setInvulnerable(true);
                entity.setSilent(true);
            }
        }
    }

    private void disableFreeze() {
        // Restore original GameRules and unfreeze entities
        for (World world : Bukkit.getWorlds()) {
            // Worlds with no saved value, such as ones loaded after the freeze, keep their current
            // rules.
            if (originalDaylightCycle.containsKey(world.getName())) {
                world.setGameRule(GameRule.DO_DAYLIGHT_CYCLE, originalDaylightCycle.get(world.getName()));
            }
            if (originalWeatherCycle.containsKey(world.getName())) {
                world.setGameRule(GameRule.DO_WEATHER_CYCLE, originalWeatherCycle.get(world.getName()));
            }
            if (originalRandomTickSpeed.containsKey(world.getName())) {
                world.setGameRule(GameRule.RANDOM_TICK_SPEED, originalRandomTickSpeed.get(world.getName()));
            }
            if (originalMobSpawning.containsKey(world.getName())) {
                world.setGameRule(GameRule.DO_MOB_SPAWNING, originalMobSpawning.get(world.getName()));
            }

            // Unfreeze existing entities
            for (LivingEntity entity : world.getLivingEntities()) {
                // Every non-player living entity gets AI, collision and sound back and loses
                // invulnerability, including entities this class never froze.
                if (entity instanceof Player)
                    continue;
                entity.setAI(true);
                entity.setCollidable(true);
                entity.setInvulnerable(false);
                entity.setSilent(false);
            }
        }

        // Start grace period
        startGracePeriod();
    }

    private void startGracePeriod() {
        // The flag is set before the titles go out and is cleared by the delayed task 100 ticks
        // (five seconds) later.
        gracePeriodActive = true;

        String graceMsg = "&a&lGRACE PERIOD &7(5s)";
        for (Player p : Bukkit.getOnlinePlayers()) {
            // Title timings are in ticks: no fade in, shown for 100 ticks, then faded out over 20.
            p.sendTitle(ColorUtils.format(graceMsg), ColorUtils.format("&eNo damage allowed!"), 0, 100, 20);
            p.playSound(p.getLocation(), "block.note_block.pling", 1, 2);
        }

        // Each call schedules its own task, and the first task to run clears the flag.
        new BukkitRunnable() {
            @Override
            public void run() {
                gracePeriodActive = false;
                for (Player p : Bukkit.getOnlinePlayers()) {
                    p.sendMessage(ColorUtils.getPrefix() + ColorUtils.format("&aGrace period has ended!"));
                    p.playSound(p.getLocation(), "block.note_block.bass", 1, 0.5f);
                }
            }
        }.runTaskLater(plugin, 100L);
    }

    public boolean isGracePeriodActive() {
        return gracePeriodActive;
    }

    /**
     * Applies the same four changes as a world freeze to one entity, but only while the freeze
     * toggle is on. Players are left alone.
     */
    public void freezeEntity(LivingEntity entity) {
        if (!plugin.getConfigManager().freezeEnabled)
            return;
        if (entity instanceof Player)
            return;

        entity.setAI(false);
        entity.setCollidable(false);
        entity.setInvulnerable(true);
        entity.setSilent(true);
    }
}

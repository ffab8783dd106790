/*
 * Enforces the event toggles held by the config manager by cancelling or redirecting player
 * actions, and the eventwarden.admin permission exempts a player from most checks. Each handler
 * reads the toggle fields when its event fires, so a change made through setToggle applies from
 * the next event on. Per-player state lives in three maps keyed by UUID: the overworld spot a
 * player left through a portal, and the last accepted chat and command times for slowmode. onQuit
 * clears all three along with the player's social spy entry, and evacuateWorld uses the recorded
 * portals or the fallback location to move players out of a world.
 */
package VelviNor.Logix.eventWarden.listeners;

import VelviNor.Logix.eventWarden.EventWarden;
import VelviNor.Logix.eventWarden.utils.ColorUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class CoreListener implements Listener {

    private final EventWarden plugin;
    /**
     * Filled by onPortal only on trips from the overworld to the nether or end; the next such trip
     * overwrites the entry, and evacuateWorld leaves it in place after using it.
     */
    private final Map<UUID, Location> entrancePortals = new HashMap<>();
    // Chat events run on async threads while onQuit runs on the main thread.
    private final Map<UUID, Long> lastChatTimes = new ConcurrentHashMap<>();
    /**
     * Holds the time, in epoch milliseconds, of each player's last accepted command; refused
     * commands do not update it.
     */
    private final Map<UUID, Long> lastCommandTimes = new HashMap<>();

    public CoreListener(EventWarden plugin) {
        this.plugin = plugin;
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onMove(PlayerMoveEvent event) {
        // Only the position is compared below, so turning the head alone still goes through.
        if (!plugin.getConfigManager().freezeEnabled) return;
        if (event.getPlayer().hasPermission("eventwarden.admin")) return;

        Location from = event.getFrom();
        Location to = event.getTo();
        if (from.getX() != to.getX() || from.getY() != to.getY() || from.getZ() != to.getZ()) {
            // Sends the player back to the old position but keeps the new facing; setDirection
            // changes the from location in place and returns it.
            event.setTo(from.setDirection(to.getDirection()));
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onChat(AsyncPlayerChatEvent event) {
        // The disabled check runs before slowmode, so a blocked message never updates the player's
        // last chat time.
        if (!plugin.getConfigManager().chatEnabled && !event.getPlayer().hasPermission("eventwarden.admin")) {
            event.setCancelled(true);
            event.getPlayer().sendMessage(ColorUtils.getPrefix() + ColorUtils.format("<#FF4444>Global chat is currently disabled."));
            return;
        }
        if (plugin.getConfigManager().chatSlowmodeEnabled && !event.getPlayer().hasPermission("eventwarden.admin")) {
            long currentTime = System.currentTimeMillis();
            // A player with no entry gets 0, so the difference equals the full epoch time and the
            // first message always passes.
            long lastChat = lastChatTimes.getOrDefault(event.getPlayer().getUniqueId(), 0L);
            long delayMillis = plugin.getConfigManager().chatSlowmodeDelay * 1000L;
            if (currentTime - lastChat < delayMillis) {
                event.setCancelled(true);
                // Integer division truncates: with a 3 s delay and 1200 ms since the last message,
                // (3000 - 1200) / 1000 gives 1, and in the final second the message shows 0s.
                long remaining = (delayMillis - (currentTime - lastChat)) / 1000;
                event.getPlayer().sendMessage(ColorUtils.getPrefix() + ColorUtils.format("<#FF4444>Please wait " + remaining + "s before chatting again."));
                return;
            }
            // Stored only for messages that pass, so the wait counts from the last accepted
            // message.
            lastChatTimes.put(event.getPlayer().getUniqueId(), currentTime);
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onCommandPreprocess(PlayerCommandPreprocessEvent event) {
        Player player = event.getPlayer();
        // Admins return here, before every check, so their commands are neither limited nor
        // forwarded to social spies.
        if (player.hasPermission("eventwarden.admin")) return;

        // Lower-cased for matching only; the spy message below uses the original text.
        String command = event.getMessage().toLowerCase();

        if (!plugin.getConfigManager().commandsEnabled) {
            event.setCancelled(true);
            player.sendMessage(ColorUtils.getPrefix() + ColorUtils.format("<#FF4444>Commands are currently disabled."));
            return;
        }

        // Block private/social chat commands if global chat is disabled
        if (!plugin.getConfigManager().chatEnabled) {
            // Check for various variations including minecraft: namespace
            if (command.startsWith("/me ") || command.equals("/me") || 
                command.startsWith("/minecraft:me ") || command.equals("/minecraft:me") ||
                command.startsWith("/minecraft:tell ") || command.startsWith("/minecraft:msg ") || command.startsWith("/minecraft:w ") ||
                command.startsWith("/tell ") || command.startsWith("/w ") || 
                command.startsWith("/msg ") || command.startsWith("/reply ") || 
                command.startsWith("/r ")) {
                event.setCancelled(true);
                player.sendMessage(ColorUtils.getPrefix() + ColorUtils.format("<#FF4444>Global chat is currently disabled."));
                return;
            }
        }

        // Runs after the disable checks, so commands already refused do not start a new wait; the
        // delay math is the same as in onChat.
        if (plugin.getConfigManager().commandSlowmodeEnabled) {
            long currentTime = System.currentTimeMillis();
            long lastCommand = lastCommandTimes.getOrDefault(player.getUniqueId(), 0L);
            long delayMillis = plugin.getConfigManager().commandSlowmodeDelay * 1000L;
            
            if (currentTime - lastCommand < delayMillis) {
                event.setCancelled(true);
                long remaining = (delayMillis - (currentTime - lastCommand)) / 1000;
                player.sendMessage(ColorUtils.getPrefix() + ColorUtils.format("<#FF4444>Please wait " + remaining + "s before using another command."));
                return;
            }
            lastCommandTimes.put(player.getUniqueId(), currentTime);
        }

        // Forward the command to every social spy
        for (Player p : Bukkit.getOnlinePlayers()) {
            // Reached only by commands that passed every check above; socialSpies belongs to the
            // command manager, and onQuit removes departing players from it.
            if (plugin.getCommandManager().socialSpies.contains(p.getUniqueId())) {
                p.sendMessage(ColorUtils.format("&8[&cSpy&8] &f" + player.getName() + "&7: &f" + event.getMessage()));
            }
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onDamage(EntityDamageEvent event) {
        if (!(event.getEntity() instanceof Player)) return;
        Player player = (Player) event.getEntity();

        if (player.hasPermission("eventwarden.admin")) return;

        // The grace period cancels every kind of damage to non-admin players, ahead of all toggle
        // checks.
        if (plugin.getFreezeManager().isGracePeriodActive()) {
            event.setCancelled(true);
            return;
        }

        if (!plugin.getConfigManager().fallDamageEnabled && event.getCause() == EntityDamageEvent.DamageCause.FALL) {
            event.setCancelled(true);
            return;
        }

        // With pve off, melee and projectile hits are cancelled only when the damager is a Monster
        // or a projectile a Monster shot, so other mobs still deal damage; magic and entity
        // explosion damage is cancelled whatever caused it.
        if (!plugin.getConfigManager().pveEnabled) {
            // Block attacks from mobs
            if (event.getCause() == EntityDamageEvent.DamageCause.ENTITY_ATTACK || event.getCause() == EntityDamageEvent.DamageCause.PROJECTILE) {
                if (event instanceof EntityDamageByEntityEvent) {
                    EntityDamageByEntityEvent e = (EntityDamageByEntityEvent) event;
                    if (e.getDamager() instanceof Monster || 
                        (e.getDamager() instanceof Projectile && ((Projectile) e.getDamager()).getShooter() instanceof Monster)) {
                        event.setCancelled(true);
                    }
                }
            } 
            // Block magic and entity explosions
            else if (event.getCause() == EntityDamageEvent.DamageCause.MAGIC || event.getCause() == EntityDamageEvent.DamageCause.ENTITY_EXPLOSION) {
                event.setCancelled(true);
            }
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPvP(EntityDamageByEntityEvent event) {
        // A projectile's hit counts as its shooter's.
        Entity damager = event.getDamager();
        if (damager instanceof Projectile && ((Projectile) damager).getShooter() instanceof Player) damager = (Player) ((Projectile) damager).getShooter();
        // Only the attacker's permission is checked, so an admin can still hit players while pvp
        // is off, but hits from non-admins on an admin are cancelled.
        if (!plugin.getConfigManager().pvpEnabled && event.getEntity() instanceof Player && damager instanceof Player) {
            if (!damager.hasPermission("eventwarden.admin")) event.setCancelled(true);
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onDrop(PlayerDropItemEvent event) {
        if (!plugin.getConfigManager().itemDropEnabled && !event.getPlayer().hasPermission("eventwarden.admin")) {
            event.setCancelled(true);
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPickup(EntityPickupItemEvent event) {
        // Pickup follows the itemdrop toggle too, so non-admin players cannot pick items up while
        // dropping is off; non-player entities are not affected.
        if (!plugin.getConfigManager().itemDropEnabled && event.getEntity() instanceof Player) {
            Player player = (Player) event.getEntity();
            if (!player.hasPermission("eventwarden.admin")) {
                event.setCancelled(true);
            }
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onBreak(BlockBreakEvent event) {
        if (!plugin.getConfigManager().buildEnabled && !event.getPlayer().hasPermission("eventwarden.admin")) {
            event.setCancelled(true);
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlace(BlockPlaceEvent event) {
        if (!plugin.getConfigManager().buildEnabled && !event.getPlayer().hasPermission("eventwarden.admin")) {
            event.setCancelled(true);
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onLogin(PlayerLoginEvent event) {
        if (plugin.getConfigManager().joinLockEnabled && !event.getPlayer().hasPermission("eventwarden.admin")) {
            // Refuses the login with the whitelist result, so the player never enters the world.
            event.disallow(PlayerLoginEvent.Result.KICK_WHITELIST,
                    ColorUtils.format("<#CAD2C5>&lEVENT WARDEN\n\n<#FF4444>The server is currently locked\n\n<#52796F>Please try again later."));
        }
    }

    @EventHandler
    public void onDeath(PlayerDeathEvent event) {
        if (plugin.getConfigManager().spectatorModeEnabled) {
            Player player = event.getEntity();
            // Delayed one tick so the death finishes before the forced respawn and the switch to
            // spectator; no permission is checked, so admins are affected as well.
            Bukkit.getScheduler().runTaskLater(plugin, () -> {
                player.spigot().respawn();
                player.setGameMode(GameMode.SPECTATOR);
                player.sendMessage(ColorUtils.getPrefix() + ColorUtils.format("<#FF4444>Elimination Mode is active. You are now a spectator."));
            }, 1L);
        }
    }




    @EventHandler
    public void onPortal(PlayerPortalEvent event) {
        // Only the destination world decides here; players already inside a disabled world are
        // handled by onJoin and evacuateWorld.
        World targetWorld = event.getTo().getWorld();
        if (targetWorld == null) return;

        Player player = event.getPlayer();
        if (playerRestricted(player, targetWorld.getEnvironment())) {
            event.setCancelled(true);
            player.sendMessage(ColorUtils.getPrefix() + ColorUtils.format("<#FF4444>This world is currently disabled."));
        } else {
            if (targetWorld.getEnvironment() == World.Environment.NETHER || targetWorld.getEnvironment() == World.Environment.THE_END) {
                if (player.getWorld().getEnvironment() == World.Environment.NORMAL) {
                    // Recorded only for trips out of the overworld, so a nether-to-end trip keeps
                    // the earlier overworld spot.
                    entrancePortals.put(player.getUniqueId(), event.getFrom());
                }
            }
        }
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        // Catches players who logged out inside a world that was disabled in the meantime; the
        // notice is sent even when no fallback location is set and the player stays where they
        // are.
        if (playerRestricted(player, player.getWorld().getEnvironment())) {
            if (plugin.getConfigManager().fallbackLocation != null) {
                player.teleport(plugin.getConfigManager().fallbackLocation);
            }
            player.sendMessage(ColorUtils.getPrefix() + ColorUtils.format("<#FF4444>You were moved: world is currently disabled."));
        }
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        UUID uuid = event.getPlayer().getUniqueId();
        // Drops every per-player entry, so a returning player starts fresh, with no entrance
        // portal and no slowmode wait.
        entrancePortals.remove(uuid);
        lastChatTimes.remove(uuid);
        lastCommandTimes.remove(uuid);
        plugin.getCommandManager().socialSpies.remove(uuid);
    }

    /**
     * Only the nether and the end can be restricted; every other environment, the overworld
     * included, returns false.
     */
    private boolean playerRestricted(Player player, World.Environment env) {
        if (player.hasPermission("eventwarden.admin")) return false;
        if (env == World.Environment.NETHER && !plugin.getConfigManager().netherEnabled) return true;
        if (env == World.Environment.THE_END && !plugin.getConfigManager().endEnabled) return true;
        return false;
    }

    /**
     * Moves each non-admin player in the given environment to their recorded entrance when
     * returnToPortal is on and one exists, and to the fallback location otherwise; with neither,
     * the player stays and gets no message.
     */
    public void evacuateWorld(World.Environment environment) {
        for (Player p : Bukkit.getOnlinePlayers()) {
            if (p.getWorld().getEnvironment() == environment && !p.hasPermission("eventwarden.admin")) {
                if (plugin.getConfigManager().returnToPortal && entrancePortals.containsKey(p.getUniqueId())) {
                    p.teleport(entrancePortals.get(p.getUniqueId()));
                    p.sendMessage(ColorUtils.getPrefix() + ColorUtils.format("You have been <#FF4444>evacuated <#CAD2C5>to your entrance portal."));
                } else {
                    if (plugin.getConfigManager().fallbackLocation != null) {
                        p.teleport(plugin.getConfigManager().fallbackLocation);
                        p.sendMessage(ColorUtils.getPrefix() + ColorUtils.format("You have been <#FF4444>evacuated <#CAD2C5>to the fallback location."));
                    }
                }
            }
        }
    }
}
